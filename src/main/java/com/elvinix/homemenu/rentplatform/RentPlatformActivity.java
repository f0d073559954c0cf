/*
 * Entry screen of the rental platform: it gates first use behind an agreement dialog, then turns
 * taps on the device or project tiles into presenter queries. The presenter answers through
 * showMachineIsEmpty or showProjectIsEmpty, and each answer picks which screen opens next.
 * Agreement state lives in Hawk under "ids_rent", and the user code read from Hawk in initData is
 * reused on every tap.
 */
package com.elvinix.homemenu.rentplatform;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.rentplatform.device.list.ProjectListActivity;
import com.elvinix.homemenu.rentplatform.device.publish.DevicePublishActivity;
import com.elvinix.homemenu.rentplatform.project.list.DeviceListActivity;
import com.elvinix.homemenu.rentplatform.project.publish.ProjectPublishActivity;
import com.elvinix.view.ProtocolDialog;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class RentPlatformActivity extends BaseActivity implements RentPlatformContract.View {

    private RentPlatformContract.Presenter mPresenter;

    private ImageView iv_device;

    private ImageView iv_project;

    private TextView tv_device;

    private TextView tv_project;

    /**
     * Read once in initData and passed unchanged to both presenter queries.
     */
    private String userUniquecode;

    @Override
    protected void initView() {
        setContentView(R.layout.act_rent_platform);
        iv_device = (ImageView) getView(R.id.iv_device);
        iv_project = (ImageView) getView(R.id.iv_project);
        tv_device = (TextView) getView(R.id.tv_device);
        tv_project = (TextView) getView(R.id.tv_project);
    }

    @Override
    protected void initData() {
        initToolbar(getIntent().getStringExtra("home_item_title"));
        // Created here rather than injected; setPresenter can still replace it.
        mPresenter = new RentPlatformPresenter(this);
        userUniquecode = Hawk.get("uniquecode");
        // 用户尚未同意IDS租机平台协议时显示协议dialog
        if (Hawk.get("ids_rent") == null) {
            showProtocolDialog();
            return;
        }
        if (!Hawk.<Boolean>get("ids_rent", false)) {
            showProtocolDialog();
            return;
        }
    }

    @Override
    protected void setListener() {
        // All four views route to this activity's onClick, so an image and its label act as one
        // tile.
        iv_device.setOnClickListener(this);
        iv_project.setOnClickListener(this);
        tv_device.setOnClickListener(this);
        tv_project.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Callback.onClick_enter(v);
        // The finally block keeps the tracking exit and click report paired with the enter call
        // even when a branch throws.
        try {
            if (v.getId() == R.id.iv_device || v.getId() == R.id.tv_device) {
                mPresenter.getMachineIsEmpty(userUniquecode);
            } else if (v.getId() == R.id.iv_project || v.getId() == R.id.tv_project) {
                mPresenter.getProjectIsEmpty(userUniquecode);
            }
        } finally {
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    @Override
    public void showMachineIsEmpty(HttpBeanV3 httpBeanV3) {
        // The cast unboxes getData as a Boolean, so a null or non-Boolean payload throws here.
        // Example: false (machines exist) opens ProjectListActivity, while true opens
        // DevicePublishActivity.
        boolean machineIsEmpty = (boolean) httpBeanV3.getData();
        if (!machineIsEmpty) {
            startAnimActivity(new Intent(this, ProjectListActivity.class));
        } else {
            startAnimActivity(new Intent(this, DevicePublishActivity.class));
        }
    }

    @Override
    public void showProjectIsEmpty(HttpBeanV3 httpBeanV3) {
        // Same pattern as showMachineIsEmpty: false opens DeviceListActivity, true opens
        // ProjectPublishActivity.
        boolean projectIsEmpty = (boolean) httpBeanV3.getData();
        if (!projectIsEmpty) {
            startAnimActivity(new Intent(this, DeviceListActivity.class));
        } else {
            startAnimActivity(new Intent(this, ProjectPublishActivity.class));
        }
    }

    private void showProtocolDialog(){
        final ProtocolDialog dialog = new ProtocolDialog(this);

        // Confirm stores true under "ids_rent" so initData skips this dialog on later visits;
        // cancel dismisses the dialog and finishes the activity, leaving the screen.
        dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    Hawk.put("ids_rent", true);
                    dialog.dismiss();
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    dialog.dismiss();
                    finish();
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
    }

    @Override
    public void setPresenter(RentPlatformContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter adds each request's Disposable to mCompositeDisposable, so teardown goes
        // through it.
        mPresenter.unsubscribe();
    }


}
