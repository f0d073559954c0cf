/*
 * Tests the maintenance parts picker. start passes a MachineData under deviceDta and, optionally,
 * earlier parts under maintainParData. Without earlier parts, launch looks up the machine's type
 * name by serial, loads filter options for that type and shows them in a popup of grids. Each grid
 * pick queries the options again with the values chosen so far, and the popup's confirm fetches
 * the matching parts. The screen's own confirm returns the parts under maintainPartData with
 * RESULT_OK.
 */
package com.elvinix.call.intelligence.fight.maintainpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.call.intelligence.fight.maintainpackage.bean.MaintainPartBean;
import com.elvinix.devices.list.data.MachineData;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import standin.server.BackendServer;

/** The maintenance parts picker that the one-key map opens for the chosen machine. */
@RunWith(RobolectricTestRunner.class)
public class MaintainPackageScreenTest {

    /**
     * Filter options answer: model list etJqvo, exhaust list etPf and engine list etFdjno, each
     * feeding one grid.
     */
    private static final String FILTER = "portal/srvorder/preorder/byxm/sear";
    private static final String PARTS = "portal/srvorder/preorder/byxm";

    @Before
    public void setUp() {
        AppTest.signIn();
        // A quoted string answer, read as the machine type name and sent on as machineTypeName.
        BackendServer.putData("portal/wkdata/allMachine/machineTypeName", "\"SY215C\"");
        BackendServer.putData(FILTER, "{\"etJqvo\":[\"SY215C\"],\"etPf\":[\"国四\"],\"etFdjno\":[\"E1\"]}");
        // One part row; its zzpjsl "2.0" later comes back as a requireQuantity of 2.
        BackendServer.putData(PARTS, "[{\"zzpjmc\":\"机油滤芯\",\"zzpjbm\":\"P001\",\"zzpjsl\":\"2.0\",\"priceC\":\"80\"}]");
    }

    private static MaintainPackageActivity start(ArrayList<MaintainPartBean> earlier) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("deviceDta", new Gson().fromJson("{\"serialno\":\"SY20250001\",\"totalwktime\":1268.5,"
                + "\"division\":\"10\",\"zehd_spart\":\"WJ\"}", MachineData.class));
        // With null the extra is left out altogether, which is the first-open path that shows the
        // filter popup.
        if (earlier != null) {
            bundle.putSerializable("maintainParData", earlier);
        }
        Intent intent = new Intent();
        intent.putExtras(bundle);
        return AppTest.launch(MaintainPackageActivity.class, intent);
    }

    private static View filter() {
        // Returns the most recently created PopupWindow that Robolectric tracked, which is the
        // filter here, since no other popup opens in these tests before it is read.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void pick(int gridId) {
        GridView grid = filter().findViewById(gridId);
        // Builds the first cell through the adapter and clicks it with performItemClick, the same
        // call an AdapterView item click listener receives; settle lets the follow-up filter
        // request finish.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        AppTest.settle();
    }

    @Test
    public void theMachinesFilterGivesItsPartsWhichGoBackToTheMap() {
        MaintainPackageActivity activity = start(null);
        assertEquals("SY20250001", BackendServer.lastRequest("portal/wkdata/allMachine/machineTypeName").query("serialNo"));
        // The type name from the first answer is passed straight into the filter query.
        assertEquals("SY215C", BackendServer.lastRequest(FILTER).query("machineTypeName"));

        pick(R.id.cgv_device_model);
        pick(R.id.cgv_device_exhaust);
        // Picking an exhaust value queries the filter again with that value as displacement.
        assertEquals("国四", BackendServer.lastRequest(FILTER).query("displacement"));
        filter().findViewById(R.id.bt_wd_confirm).performClick();
        AppTest.settle();

        BackendServer.RecordedRequest parts = BackendServer.lastRequest(PARTS);
        assertEquals("SY20250001", parts.query("serialNo"));
        assertEquals("SY215C", parts.query("machineTypeName"));
        assertEquals("国四", parts.query("displacement"));
        // The engine grid was never picked, so engineNumber is sent as an empty string rather than
        // left out.
        assertEquals("", parts.query("engineNumber"));
        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("机油滤芯") && texts.contains("P001"));

        AppTest.click(activity, "确认");
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        ArrayList<?> chosen = (ArrayList<?>) Shadows.shadowOf(activity).getResultIntent().getSerializableExtra("maintainPartData");
        // zzpjsl "2.0" was turned into the integer 2.
        assertEquals(2, ((MaintainPartBean) chosen.get(0)).getRequireQuantity());
    }

    @Test
    public void anExhaustPickedBeforeAModelFiltersTheMachineType() {
        start(null);
        pick(R.id.cgv_device_exhaust);
        // Even with no model picked, the filter query keeps the machine type found at launch.
        assertEquals("SY215C", BackendServer.lastRequest(FILTER).query("machineTypeName"));
        assertEquals("国四", BackendServer.lastRequest(FILTER).query("displacement"));
    }

    @Test
    public void aMachineModelIsNeededAndEarlierPartsShowWithoutTheFilter() {
        start(null);
        // Confirming the filter without a model only shows a toast.
        filter().findViewById(R.id.bt_wd_confirm).performClick();
        assertEquals("请选择设备机型", AppTest.toast());

        ArrayList<MaintainPartBean> earlier = new ArrayList<>();
        // Parts passed in from an earlier pick are listed straight away, and the latest popup is
        // not showing.
        earlier.add(new Gson().fromJson("{\"zzpjmc\":\"空气滤芯\",\"zzpjbm\":\"P002\",\"zzpjsl\":\"1\",\"requireQuantity\":1}", MaintainPartBean.class));
        MaintainPackageActivity activity = start(earlier);
        assertTrue(AppTest.texts(activity), AppTest.texts(activity).contains("空气滤芯"));
        assertFalse(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
