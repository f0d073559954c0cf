/*
 * Tests what an engineer does with a pre-order passed under callPreOrder. EngineerActionActivity
 * builds its cancel and reassign pages at once. preOrderSource chooses the reason list it requests
 * and its title: source 1 asks for SRV_CANCEL_REASON_MAINTAIN under the cancel title, and source 0
 * asks for REASSIGN_REASON under the reassign title. EngineerFinishOrderActivity closes a consult
 * with the CONSULT_SERVICE list. Each action checks its reason, sub-reason or text before posting.
 * On success it shows a toast and either finishes or sets RESULT_OK.
 */
package com.elvinix.call.onekey.engineer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.call.onekey.engineer.fragment.EngineerCancelOrderFragment;
import com.elvinix.call.onekey.engineer.fragment.EngineerFinishOrderActivity;
import com.elvinix.call.onekey.engineer.fragment.EngineerResignOrderFragment;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import standin.server.BackendServer;

/** What an engineer does with a pre-order he holds: reassign it, cancel it, or close it as a consult. */
@RunWith(RobolectricTestRunner.class)
public class EngineerActionScreensTest {

    /**
     * Every reason list comes from this endpoint; the configCode query says which list is wanted.
     */
    private static final String REASONS = "portal/srvorder/preorder/setting/config";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    /** As the grab map and the pre-order list start it: the pre-order under "callPreOrder". */
    private static Intent withPreOrder(int source) {
        Intent intent = new Intent();
        // location is longitude then latitude: "112.9388,28.2282" shows up as latitude 28.2282 in
        // the reassign body.
        intent.putExtra("callPreOrder", new Gson().fromJson("{\"preOrderNo\":\"P001\",\"serialNo\":\"SY20250001\","
                + "\"location\":\"112.9388,28.2282\",\"preOrderSource\":" + source + "}", PreCallOrderBean.class));
        return intent;
    }

    /** The page of the pager that the given fragment shows (both pages are made at once). */
    private static View page(EngineerActionActivity activity, Class<?> type) {
        // Both pages exist at once, so the fragment manager holds each fragment; an absent type
        // fails with AssertionError.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type + " not shown");
    }

    private static String configCodes() {
        // Joins the configCode of every recorded reason request with spaces, so a contains check
        // passes whichever request carried the code.
        StringBuilder codes = new StringBuilder();
        for (BackendServer.RecordedRequest request : BackendServer.requests(REASONS)) {
            codes.append(request.query("configCode")).append(' ');
        }
        return codes.toString();
    }

