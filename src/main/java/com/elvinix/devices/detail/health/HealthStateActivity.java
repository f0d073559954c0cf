/*
 * Shows a device's health state in one tab and its health history in another, both drawn by a
 * single MultiTypeAdapter inside one RecyclerView. The initView, initData and setListener hooks
 * bind views, create the presenter and attach click listeners. The presenter reports back through
 * the View callbacks with either a bean or a no-data signal. Each callback records the outcome in
 * noData, and the share button reads it to choose whether to screenshot the whole activity or the
 * scroll view before passing the bitmap to a WeChat share dialog.
 */
package com.elvinix.devices.detail.health;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.devices.detail.health.bean.HealthHistoryResponseBean;
import com.elvinix.devices.detail.health.bean.HealthStateResponseBean;
import com.elvinix.devices.detail.health.model.HealthHIstoryViewModel;
import com.elvinix.devices.detail.health.model.HealthStateViewModel;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.TimeUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.wxapi.ShareWeChatDialog;
import com.elvinix.wxapi.WeChatShare;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class HealthStateActivity extends BaseActivity implements HealthStateContract.View {

    private LinearLayout ll_health_state, ll_health_state_history;
    private TextView tv_health_state, tv_health_state_history;
    /**
     * Tab indicators, declared as TextView and switched only by visibility in changeTab.
     */
    private TextView iv_health_state, iv_health_state_history;
    private HealthStateContract.Presenter mPresenter;
    private RecyclerView recyclerView;
    private HealthStateViewModel viewModel;
    private HealthHIstoryViewModel historyViewModel;
    private ScrollView rl_screen_parent;
    private LinearLayout rl_na_data;
    /**
     * Shared by both view models: each tab builds its view model over this same adapter instance.
     */
    private MultiTypeAdapter adapter;
    /**
     * Tab ids used as case labels in changeTab; final fields with constant initializers are
     * constant variables, so the switch accepts them.
     */
    public final int HEALTH_STATE = 0;
    public final int HEALTH_STATE_HISTORY = 1;
    /**
     * Device serial passed to both presenter fetches; getStringExtra returns null when the
     * "Serialno" extra is absent, which replaces this empty default.
     */
    private String serialNo = "";
    private ImageView iv_toolbar_right;
    /**
     * Captured once in initView from TimeUtils.getProData and not refreshed afterwards.
     */
    private String currentTime;
    /**
     * Set true by noData/noDataHistory and false by a successful show callback; onClick reads it
     * to pick the screenshot source.
     */
    private boolean noData;

    @Override
    protected void initView() {
        setContentView(R.layout.act_health_state);
        initToolbar();
        ll_health_state = findViewById(R.id.ll_health_state);
        rl_screen_parent = findViewById(R.id.rl_screen_parent);
        iv_toolbar_right = findViewById(R.id.iv_toolbar_right);
        ll_health_state_history = findViewById(R.id.ll_health_state_history);
        tv_health_state = findViewById(R.id.tv_health_state);
        tv_health_state_history = findViewById(R.id.tv_health_state_history);
        iv_health_state = findViewById(R.id.iv_health_state);
        iv_health_state_history = findViewById(R.id.iv_health_state_history);
        recyclerView = findViewById(R.id.rv_main);
        rl_na_data = findViewById(R.id.rl_na_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        adapter = new MultiTypeAdapter();
        // The state view model exists from the start, so showHealthStateView and noData can update
        // it; historyViewModel is only created in changeTab, so the history callbacks need that
        // tab to have been chosen first.
        viewModel = new HealthStateViewModel(adapter, this);
        recyclerView.setAdapter(adapter);

        serialNo = getIntent().getStringExtra("Serialno");
        currentTime = TimeUtils.getProData();
        Log.d("currentTime=", currentTime);
    }

    /**
     * 获取数据
     */
    @Override
    protected void initData() {
        // The presenter's constructor calls setPresenter with itself, so mPresenter ends up
        // holding the same object by both paths.
        mPresenter = new HealthStatePresenter(this);
    }

    @Override
    protected void setListener() {
        ll_health_state.setOnClickListener(this);
        ll_health_state_history.setOnClickListener(this);
        iv_toolbar_right.setOnClickListener(this);
    }

    /**
     * Results come back through showHealthStateView on success or noData otherwise.
     */
    public void getHealthInfo(String currentTime) {
        mPresenter.fetchDayHealthInfo(currentTime, serialNo);
    }

    /**
     * Results come back through showHistoryHealthView on success or noDataHistory otherwise.
     */
    public void getHistoryHealthInfo() {
        mPresenter.fetchHistoryHealthInfo(serialNo);
    }

    /**
     * 单击事件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.ll_health_state) {
            changeTab(HEALTH_STATE);
        } else if (i == R.id.ll_health_state_history) {
            changeTab(HEALTH_STATE_HISTORY);
        } else if (i == R.id.iv_toolbar_right) {
            // Sharing needs WeChat installed; otherwise only a long toast is shown and nothing is
            // captured.
            if (WeChatShare.isWeChatInstalled()) {
                // Storage permission is requested before capturing; if it is denied, nothing
                // happens.
                requestStoragePermissions(new PermissionCallBack() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        Bitmap bitmap;
                        //是否setDada
                        if (noData) {
                            bitmap = ScreenUtil.shotActivity(HealthStateActivity.this);
                        } else {
                            bitmap = ScreenUtil.shotScrollView(rl_screen_parent);
                        }
                        new ShareWeChatDialog(HealthStateActivity.this).shareBitmapNoSound(bitmap);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {

                    }
                });
            } else {
                ToastUtils.showLong("需安装微信才能分享！");
            }
        }
    }

    /**
     * Updates tab styling (bold label, visible indicator) and rebuilds that tab's view model; only
     * the history branch starts a fetch.
     */
    private void changeTab(int tabType) {
        switch (tabType) {
            case HEALTH_STATE:
                tv_health_state.setTypeface(null, Typeface.BOLD);
                tv_health_state_history.setTypeface(null, Typeface.NORMAL);
                iv_health_state.setVisibility(View.VISIBLE);
                iv_health_state_history.setVisibility(View.GONE);
                // A fresh state view model replaces the previous one over the shared adapter, and
                // setAdapter reattaches that adapter to the RecyclerView.
                viewModel = new HealthStateViewModel(adapter, this);
                recyclerView.setAdapter(adapter);
                break;
            case HEALTH_STATE_HISTORY:
                tv_health_state.setTypeface(null, Typeface.NORMAL);
                tv_health_state_history.setTypeface(null, Typeface.BOLD);
                iv_health_state.setVisibility(View.GONE);
                iv_health_state_history.setVisibility(View.VISIBLE);
                // Created before getHistoryHealthInfo so the history callbacks find a non-null
                // view model.
                historyViewModel = new HealthHIstoryViewModel(adapter);
                recyclerView.setAdapter(adapter);
                getHistoryHealthInfo();
                break;
                default:
                    break;
        }
    }

    @Override
    public void setPresenter(HealthStateContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showHealthStateView(HealthStateResponseBean bean) {
        // Clearing the flag makes the next share capture the scroll view rather than the whole
        // activity.
        noData = false;
        bean.setNoData(false);
        viewModel.update(bean);
        rl_na_data.setVisibility(View.GONE);
    }

    @Override
    public void showHistoryHealthView(HealthHistoryResponseBean bean) {
        noData = false;
        bean.setNoData(false);
        historyViewModel.update(bean);
        rl_na_data.setVisibility(View.GONE);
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
    public void noData() {
        // An empty bean flagged as no-data goes through the same view model, and the no-data
        // layout is made visible.
        HealthStateResponseBean bean = new HealthStateResponseBean();
        noData = true;
        bean.setNoData(true);
        viewModel.update(bean);
        rl_na_data.setVisibility(View.VISIBLE);
    }

    @Override
    public void noDataHistory() {
        // Same as noData, but for the history view model, which must already exist.
        HealthHistoryResponseBean bean = new HealthHistoryResponseBean();
        noData = true;
        bean.setNoData(true);
        historyViewModel.update(bean);
        rl_na_data.setVisibility(View.VISIBLE);
    }


    /**
     * ScrollView截图
     * 高度为所有子控件高度之和，子控件背景填为白色
     */
    public static Bitmap shotScrollView(ScrollView scrollView) {
        // Bitmap height is the sum of the children's heights, so content beyond the visible area
        // fits; e.g. one 2400 px child in a 1080 px wide view gives a 1080x2400 bitmap. The white
        // backgrounds stay on the child views after capture. With no children, h stays 0 and
        // Bitmap.createBitmap throws IllegalArgumentException.
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // RGB_565 stores 2 bytes per pixel and has no alpha channel.
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }
}
