/*
 * Drives the complaint screens under Robolectric against a backend whose replies are set per
 * endpoint path before a screen starts. Each test then checks what the screen shows, which
 * requests it sent and which activity it started. The menu test checks which machines reach the
 * form. The form test walks the form's checks in order before any request may go out. The list
 * tests cover a screen destroyed before its reply arrives and the search by phone, and the detail
 * test checks the progress lookup by complaint number.
 */
package com.elvinix.memenu.complain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.memenu.complain.create.CreateComplainActivity;
import com.elvinix.memenu.complain.detail.ComplainDetailActivity;
import com.elvinix.memenu.complain.list.ComplainListActivity;
import com.elvinix.memenu.complain.list.bean.ComplainBean;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.server.BackendServer;

/** Complaints: the menu, filing one about a machine open for service, the list by phone and one complaint's progress. */
@RunWith(RobolectricTestRunner.class)
public class ComplainScreensTest {

    /**
     * Endpoint paths serve both as keys for canned replies and as keys for looking up the requests
     * the screens sent.
     */
    private static final String MACHINES = "v3/AppV3/user/machine/rtdata";
    private static final String CREATE = "v3/AppV3/complaint/creation";
    private static final String LIST = "v3/AppV3/complaint/list";
    private static final String STATUS = "v3/AppV3/complaint/status";
    /**
     * One complaint record shared by the list and detail tests; its complaintNo is what the list
     * row passes on and what the detail screen queries by.
     */
    private static final String COMPLAINT = "{\"complaintNo\":\"TS001\",\"macid\":\"SY215C001\",\"callUser\":\"王建国\",\"callPhone\":\"13800000001\","
            + "\"content\":\"配件迟迟不到\",\"complaintTime\":\"2025-01-02 10:00\"}";

    @Before
    public void setUp() {
        // Signs in before every test, since the screens read the signed-in user's contact data and
        // the expected phone number is never typed by these tests.
        AppTest.signIn();
    }

    /**
     * Passes the position as both position and row id, then settles so queued work and any started
     * activity are in place before the caller asserts.
     */
    private static void pick(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
        AppTest.settle();
    }

    /**
     * Of the two machines, only the one with function_machine_service 1 is passed on, so the form
     * gets a one-element deviceList; cell 1 opens the form, cell 2 the list and cell 0 a dialog
     * with the service number.
     */
    @Test
    public void theMenuOpensTheFormWithTheMachinesOpenForService() {
        BackendServer.putData(MACHINES, "[{\"serialno\":\"SY1\",\"function_machine_service\":1},{\"serialno\":\"SY2\",\"function_machine_service\":0}]");
        MyComplainActivity screen = AppTest.launch(MyComplainActivity.class);
        assertTrue(AppTest.texts(screen).contains("联系投诉中心 | 创建投诉订单 | 查看投诉进度"));
        GridView menu = screen.findViewById(R.id.gv_complain_action);
        pick(menu, 1);
        Intent form = AppTest.started(screen);
        assertEquals(CreateComplainActivity.class.getName(), form.getComponent().getClassName());
        List<?> devices = (List<?>) form.getSerializableExtra("deviceList");
        assertEquals(1, devices.size());
        assertEquals("SY1", ((MachineData) devices.get(0)).getSerialno());
        pick(menu, 2);
        assertEquals(ComplainListActivity.class.getName(), AppTest.started(screen).getComponent().getClassName());
        pick(menu, 0);
        assertTrue(AppTest.dialogTexts().contains("4001234567"));

        // With no machine open for service, tapping the form cell again gives a toast instead of a
        // new activity.
        BackendServer.putData(MACHINES, "[{\"serialno\":\"SY2\",\"function_machine_service\":0}]");
        pick(menu, 1);
        assertEquals("没有查询到可创建投诉订单的设备。", AppTest.toast());
        assertNull(AppTest.started(screen));
    }

