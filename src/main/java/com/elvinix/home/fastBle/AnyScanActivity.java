/*
 * Builds a title and a list in code, requests the Bluetooth permissions the running Android
 * version needs, and only when every one is granted starts a Bluetooth LE scan. Results arrive
 * through one shared callback, which drops any address already seen and appends a "name\naddress"
 * row to the list's adapter. The scanner and callback are kept in fields so onDestroy can stop the
 * same scan it started.
 */
package com.elvinix.home.fastBle;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Build;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvinix.base.BaseActivity;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.permission.PermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙拓展：扫描附近的蓝牙设备并列出名称和地址
 */
public class AnyScanActivity extends BaseActivity {

    private ArrayAdapter<String> mAdapter;
    /**
     * Addresses already listed, in step with the adapter rows; it is the only duplicate check,
     * since the same device can be reported repeatedly.
     */
    private final List<String> mAddressList = new ArrayList<>();
    private BluetoothLeScanner mScanner;

    /**
     * One final callback instance, because stopScan must receive the same object startScan was
     * given.
     */
    private final ScanCallback mScanCallback = new ScanCallback() {
        @SuppressLint("MissingPermission")
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            // A device reported again with an address already listed returns here, so the list
            // keeps only its first row.
            if (mAddressList.contains(device.getAddress())) {
                return;
            }
            mAddressList.add(device.getAddress());
            // A device without a name is listed as "未知设备" above its address.
            String name = StringUtils.isEmpty(device.getName()) ? "未知设备" : device.getName();
            mAdapter.add(name + "\n" + device.getAddress());
        }
    };

    @Override
    protected void initView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("蓝牙拓展");
        title.setTextSize(18);
        title.setPadding(36, 36, 36, 36);
        root.addView(title);
        ListView listView = new ListView(this);
        // Backed by a new mutable list so mAdapter.add can append rows as results arrive.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(mAdapter);
        root.addView(listView);
        setContentView(root);
    }

    @Override
    protected void initData() {
        XXPermissions permissions = XXPermissions.with(this);
        // From Android 12 on the scan and connect permissions are requested; earlier versions need
        // fine location to receive scan results.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions.permission(Manifest.permission.BLUETOOTH_SCAN)
                    .permission(Manifest.permission.BLUETOOTH_CONNECT);
        } else {
            permissions.permission(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        permissions.interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> granted, boolean allGranted) {
                        // If only some permissions are granted, no scan starts and no message is
                        // shown.
                        if (allGranted) {
                            startScan();
                        }
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean doNotAskAgain) {
                        ToastUtils.show("需要蓝牙权限才能扫描设备");
                    }
                });
    }

    @SuppressLint("MissingPermission")
    private void startScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A null adapter means the device has no Bluetooth; both cases end with a prompt and no
        // scan.
        if (adapter == null || !adapter.isEnabled()) {
            ToastUtils.show("请先打开蓝牙");
            return;
        }
        mScanner = adapter.getBluetoothLeScanner();
        // getBluetoothLeScanner can return null, for example when Bluetooth is off; then no scan
        // runs and mScanner stays null.
        if (mScanner != null) {
            mScanner.startScan(mScanCallback);
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mScanner is set only in startScan, so a screen that never started scanning skips
        // stopScan.
        if (mScanner != null) {
            mScanner.stopScan(mScanCallback);
        }
    }
}
