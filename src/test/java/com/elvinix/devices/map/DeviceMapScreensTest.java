/*
 * Checks the device map screen against a stubbed device list. It confirms that the screen requests
 * the signed-in user's devices and switches between satellite and normal map by recolouring the
 * two type labels. It also checks the toasts shown when no device has a position or the list is
 * empty.
 */
package com.elvinix.devices.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DeviceMapScreensTest {

    private static final String RT_LIST = "v3/AppV3/user/machine/rtdata";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    /** As the device list's "more" menu starts it. */
    private DeviceMapActivity open(boolean filtered) {
        return AppTest.launch(DeviceMapActivity.class, new Intent().putExtra("is_show_filter_result", filtered));
    }

    @Test
    public void mapLoadsTheUsersDevicesAndSwitchesToSatellite() {
        BackendServer.putData(RT_LIST, "[{\"serialno\":\"SY001\",\"latitude\":31.2,\"longitude\":121.5,\"state\":1}]");
        DeviceMapActivity activity = open(false);

        assertEquals(Hawk.get("uniquecode"), BackendServer.lastRequest(RT_LIST).query("usercode"));
        assertTrue(AppTest.texts(activity).contains("设备地图"));

        TextView satellite = activity.findViewById(R.id.tv_map_type_satellite);
        TextView normal = activity.findViewById(R.id.tv_map_type_normal);
        // The selected type's label turns white and the other goes back to #333333; clicking the
        // other label reverses both.
        satellite.performClick();
        assertEquals(Color.WHITE, satellite.getCurrentTextColor());
        assertEquals(Color.parseColor("#333333"), normal.getCurrentTextColor());
        normal.performClick();
        assertEquals(Color.WHITE, normal.getCurrentTextColor());
        assertEquals(Color.parseColor("#333333"), satellite.getCurrentTextColor());
    }

    @Test
    public void devicesWithoutPositionsOrNoDevicesAreTold() {
        // A device at latitude and longitude 0 is treated as having no position and gives the
        // no-location toast; an empty filtered list gives the no-devices toast instead.
        BackendServer.putData(RT_LIST, "[{\"serialno\":\"SY001\",\"latitude\":0,\"longitude\":0}]");
        open(false);
        assertEquals("暂无设备定位信息", AppTest.toast());

        BackendServer.putData(RT_LIST, "[]");
        open(true);
        assertEquals("暂无设备", AppTest.toast());
    }
}
