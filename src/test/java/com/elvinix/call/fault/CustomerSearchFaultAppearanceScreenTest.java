/*
 * Checks the screen that lists fault appearances for one device and returns the chosen one as the
 * activity result. The start helper launches it with a device number and type; setUp signs in
 * first.
 */
package com.elvinix.call.fault;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elvinix.AppTest;
import com.elvinix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CustomerSearchFaultAppearanceScreenTest {

    private static final String LIST = "portal/srvorder/srvorder/fault/desc/connect";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    /**
     * Launches with the two extras the screen reads; the int type 2 shows up in the request as the
     * string "2".
     */
    private static CustomerSearchFaultAppearanceActivity start() {
        Intent intent = new Intent();
        intent.putExtra("deviceNo", "SY215C001");
        intent.putExtra("deviceType", 2);
        return AppTest.launch(CustomerSearchFaultAppearanceActivity.class, intent);
    }

    @Test
    public void listsTheDevicesFaultAppearancesAndReturnsThePickedOne() {
        BackendServer.putData(LIST, "[\"发动机无法启动\",\"液压油温高\"]");
        CustomerSearchFaultAppearanceActivity activity = start();

        BackendServer.RecordedRequest request = BackendServer.lastRequest(LIST);
        assertEquals("SY215C001", request.query("serialNo"));
        assertEquals("2", request.query("serialType"));
        // Paging starts from page 1.
        assertEquals("1", request.query("pageNumber"));

        // Tapping an entry ends the screen with RESULT_OK and the entry's text under
        // "faultAppearance".
        AppTest.click(activity, "液压油温高");
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals("液压油温高", Shadows.shadowOf(activity).getResultIntent().getStringExtra("faultAppearance"));
    }

    @Test
    public void anEmptyPageShowsTheNoDataImageAndAnErrorIsShown() {
        // No data is stored for LIST, so the first page comes back empty: the no-data image shows
        // and the refresh view is hidden.
        CustomerSearchFaultAppearanceActivity empty = start();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.iv_null_data).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.mrl_refresh_view).getVisibility());

        // An error with code 0 shows its message as a toast.
        BackendServer.putError(LIST, 0, "查询失败");
        start();
        assertEquals("查询失败", AppTest.toast());
    }
}
