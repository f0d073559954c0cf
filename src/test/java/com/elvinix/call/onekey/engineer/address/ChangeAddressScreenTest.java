/*
 * Tests the screen that lets the engineer move a machine's position on the map and return it to
 * the caller through setResult. setUp signs in, stores the phone's position in Hawk and stubs the
 * machine's real-time position. The start helper launches the screen for one serial with given
 * coordinates. One test confirms a known place. The other passes zero coordinates, which the
 * screen treats as no position, falling back to the Hawk position with a toast.
 */
package com.elvinix.call.onekey.engineer.address;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.server.BackendServer;

/** Moving a machine's place on the map (from the device picker's "edit location" and the cancel reasons). */
@RunWith(RobolectricTestRunner.class)
public class ChangeAddressScreenTest {

    @Before
    public void setUp() {
        AppTest.signIn();
        // This is the fallback point. The second test expects latitude 28.1987 back when the
        // machine has none.
        Hawk.put("latitude", 28.1987);
        Hawk.put("longitude", 113.0823);
        BackendServer.putData("v3/AppV3/rtdata/rtpage", "[{\"serialno\":\"SY20250001\",\"latitude\":28.2282,\"longitude\":112.9388}]");
    }

    /**
     * The coordinates arrive under the diggerLatitude and diggerLongitude keys. The result comes
     * back under latitude and longitude.
     */
    private static ChangeAddressActivity start(double latitude, double longitude) {
        Intent intent = new Intent();
        intent.putExtra("deviceId", "SY20250001");
        intent.putExtra("diggerLatitude", latitude);
        intent.putExtra("diggerLongitude", longitude);
        return AppTest.launch(ChangeAddressActivity.class, intent);
    }

    @Test
    public void confirmReturnsTheMachinesPlace() {
        ChangeAddressActivity activity = start(28.2282, 112.9388);
        // The screen looks the machine up by serial, sent as macid, even when coordinates were
        // passed in.
        assertEquals("SY20250001", BackendServer.lastRequest("v3/AppV3/rtdata/rtpage").query("macid"));

        activity.findViewById(R.id.tv_confirm).performClick();
        // Confirming finishes with RESULT_OK. Coordinates are compared with a tolerance of 1e-6
        // because they travel as doubles.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        Intent result = Shadows.shadowOf(activity).getResultIntent();
        assertEquals(28.2282, result.getDoubleExtra("latitude", 0), 1e-6);
        assertEquals(112.9388, result.getDoubleExtra("longitude", 0), 1e-6);
    }

    @Test
    public void aMachineWithoutAPlaceStartsAtThePhonesPlace() {
        // 0,0 counts as a machine without a position. Confirming without moving the pin then
        // returns the phone's latitude, 28.1987.
        ChangeAddressActivity activity = start(0, 0);
        assertEquals("设备无定位信息，默认定位到您的当前位置；请通过缩放地图、挪动大头针位置，选中设备实际位置", AppTest.toast());
        activity.findViewById(R.id.tv_confirm).performClick();
        assertEquals(28.1987, Shadows.shadowOf(activity).getResultIntent().getDoubleExtra("latitude", 0), 1e-6);
    }
}