    @Test
    public void theFormChecksEachFieldAndFilesTheComplaint() {
        // A literal null reply stands for a successful creation that returns no data.
        BackendServer.putData(CREATE, "null");
        ArrayList<MachineData> devices = new ArrayList<>();
        devices.add(new Gson().fromJson("{\"serialno\":\"SY215C001\",\"latitude\":0,\"longitude\":0}", MachineData.class));
        Bundle bundle = new Bundle();
        bundle.putSerializable("deviceList", devices);
        CreateComplainActivity screen = AppTest.launch(CreateComplainActivity.class, new Intent().putExtras(bundle));
        assertEquals("SY215C001", ((TextView) screen.findViewById(R.id.tv_device_number)).getText().toString());
        assertEquals("13800000001", ((EditText) screen.findViewById(R.id.et_device_contact_phone)).getText().toString());
        // The checks run in a fixed order, area, then module, then content, and each tap toasts
        // only the first one still missing; no creation request is sent until all three pass.
        AppTest.click(screen, R.id.bt_create_complain_order);
        assertEquals("请选择设备所在区域", AppTest.toast());
        // Opening the area picker and confirming its default choice is enough to satisfy the area
        // check.
        AppTest.click(screen, R.id.tv_device_address);
        AppTest.clickInDialog("确定");
        AppTest.click(screen, R.id.bt_create_complain_order);
        assertEquals("请选择投诉明细-模块", AppTest.toast());
        // The cell at position 3 is what the request below sends as module D.
        pick(screen.findViewById(R.id.gv_complain_type), 3);
        AppTest.click(screen, R.id.bt_create_complain_order);
        assertEquals("请输入投诉内容", AppTest.toast());
        assertNull(BackendServer.lastRequest(CREATE));

        ((EditText) screen.findViewById(R.id.et_complain_detail)).setText("配件迟迟不到");
        AppTest.click(screen, R.id.bt_create_complain_order);
        // The body is JSON and names the machine macId, although the device was given to the form
        // as serialno.
        String body = BackendServer.lastRequest(CREATE).body;
        assertTrue(body, body.contains("\"macId\":\"SY215C001\"") && body.contains("\"module\":\"D\"") && body.contains("\"content\":\"配件迟迟不到\""));
        assertEquals("您的投诉已受理，我们将在24小时内联系您处理", AppTest.toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theListLeftBeforeItsAnswerCameShowsNothing() {
        // The list is created and destroyed before settling, so its reply arrives for a dead
        // screen and must leave the list without an adapter.
        BackendServer.putData(LIST, "[" + COMPLAINT + "]");
        ActivityController<ComplainListActivity> left = Robolectric.buildActivity(ComplainListActivity.class).create();
        ListView list = left.get().findViewById(R.id.lv_complain_list);
        left.destroy();
        AppTest.settle();
        assertNull(list.getAdapter());
    }

    @Test
    public void theListIsAskedByPhoneAndOpensAComplaint() {
        BackendServer.putData(LIST, "[" + COMPLAINT + "]");
        ComplainListActivity screen = AppTest.launch(ComplainListActivity.class);
        // The first request uses the prefilled phone; a seven-digit search entry is refused with a
        // toast and is not sent.
        assertEquals("13800000001", BackendServer.lastRequest(LIST).query("callPhone"));
        assertTrue(AppTest.texts(screen), AppTest.texts(screen).contains("TS001"));
        ((EditText) screen.findViewById(R.id.et_device_contact)).setText("1390000");
        AppTest.click(screen, R.id.tv_search_action);
        assertEquals("请输入正确的电话号码", AppTest.toast());
        ListView list = screen.findViewById(R.id.lv_complain_list);
        // Tapping the first row passes the whole ComplainBean under complainDetail.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = AppTest.started(screen);
        assertEquals(ComplainDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("TS001", ((ComplainBean) detail.getSerializableExtra("complainDetail")).getComplaintNo());
    }

    @Test
    public void aComplaintShowsHowFarItGot() {
        // Two progress steps are returned; the state field shows the name of the last one, not the
        // first.
        BackendServer.putData(STATUS, "[{\"name\":\"已提交\",\"time\":\"2025-01-02 10:00\"},{\"name\":\"处理中\",\"time\":\"2025-01-03 09:00\"}]");
        Bundle bundle = new Bundle();
        bundle.putSerializable("complainDetail", new Gson().fromJson(COMPLAINT, ComplainBean.class));
        ComplainDetailActivity screen = AppTest.launch(ComplainDetailActivity.class, new Intent().putExtras(bundle));
        // The status query uses the bean's complaintNo, and the submission-time label is built
        // from its complaintTime.
        assertEquals("TS001", BackendServer.lastRequest(STATUS).query("complaintNo"));
        String texts = AppTest.texts(screen);
        assertTrue(texts, texts.contains("配件迟迟不到") && texts.contains("提交时间：2025-01-02 10:00"));
        assertEquals("处理中", ((TextView) screen.findViewById(R.id.tv_order_state)).getText().toString());
    }
}