    private static View popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void aMaintenancePreOrderIsCancelledWithItsReasonAndSubReason() {
        // A reason whose inputStatus is 0 needs no text but has one child, which must be picked as
        // the sub-reason.
        BackendServer.putData(REASONS, "[{\"dictCode\":\"C1\",\"dictValue\":\"客户不需要\",\"inputStatus\":0,"
                + "\"children\":[{\"dictCode\":\"C11\",\"dictValue\":\"已自行修好\"}]}]");
        BackendServer.putData("portal/srvorder/preorder/cancel", "true");
        EngineerActionActivity activity = AppTest.launch(EngineerActionActivity.class, withPreOrder(1));

        assertTrue(configCodes(), configCodes().contains("SRV_CANCEL_REASON_MAINTAIN"));
        // The reason request also carries the pre-order number.
        assertEquals("P001", BackendServer.lastRequest(REASONS).query("preOrderNo"));
        assertEquals("取消订单", ((TextView) activity.findViewById(R.id.tv_toolbar_title)).getText().toString());

        View page = page(activity, EngineerCancelOrderFragment.class);
        // A top reason that has children cannot be committed alone; a toast asks for the sub item.
        AppTest.click(page, "客户不需要");
        page.findViewById(R.id.btn_commit).performClick();
        assertEquals("请选择子项", AppTest.toast());

        // The sub-reason row opens a popup; the child is picked there and the popup confirmed
        // before committing again.
        page.findViewById(R.id.ll_secondary_options).performClick();
        AppTest.click(popup(), "已自行修好");
        popup().findViewById(R.id.bt_wd_confirm).performClick();
        page.findViewById(R.id.btn_commit).performClick();
        // Committing asks for confirmation first; nothing is posted until the dialog is confirmed.
        assertTrue(AppTest.dialogTexts().contains("是否取消预订单？"));
        AppTest.clickInDialog("确定");

        BackendServer.RecordedRequest cancel = BackendServer.lastRequest("portal/srvorder/preorder/cancel");
        // The cancel goes out as form fields, with parent and child reason values joined by a
        // semicolon.
        assertEquals("客户不需要;已自行修好", cancel.form("cancelReason"));
        assertEquals("P001", cancel.form("preOrderNo"));
        assertEquals("已取消", AppTest.toast());
        // A successful cancel shows a toast and finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRepairPreOrderIsReassignedWithTheReasonAndTheMachinesPlace() {
        // inputStatus 1 makes free text compulsory, which is why this reason triggers the fill-in
        // toast when the field is empty.
        BackendServer.putData(REASONS, "[{\"dictCode\":\"BUSY\",\"dictValue\":\"工作繁忙\",\"inputStatus\":1}]");
        // The quoted answer is the new holder's name, which is appended to the success toast.
        BackendServer.putData("portal/srvorder/preorder/reassign/v2", "\"李工\"");
        EngineerActionActivity activity = AppTest.launch(EngineerActionActivity.class, withPreOrder(0));
        assertTrue(configCodes(), configCodes().contains("REASSIGN_REASON"));
        assertEquals("改派订单", ((TextView) activity.findViewById(R.id.tv_toolbar_title)).getText().toString());

        View page = page(activity, EngineerResignOrderFragment.class);
        // Checks run in order: no reason gives one toast; a reason without the required text gives
        // another.
        page.findViewById(R.id.btn_next).performClick();
        assertEquals("请选择原因", AppTest.toast());
        AppTest.click(page, "工作繁忙");
        page.findViewById(R.id.btn_next).performClick();
        assertEquals("请填写改派原因", AppTest.toast());

        ((EditText) page.findViewById(R.id.et_reason_desc)).setText("另有急单");
        page.findViewById(R.id.btn_next).performClick();
        // The reassign post is asynchronous; its JSON body carries the reason code, the typed text
        // and the latitude parsed from location.
        AppTest.settle();
        String body = BackendServer.lastRequest("portal/srvorder/preorder/reassign/v2").body;
        assertTrue(body, body.contains("\"preOrderNo\":\"P001\"") && body.contains("\"reassignCode\":\"BUSY\"")
                && body.contains("\"reassignReason\":\"另有急单\"") && body.contains("\"latitude\":28.2282"));
        assertEquals("改派成功，订单已改派给：李工", AppTest.toast());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
    }

    @Test
    public void aConsultIsClosedWithItsReasonAndText() {
        // This reason has no dictCode, and the consult body sends its dictValue as consultReason.
        BackendServer.putData(REASONS, "[{\"dictValue\":\"电话已解决\",\"inputStatus\":1}]");
        BackendServer.putData("portal/srvorder/preorder/consult", "true");
        EngineerFinishOrderActivity activity = AppTest.launch(EngineerFinishOrderActivity.class, withPreOrder(0));
        assertEquals("CONSULT_SERVICE", BackendServer.lastRequest(REASONS).query("configCode"));

        AppTest.click(activity, "电话已解决");
        // Committing without the required text is refused with a toast; after typing, commit opens
        // a dialog that must be confirmed.
        activity.findViewById(R.id.btn_commit).performClick();
        assertEquals("请填写原因", AppTest.toast());
        ((EditText) activity.findViewById(R.id.et_reason_desc)).setText("指导客户复位");
        activity.findViewById(R.id.btn_commit).performClick();
        AppTest.clickInDialog("确定");

        String body = BackendServer.lastRequest("portal/srvorder/preorder/consult").body;
        assertTrue(body, body.contains("\"preOrderNo\":\"P001\"") && body.contains("\"consultReason\":\"电话已解决\"")
                && body.contains("\"consultDetail\":\"指导客户复位\""));
        assertEquals("已提交", AppTest.toast());
        // Unlike the cancel, the consult ends by setting RESULT_OK for the screen that started it.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
    }
}
