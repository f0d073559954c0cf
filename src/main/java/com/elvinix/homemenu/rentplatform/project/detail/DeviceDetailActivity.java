/*
 * Shows one device's details and lets the user message its owner or toggle a collection mark.
 * initData reads the "ID" and otherUniquecode extras and the stored "uniquecode", then asks the
 * presenter for the detail. showDeviceDetail stores the bean, fills the text views, builds the
 * image pager with its dot indicator and sets the collection checkbox from the server state. A
 * collection click sends the current collect record to the presenter. On success,
 * updateCollectionStatus shows a toast and reloads the detail, which resets the checkbox. Clicks
 * that arrive before any detail has loaded only undo the checkbox's own toggle.
 */
package com.elvinix.homemenu.rentplatform.project.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.homemenu.rentplatform.chat.detail.ChatDetailActivity;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 设备-详细信息
 */

public class DeviceDetailActivity extends BaseActivity implements DeviceDetailContract.View {

    private LinearLayout ll_container;
    private TextView tv_model_name, tv_market_type, tv_price_rent;
    private TextView tv_update_time, tv_sell_year, tv_model_brand;
    private TextView tv_location, tv_profile, tv_chat;

    private ViewPager mViewPager;

    private CheckBox collection_cb;

    /**
     * Index of the dot that is currently enabled; it is reset to 0 whenever the dots are rebuilt.
     */
    private int prePosition = 0;

    private ImageView iv_no_picture;

    private DeviceDetailContract.Presenter mPresenter;

    /**
     * Null until the first detail arrives; onClick checks for this before using it.
     */
    private DeviceDetailBean bean;

    private String userUniquecode;
    private String otherUniquecode;
    /**
     * Collection state from the last loaded detail. It drives the toast text after a collect
     * request and is used to undo the checkbox toggle when no detail has loaded.
     */
    private boolean isCollected;

    /**
     * Kept so that updateCollectionStatus can reload the same device; it is 0 when the "ID" extra
     * is missing.
     */
    private long id;

    @Override
    protected void initView() {
        setContentView(R.layout.act_device_detail);
        initToolbar("设备详情");

        tv_model_name = (TextView) getView(R.id.tv_model_name);
        tv_market_type = (TextView) getView(R.id.tv_market_type);
        tv_price_rent = (TextView) getView(R.id.tv_price_rent);
        tv_update_time = (TextView) getView(R.id.tv_update_time);

        tv_sell_year = (TextView) getView(R.id.tv_sell_year);
        tv_model_brand = (TextView) getView(R.id.tv_model_brand);
        tv_location = (TextView) getView(R.id.tv_location);
        tv_profile = (TextView) getView(R.id.tv_profile);

        ll_container = (LinearLayout) getView(R.id.ll_container);
        mViewPager = (ViewPager) getView(R.id.vp);

        iv_no_picture = (ImageView) getView(R.id.iv_no_picture);

        tv_chat = (TextView) getView(R.id.tv_chat);
        collection_cb = (CheckBox) getView(R.id.collection_cb);
    }

    @Override
    protected void initData() {
        mPresenter = new DeviceDetailPresenter(this);

        id = getIntent().getLongExtra("ID", 0);
        isCollected = false;

        otherUniquecode = getIntent().getStringExtra("otherUniquecode");
        // Read from Hawk storage and cast directly; its value is sent with both the detail request
        // and the collect request.
        userUniquecode = (String) Hawk.get("uniquecode");

        // 获取详细信息
        mPresenter.getDeviceDetail(id, userUniquecode);
    }

