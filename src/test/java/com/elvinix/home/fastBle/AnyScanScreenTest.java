/*
 * Launches AnyScanActivity with no extras and feeds its BLE scan through the callback it
 * registered with the shadow scanner. The scan test sends three results, one device twice, and
 * expects one row per device. Each row shows the device's name, or the unknown-device label, and
 * then its address. A missing permission and a disabled adapter each give their own toast instead
 * of a scan.
 */
package com.elvinix.home.fastBle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import com.elvinix.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** 蓝牙拓展, as the device detail's BlueToothICT menu starts it (no extras): the devices a scan finds, and why it can't scan. */
@RunWith(RobolectricTestRunner.class)
public class AnyScanScreenTest {

    private static void grantBluetooth() {
        // Both the scan and connect permissions are granted, since the screen needs both before it
        // scans.
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
    }

    @Test
    public void theScanListsEachDeviceOnceByNameAndAddress() {
        grantBluetooth();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Shadows.shadowOf(adapter).setEnabled(true);
        AnyScanActivity screen = AppTest.launch(AnyScanActivity.class);
        BluetoothDevice box = adapter.getRemoteDevice("00:11:22:33:44:55");
        Shadows.shadowOf(box).setName("挖机盒子");
        BluetoothDevice unnamed = adapter.getRemoteDevice("66:77:88:99:AA:BB");
        // The test takes the first callback the activity registered with the scanner.
        ScanCallback scan = Shadows.shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(box, null, -50, 0));
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(unnamed, null, -60, 0));
        // A second result for the same address, with a different signal strength, must not add a
        // row.
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(box, null, -40, 0));
        AppTest.settle();
        String texts = AppTest.texts(screen);
        assertTrue(texts, texts.contains("蓝牙拓展 | 挖机盒子\n00:11:22:33:44:55 | 未知设备\n66:77:88:99:AA:BB | "));
        // The address occurs only once in all the screen's text, so the repeated result was
        // merged.
        assertEquals(texts, texts.indexOf("00:11:22:33:44:55"), texts.lastIndexOf("00:11:22:33:44:55"));
    }

    @Test
    public void withoutPermissionOrWithBluetoothOffItSaysWhy() {
        // Launched before any permission is granted, so the permission toast comes first.
        AppTest.launch(AnyScanActivity.class);
        assertEquals("需要蓝牙权限才能扫描设备", AppTest.toast());
        grantBluetooth();
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        AppTest.launch(AnyScanActivity.class);
        assertEquals("请先打开蓝牙", AppTest.toast());
    }
}
