/*
 * Full-screen host for DevicesDetailTabFragment. initView makes the status bar transparent with
 * dark icons, lets content draw under it and pads the title by the status bar height. initData
 * copies the deviceBean, devices_style and showOta extras into the fragment's arguments and adds
 * the fragment only when the container is empty. The toolbar title shows the machine id and copies
 * it on tap, and the share icon and back key are forwarded to the hosted fragment.
 */
package com.elvinix.devices.detail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DevicesDetailActivity extends BaseActivity {
    private static final String TAG = "DevicesDetailActivity";
    /**
     * Set from the deviceBean extra in initData; it stays null if the extra is absent.
     */
    private MachineData deviceBean;

    private ImageView ivShare;
    /**
     * Machine id shown as the title and sent as deviceNo in tracking.
     */
    private String macid;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_device_detail_container);
        Window window = this.getWindow();
        // 透明状态栏，内容延伸到状态栏下方。
        // 对于Android 11+使用setDecorFitsSystemWindows(false)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // API 30 and above use setDecorFitsSystemWindows and the insets controller; older versions
        // get the same edge-to-edge layout and light status bar through the system UI flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11+
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setDecorFitsSystemWindows(false);
            window.getInsetsController().setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
        } else {
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        View contentView = findViewById(android.R.id.content);
        if (contentView != null) {
            // Clears padding on the content root so the layout reaches the top edge; only the
            // title takes the inset below.
            contentView.setPadding(0, 0, 0, 0);
        }

// 获取 tv_title 控件
        View tv_title = findViewById(R.id.tv_title);
        if (tv_title != null) {
            // 在 WindowInsets 回调中设置 padding
            try {
                if (contentView != null) {
                    // Gives the title a top padding equal to the status bar height, then returns
                    // insets with the status bar part set to none so descendants do not add that
                    // space a second time.
                    ViewCompat.setOnApplyWindowInsetsListener(contentView, (v, insets) -> {
                        Insets statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                        // 设置状态栏高度为 padding 的顶部值
                        tv_title.setPadding(0, statusBarInsets.top, 0, 0);
                        return new WindowInsetsCompat.Builder(insets)
                                .setInsets(WindowInsetsCompat.Type.statusBars(), Insets.NONE)
                                .build();
                    });
                } else {

                    // Without a content view no insets arrive, so the height comes from ScreenUtil
                    // instead.
                    tv_title.setPadding(0, ScreenUtil.getStatusBarHeight(this), 0, 0);
                }


            } catch (Exception e) {
                Log.e(TAG, "statusBarHeight e: " + e);
            }
        }


        initToolbar("");
        // The right toolbar icon is reused as the share button; setListener depends on this lookup
        // having run.
        ivShare = findViewById(R.id.iv_toolbar_right);
        ivShare.setImageResource(R.mipmap.ic_share_black);
        ivShare.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // After recreation the fragment manager restores the earlier fragment, so a new one is
        // committed only when the container is empty; otherwise the arguments built below are
        // discarded.
        boolean addFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null;
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                DevicesDetailTabFragment deviceDetailContainerFragment = new DevicesDetailTabFragment();
                //  传递设备信息到容器Fragment
                deviceBean = (MachineData) bundle.getSerializable("deviceBean");
                // -1 is the value when no device code was passed.
                int devicesType = bundle.getInt("devices_style", -1);
                boolean showOta = getIntent().getBooleanExtra("showOta", false);
                Bundle fragmentBundle = new Bundle();
                if (deviceBean != null) {
                    macid = deviceBean.getMacid();
                    tvTollbarTitle.setText(macid);
                    if (tvTollbarTitle != null) {

                        // Tapping the title copies its current text to the clipboard unless the
                        // text is empty.
                        tvTollbarTitle.setOnClickListener(view -> {
                            if (!StringUtils.isEmpty(tvTollbarTitle.getText().toString())) {
                                ToastUtils.show("机号已复制");
                                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", tvTollbarTitle.getText().toString()));
                            }

                        });

                    }

                    fragmentBundle.putSerializable("deviceBean", deviceBean);
                }

                // devices_style and showOta are forwarded even when deviceBean is missing.
                fragmentBundle.putInt("devices_style", devicesType);
                fragmentBundle.putBoolean("showOta", showOta);
                deviceDetailContainerFragment.setArguments(fragmentBundle);

                if (addFragment) {
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fragment_container, deviceDetailContainerFragment)
                            .commit();
                }

            }
    }

    @Override
    protected void setListener() {
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast assumes the container holds a DevicesDetailTabFragment; if the
                // container is empty, the tap does nothing.
                DevicesDetailTabFragment detailFragment = (DevicesDetailTabFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if (detailFragment != null) {
                    detailFragment.shareClick();
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // 让当前显示的Fragment有机会处理返回键事件
        DevicesDetailTabFragment currentFragment = (DevicesDetailTabFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // The fragment returns true when it consumed the back press; otherwise, or when no
        // fragment is present, the default back handling runs.
        if (currentFragment == null || !currentFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public String getScreenUrl() {
        return this.getClass().getCanonicalName();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        // org.json removes a key whose value is null, so deviceNo is left out when no deviceBean
        // was passed.
        properties.put("deviceNo", macid);
        return properties;
    }
}
