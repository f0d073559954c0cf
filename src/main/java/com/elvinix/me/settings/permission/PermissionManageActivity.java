/*
 * Lists which of six runtime permissions the app currently holds and links to the system page
 * where the user can change them. Each onResume rebuilds the list from scratch through
 * checkPermission, so a permission granted or revoked in system settings shows up when the user
 * comes back. Granted permissions become PermissionManageBean rows that PermissionManageAdapter
 * renders in the RecyclerView. The open button sends the user to this app's details page in system
 * settings.
 */
package com.elvinix.me.settings.permission;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;

import java.util.ArrayList;

public class PermissionManageActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_system_open;
    private RecyclerView rl_permission_manage;
    /**
     * The same list object is handed to the adapter, so the rows added to it are the rows the
     * adapter shows.
     */
    private ArrayList<PermissionManageBean> mList;
    private PermissionManageAdapter mAdapter;

    @Override
    protected void initView() {
        setContentView(R.layout.act_permission);
        tv_system_open = findViewById(R.id.tv_system_open);
        rl_permission_manage = findViewById(R.id.rl_permission_manage);
        initToolbar("系统权限管理");
    }

    /**
     * Called on every resume, and a fresh list and adapter replace the old ones each time, so rows
     * never pile up across resumes. Rows appear in a fixed order (location, storage, Bluetooth,
     * microphone, camera, phone), and any permission not granted is skipped; with only storage and
     * camera granted the list holds two rows, storage then camera.
     */
    private void checkPermission() {
        mList = new ArrayList<>();
        mAdapter = new PermissionManageAdapter(mContext, mList);
        rl_permission_manage.setAdapter(mAdapter);
        rl_permission_manage.setLayoutManager(new LinearLayoutManager(this));
        int access_fine_location = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
        if (access_fine_location == PackageManager.PERMISSION_GRANTED) {
            PermissionManageBean bean = new PermissionManageBean();
            bean.setImgId(R.mipmap.ic_permission_location);
            bean.setDescription("为了查看设备信息、维修订单的服务和语音服务等功能");
            bean.setTitle("位置信息");
            mList.add(bean);
        }
        int write_external_storage = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (write_external_storage == PackageManager.PERMISSION_GRANTED) {
            PermissionManageBean bean = new PermissionManageBean();
            bean.setImgId(R.mipmap.ic_permission_storage);
            bean.setDescription("发送设备上的照片和文件等功能");
            bean.setTitle("存储");
            mList.add(bean);
        }
        // The Bluetooth row is shown when coarse location is granted; no Bluetooth permission
        // itself is checked.
        int access_coarse_location = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        if (access_coarse_location == PackageManager.PERMISSION_GRANTED) {
            PermissionManageBean bean = new PermissionManageBean();
            bean.setImgId(R.mipmap.ic_setting_syspermission_bluetooth);
            bean.setDescription("与其他设备蓝牙连接");
            bean.setTitle("蓝牙");
            mList.add(bean);
        }

        int record_audio = ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO);
        if (record_audio == PackageManager.PERMISSION_GRANTED) {
            PermissionManageBean bean = new PermissionManageBean();
            bean.setImgId(R.mipmap.ic_permission_audio);
            bean.setDescription("发送语音消息");
            bean.setTitle("麦克风");
            mList.add(bean);
        }

        int camera = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);
        if (camera == PackageManager.PERMISSION_GRANTED) {
            PermissionManageBean bean = new PermissionManageBean();
            bean.setImgId(R.mipmap.ic_permission_camera);
            bean.setDescription("扫描二维码、设置头像和互动等功能的服务中使用相机");
            bean.setTitle("相机");
            mList.add(bean);
        }

        int read_phone_state = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE);
        if (read_phone_state == PackageManager.PERMISSION_GRANTED) {
            PermissionManageBean bean = new PermissionManageBean();
            bean.setImgId(R.mipmap.ic_permission_phone);
            bean.setDescription("读取通话状态和移动网络信息、设备信息");
            bean.setTitle("电话");
            mList.add(bean);
        }
        // The adapter already holds mList, so this only adds a change notification; with nothing
        // granted the call is skipped and the adapter shows zero rows from the same empty list.
        if (mList != null && mList.size() > 0 && mAdapter != null) {
            mAdapter.setDataList(mList);
        }
    }

    @Override
    protected void setListener() {
        tv_system_open.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkPermission();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_system_open) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A package-scheme URI naming this app makes the settings screen open this app's own
            // details page, where its permissions can be toggled.
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        }
    }
}
