/*
 * Shows the active weather warnings for one device on a separate screen. initView inflates the
 * layout and binds four views. initData builds a WeatherDetailPresenter, reads the device id from
 * the "macId" extra and asks for warnings; the presenter later calls showWeatherWarningInfo on the
 * main thread. Each warning becomes a coloured icon-and-type badge in the ViewFlipper, plus a bold
 * title and a body text in the description container. showWeatherDetail belongs to the shared view
 * contract and does nothing here.
 */
package com.elvinix.devices.detail.weather;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.devices.detail.bean.weather.WeatherDetailBean;
import com.elvinix.devices.detail.bean.weather.WeatherWarningBean;
import com.elvinix.devices.detail.bean.weather.WeatherWarningItemBean;
import com.elvinix.devices.detail.weather.util.WeatherPictureTool;
import com.elvinix.util.TimeUtils;
import com.elvinix.util.UIUtils;

import java.util.List;

/**
 * 天气预警详情页面
 */
public class WarningDetailActivity extends BaseRxActivity implements WeatherDetailContract.View {
    private String deviceId;
    private WeatherDetailContract.Presenter mPresenter;

    private TextView tv_warning_time,tv_warning_device_no;
    private LinearLayout ll_warning_desc_view;
    private ViewFlipper vf_warning_view;

    @Override
    protected void initView() {
        setContentView(R.layout.act_weather_warning);
        initToolbar("预警详情");

        tv_warning_time = getView(R.id.tv_warning_time);
        tv_warning_device_no = getView(R.id.tv_warning_device_no);
        ll_warning_desc_view = getView(R.id.ll_warning_desc_view);
        vf_warning_view = getView(R.id.vf_warning_view);
    }

    @Override
    protected void initData() {
        // The presenter constructor calls setPresenter with itself, so mPresenter is assigned
        // twice with the same object.
        mPresenter = new WeatherDetailPresenter(this);
        // getStringExtra gives null when the extra is missing, and that null is passed straight on
        // to the request.
        deviceId = getIntent().getStringExtra("macId");
        mPresenter.fetchWeatherWarningInfoByMac(deviceId);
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
    public void showWeatherDetail(WeatherDetailBean weatherDetail) {

    }

    @Override
    public void showWeatherWarningInfo(WeatherWarningBean weatherInfo) {
        // Nothing is drawn for a null response, a null list or an empty list, so the flipper keeps
        // its layout visibility.
        if (weatherInfo == null || weatherInfo.getWeatherWarningList() == null || weatherInfo.getWeatherWarningList().size() <= 0) {
            return;
        }
        vf_warning_view.setVisibility(View.VISIBLE);
        // Removes badges left by an earlier call, so the flipper holds one child per warning in
        // this response.
        vf_warning_view.removeAllViews();
        tv_warning_device_no.setText(weatherInfo.getSerialNo());
        List<WeatherWarningItemBean> warningList = weatherInfo.getWeatherWarningList();
        for (int i = 0; i < warningList.size(); i++) {
            WeatherWarningItemBean item = warningList.get(i);
            // This is set on every pass, so the time label ends up showing the last warning's
            // publish time; with warnings A then B, B's time remains.
            tv_warning_time.setText(TimeUtils.parseTimeChina(item.getPubTime()));
            LinearLayout ll_warning_item = new LinearLayout(this);
            ll_warning_item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            ll_warning_item.setGravity(Gravity.CENTER);
            ll_warning_item.setOrientation(LinearLayout.HORIZONTAL);
            // The badge background colour is chosen from the warning level by WeatherPictureTool.
            ll_warning_item.setBackground(WeatherPictureTool.getWarningBg(this, item.getLevel()));
            ImageView img_temp = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UIUtils.dp2px(20), UIUtils.dp2px(20));
            lp.gravity = Gravity.CENTER;
            img_temp.setLayoutParams(lp);
            // If the icon code has no matching picture and the lookup throws, the exception is
            // dropped and the badge shows only the type text.
            try {
                img_temp.setImageResource(WeatherPictureTool.getWarningPicture(item.getIcon()));
            } catch (Exception e) {

            }

            TextView tv_warning_type = new TextView(this);
            LinearLayout.LayoutParams lp_warning_type = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp_warning_type.setMargins(UIUtils.dp2px(8), 0, 0, 0);
            tv_warning_type.setLayoutParams(lp_warning_type);
            // Text sizes are in sp, while the margins and the 20 by 20 icon go through dp2px so
            // they scale with screen density.
            tv_warning_type.setTextSize(12);
            tv_warning_type.setText(item.getSanyType());

            ll_warning_item.addView(img_temp);
            ll_warning_item.addView(tv_warning_type);

            TextView tv_warning_title = new TextView(this);
            LinearLayout.LayoutParams lp_warning_title = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp_warning_title.setMargins(UIUtils.dp2px(4), UIUtils.dp2px(8), UIUtils.dp2px(4), 0);
            tv_warning_title.setLayoutParams(lp_warning_title);
            tv_warning_title.setTextSize(16);
            tv_warning_title.setTextColor(getResources().getColor(R.color.important_grey));
            tv_warning_title.getPaint().setFakeBoldText(true);
            tv_warning_title.setText(item.getSanyContent());

            TextView tv_warning_desc = new TextView(this);
            LinearLayout.LayoutParams lp_warning_desc = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp_warning_desc.setMargins(UIUtils.dp2px(4), UIUtils.dp2px(8), UIUtils.dp2px(4), UIUtils.dp2px(4));
            tv_warning_desc.setLayoutParams(lp_warning_desc);
            tv_warning_desc.setTextSize(16);
            tv_warning_desc.setTextColor(getResources().getColor(R.color.important_grey));
            tv_warning_desc.setText(item.getContent());

            // The title and body are stacked in the description container in list order, and the
            // matching badge goes into the flipper, so warning i's badge is flipper child i.
            ll_warning_desc_view.addView(tv_warning_title);
            ll_warning_desc_view.addView(tv_warning_desc);
            vf_warning_view.addView(ll_warning_item);
        }
    }

    @Override
    public void setPresenter(WeatherDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