    @Override
    protected void setListener() {
        tv_chat.setOnClickListener(this);
        collection_cb.setOnClickListener(this);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                com.dynatrace.android.callback.Callback.onPageSelected_enter(position);
                try {
                    super.onPageSelected(position);

                    // 设置小圆点切换效果
                    ll_container.getChildAt(prePosition).setEnabled(false);
                    ll_container.getChildAt(position).setEnabled(true);
                    prePosition = position;
                } finally {
                    com.dynatrace.android.callback.Callback.onPageSelected_exit();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        com.dynatrace.android.callback.Callback.onClick_enter(view);
        try {
            // This local id shadows the field that holds the device id.
            int id = view.getId();
            if (bean == null) {
                // A CheckBox toggles itself when clicked, so without a loaded detail it is forced
                // back to the last known state.
                collection_cb.setChecked(isCollected);
                return;
            }
            if (id == R.id.tv_chat) {
                // Messaging your own listing is refused.
                if (bean.getUserUniquecode().equals(Hawk.get("uniquecode"))) {
                    ToastUtils.show("您无法给自己留言！");
                    return;
                }
                // The whole bean is passed serialized under "deviceDetail", together with type "1"
                // and a flag marking that the chat was opened from this page.
                Intent intent = new Intent(this, ChatDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("deviceDetail", bean);
                intent.putExtras(bundle);
                intent.putExtra("type", "1");
                intent.putExtra("isFromDetailPage", true);
                startActivity(intent);
            } else if (id == R.id.collection_cb) {
                // With no collect record on the bean, a null id and an empty status are sent;
                // otherwise the existing record's id and status go along. The device id is sent as
                // a string in the last argument.
                Long collectId = null;
                String status = "";
                if (bean.getCollect() != null) {
                    collectId = bean.getCollect().getId();
                    status = bean.getCollect().getStatus();
                }
                // The checkbox has already toggled itself locally; its real state is set again
                // only when updateCollectionStatus reloads the detail.
                mPresenter.collectDevice(collectId, status, userUniquecode, "1", bean.getId() + "");
            }
        } finally {
            com.dynatrace.android.callback.Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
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
    public void showDeviceDetail(DeviceDetailBean bean) {
        // Kept for the click handlers, which use it for the owner check, the chat extras and the
        // collect request.
        this.bean = bean;
        // 机械型号名
        String modelName = StringUtils.isEmpty(bean.getModelName()) ? bean.getMachineryName() : bean.getModelName();
        // 型号品牌
        String ModelBrand = bean.getModelBrand() + " " + modelName;
        // 机械或车辆型号名称
        tv_model_name.setText(ModelBrand);
        // 市场类型
        checkMarketType(tv_market_type, bean.getMarketType());
        // 租金
        String rent = bean.getDayMonthly();
        // Same rent rule as the list: a value starting with "面" is shown verbatim, otherwise e.g.
        // "300 元/天"; a missing rent shows nothing.
        if (rent == null) {
            tv_price_rent.setText("");
        } else if (rent.startsWith("面")) {
            tv_price_rent.setText(rent);
        } else {
            tv_price_rent.setText(rent + " 元/天");
        }

        // 更新时间
        tv_update_time.setText(bean.getUpdateTime());
        // 年限
        tv_sell_year.setText(bean.getSellYears() + "年");
        // 型号品牌
        tv_model_brand.setText(bean.getModelBrand());
        // 城市+区
        tv_location.setText(bean.getPlaceCity() + "-" + bean.getPlaceDistrict());
        // 简介
        tv_profile.setText(bean.getProfile());

        // 图片
        instantiateViewPager(bean.getDefaultImg());

        // 收藏
        if (bean.getCollect() != null && "1".equals(bean.getCollect().getStatus())) {
            // The device counts as collected only when a collect record exists and its status is
            // exactly "1".
            isCollected = true;
        } else {
            isCollected = false;
        }
        // setChecked does not fire the click listener, so restoring the state here sends no new
        // collect request.
        collection_cb.setChecked(isCollected);
    }

    private String marketType;

    private void checkMarketType(TextView textView, String marketType) {
        if ("1".equals(marketType))
            this.marketType = "出租";
        else if ("2".equals(marketType))
            this.marketType = "出售";
        else if ("3".equals(marketType))
            this.marketType = "租售";
        else
            this.marketType = "出租";
        textView.setText(this.marketType);
    }


    /**
     * When defaultImg is null or empty, the placeholder image is shown and the pager is hidden,
     * and the method returns before the adapter or the dots are touched.
     */
    private void instantiateViewPager(String defaultImg) {
        // 加载图片
        if (StringUtils.isEmpty(defaultImg)) {
            iv_no_picture.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
            return;
        }

        // Each comma-separated entry becomes one page and one dot, so "a,b,c" gives three pages.
        String[] imgUrlArr = defaultImg.split(",");
        mViewPager.setAdapter(new ImageViewPagerAdapter(imgUrlArr));
        initPoints(imgUrlArr);

    }

    private void initPoints(String[] imgUrlArr) {
        // 重新加载详情时清除旧的小圆点
        ll_container.removeAllViews();
        // Reset together with the dots so that the next page change disables dot 0, the one that
        // starts out lit.
        prePosition = 0;
        // With one image, no dots are added at all.
        if (imgUrlArr.length <= 1) {
            return;
        }
        for (int i = 0; i < imgUrlArr.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.selector_point);
            imageView.setEnabled(false);
            // 设置控件的布局参数
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                // Every dot after the first gets a 20-pixel gap on its left.
                layoutParams.leftMargin = 20;
            }
            imageView.setLayoutParams(layoutParams);
            ll_container.addView(imageView);

            // Enables the first dot; this repeats on every pass, so dot 0 ends up as the only
            // enabled dot.
            ll_container.getChildAt(0).setEnabled(true);

        }
    }

    @Override
    public void updateCollectionStatus() {
        // isCollected still holds the state from before the request, so true means the device has
        // just been removed from the collection.
        if (isCollected) {
            ToastUtils.show("已取消");
        } else {
            ToastUtils.show("已收藏");
        }

        // 获取详细信息
        mPresenter.getDeviceDetail(id, userUniquecode);
    }

    @Override
    public void setPresenter(DeviceDetailContract.Presenter presenter) {
        // Replaces the presenter that initData created.
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        // The presenter is unsubscribed before the activity is torn down, since it keeps each
        // request's Disposable.
        mPresenter.unsubscribe();
        super.onDestroy();
    }
}
