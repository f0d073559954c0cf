/*
 * Checks which child DeviceTabDeciderFragment places in R.id.device_tab_container for the device
 * list the stubbed backend returns. Each test builds that list from the DEVICE template,
 * withDevices registers it and the page-code answer before showing a fresh decider, and shown
 * reads the child back. Two devices, or a single one whose rtDataExist is 0, keep
 * DeviceListTabFragment. A single device with rtDataExist 1 yields DevicesDetailTabFragment
 * carrying that device and style 1.
 */
package com.elvinix.devices.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.devices.list.DeviceListTabFragment;
import com.elvinix.devices.list.data.MachineData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;

/** The home screen's device tab: the device list, or the detail tabs when the user has just one viewable device. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTabDeciderFragmentTest {

    /**
     * JSON for one device entry; %d fills rtDataExist, the only field the tests vary, while
     * function_machine_view and state stay 1 in every case.
     */
    private static final String DEVICE = "{\"serialno\":\"SY20250001\",\"macid\":\"SY20250001\",\"division\":\"01\","
            + "\"zehd_spart\":\"28\",\"redirectCode\":\"WJ_O\",\"rtDataExist\":%d,\"function_machine_view\":1,\"state\":1}";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    private static Fragment shown(DeviceTabDeciderFragment decider) {
        return decider.getChildFragmentManager().findFragmentById(R.id.device_tab_container);
    }

    /**
     * Both stubs are registered before AppTest.show, so the requests the decider makes while it is
     * shown find them.
     */
    private static DeviceTabDeciderFragment withDevices(String devices) {
        BackendServer.putBody("v3/AppV3/user/machine/rtdata", 200, "{\"result\":1,\"message\":\"成功\",\"data\":[" + devices + "]}");
        BackendServer.putData("portal/wkdata/allMachine/page/code", "{\"macPageCode\":\"WJ_O\"}");
        return AppTest.show(new DeviceTabDeciderFragment());
    }

    @Test
    public void severalDevicesKeepTheList() {
        // replace swaps 0001 for 0002 in both serialno and macid, so the second entry is a
        // distinct device, SY20250002.
        DeviceTabDeciderFragment decider = withDevices(String.format(DEVICE, 1) + "," + String.format(DEVICE, 1).replace("0001", "0002"));
        assertTrue(shown(decider) instanceof DeviceListTabFragment);
    }

    @Test
    public void oneViewableDeviceShowsItsDetail() {
        DeviceTabDeciderFragment decider = withDevices(String.format(DEVICE, 1));
        Fragment detail = shown(decider);
        assertTrue(String.valueOf(detail), detail instanceof DevicesDetailTabFragment);
        assertEquals(1, detail.getArguments().getInt("devices_style"));
        assertEquals("SY20250001", ((MachineData) detail.getArguments().getSerializable("deviceBean")).getSerialno());
        // The page-code lookup names the single device in its serialNo query parameter.
        assertEquals("SY20250001", BackendServer.lastRequest("portal/wkdata/allMachine/page/code").query("serialNo"));
    }

    @Test
    public void oneDeviceWithoutLiveDataKeepsTheList() {
        // A single device whose rtDataExist is 0 is enough to keep the list, even though every
        // other field matches the detail case.
        DeviceTabDeciderFragment decider = withDevices(String.format(DEVICE, 0));
        assertTrue(shown(decider) instanceof DeviceListTabFragment);
    }
}
