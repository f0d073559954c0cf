/*
 * Main weather screen for one device: current conditions, a 24-hour strip, a horizontal day list
 * and a tappable warning banner. initData reads the intent extras, picks a day or night
 * background, sets up the day list and fires two independent requests through the presenter. One
 * request uses the area code for the forecast and the other uses the device id for warnings. Their
 * results arrive in showWeatherDetail and showWeatherWarningInfo, in either order. Tapping the
 * warning banner opens WarningDetailActivity for the same device, which fetches the warnings again
 * itself.
 */
package com.elvinix.devices.detail.weather;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.devices.detail.bean.weather.WeatherDayItemBean;
import com.elvinix.devices.detail.bean.weather.WeatherDetailBean;
import com.elvinix.devices.detail.bean.weather.WeatherHourItemBean;
import com.elvinix.devices.detail.bean.weather.WeatherNowItemBean;
import com.elvinix.devices.detail.bean.weather.WeatherWarningBean;
import com.elvinix.devices.detail.bean.weather.WeatherWarningItemBean;
import com.elvinix.devices.detail.weather.adapter.WeatherItemZJAdapter;
import com.elvinix.devices.detail.weather.util.WeatherPictureTool;
import com.elvinix.devices.detail.weather.view.IndexHorizontalScrollView;
import com.elvinix.devices.detail.weather.view.My24HourView;
import com.elvinix.util.SunRiseSet;
import com.elvinix.util.UIUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 天气详情页面
 */
public class WeatherDetailActivity extends BaseRxActivity implements WeatherDetailContract.View {

    private String deviceId, adCode, addressDetail;
    private double longitude, latitude;
    private WeatherDetailContract.Presenter mPresenter;
    /**
     * Backing list for the day adapter; showWeatherDetail replaces it with a new list on every
     * call and hands that list to the adapter.
     */
    private List<WeatherDayItemBean> mWeatherData;
    private WeatherItemZJAdapter weatherItemAdapter;
    private LinearLayout ll_list_container, ll_weather_notice, ll_warning_view,ll_weather_now_bg;
    private RecyclerView cl_weather_list;
    private TextView tv_weather_notice_title, tv_weather_notice
            , tv_address, tv_temp, tv_feel_like, tv_max_temp, tv_min_temp,tv_weather_info;
    private ImageView iv_weather_icon;
    private IndexHorizontalScrollView ihs_hour_weather_info;
    private ViewFlipper vf_warning_view;

    @Override
    protected void initView() {
        setContentView(R.layout.act_weather_detail);

        ll_list_container = getView(R.id.ll_list_container);
        cl_weather_list = getView(R.id.cl_weather_list);
        ll_weather_notice = getView(R.id.ll_weather_notice);
        tv_weather_notice_title = getView(R.id.tv_weather_notice_title);
        tv_weather_notice = getView(R.id.tv_weather_notice);

        ll_warning_view = getView(R.id.ll_warning_view);
        ll_weather_now_bg = getView(R.id.ll_weather_now_bg);
        ihs_hour_weather_info = getView(R.id.ihs_hour_weather_info);

        vf_warning_view = getView(R.id.vf_warning_view);
        tv_address = getView(R.id.tv_address);
        tv_temp = getView(R.id.tv_temp);
        tv_feel_like = getView(R.id.tv_feel_like);
        tv_weather_info = getView(R.id.tv_weather_info);
        iv_weather_icon = getView(R.id.iv_weather_icon);
        tv_max_temp = getView(R.id.tv_max_temp);
        tv_min_temp = getView(R.id.tv_min_temp);
    }

    @Override
    protected void initData() {
        mPresenter = new WeatherDetailPresenter(this);
        deviceId = getIntent().getStringExtra("macId");
        adCode = getIntent().getStringExtra("adCode");
        addressDetail = getIntent().getStringExtra("addressDetail");
        longitude = getIntent().getDoubleExtra("longitude", 0);
        latitude = getIntent().getDoubleExtra("latitude", 0);
        // Both coordinates default to 0 when absent, and only positive values pick a background.
        // For example, longitude 116.4 and latitude 39.9 are checked with SunRiseSet.isDay, while
        // a negative or missing value leaves the layout's own background.
        if (longitude > 0 && latitude > 0) {
            if (SunRiseSet.isDay(longitude, latitude)) {
                ll_weather_now_bg.setBackground(getResources().getDrawable(R.drawable.shape_blue_round));
            } else {
                ll_weather_now_bg.setBackground(getResources().getDrawable(R.drawable.shape_black_round));
            }
        }
        tv_address.setText(addressDetail);
        initToolbar(deviceId);
        // The day list starts empty and scrolls horizontally; showWeatherDetail fills it later.
        mWeatherData = new ArrayList<>();
        weatherItemAdapter = new WeatherItemZJAdapter(this, mWeatherData);
        cl_weather_list.setAdapter(weatherItemAdapter);
        cl_weather_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The two requests are not chained, so the warning banner can appear before or after the
        // forecast.
        mPresenter.fetchWeatherDetailWhole(adCode);
        mPresenter.fetchWeatherWarningInfoByMac(deviceId);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Clicks on the banner are routed to this activity's onClick.
        ll_warning_view.setOnClickListener(this);

        weatherItemAdapter.setOnItemClickListener(new WeatherItemZJAdapter.OnItemClickListener() {
            @Override
            public void onWeatherItemClick(View item, int position, WeatherDayItemBean itemBean) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the handler in try/finally, so the exit call and click
        // tracking still run if starting the activity throws.
        Callback.onClick_enter(v);
        try {
            // Only the warning banner is handled; any other click reaches just the tracking calls.
            if (v.getId() == R.id.ll_warning_view) {
                Intent intent_warning = new Intent(this, WarningDetailActivity.class);
                // The same "macId" key is read by WarningDetailActivity.initData.
                intent_warning.putExtra("macId", deviceId);
                startActivity(intent_warning);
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
    public void showWeatherDetail(WeatherDetailBean weatherDetail) {
        // A fresh list on each call keeps repeated responses from piling days onto earlier ones.
        mWeatherData = new ArrayList<>();
        // Each section sits in its own try block that catches Throwable, so a null section or bad
        // value in the response skips only that section and the rest still render.
        try {
            WeatherNowItemBean nowItemBean = weatherDetail.getNowWeatherM().getNow();
            // Values are shown as returned: temp "25" gives "25°" and feelsLike "23" gives
            // "体感23°".
            tv_temp.setText(nowItemBean.getTemp() + "°");
            tv_feel_like.setText("体感" + nowItemBean.getFeelsLike() + "°");
            // For text 晴, wind direction 东南风, scale 3 and humidity 60, this builds "晴 | 东南风3级
            // 湿度60%".
            tv_weather_info.setText(nowItemBean.getText()+" | "+nowItemBean.getWindDir()+nowItemBean.getWindScale()+"级 湿度"+nowItemBean.getHumidity()+"%");
            iv_weather_icon.setImageResource(WeatherPictureTool.getWeatherPicture(nowItemBean.getIcon()));
        } catch (Throwable t) {

        }

        try {
            My24HourView hourWeatherInfoView = new My24HourView(this, weatherDetail.getTwentyFourHoursWeatherM().getTwentyFourHours());
            // This runs before the new view is attached, so if any hour's temperature fails to
            // parse, the exception skips the swap and the old 24-hour view stays.
            initMaxMinTemp(weatherDetail.getTwentyFourHoursWeatherM().getTwentyFourHours());

            ihs_hour_weather_info.setToday24HourView(hourWeatherInfoView);
            ihs_hour_weather_info.removeAllViews();
            ihs_hour_weather_info.addView(hourWeatherInfoView);
        } catch (Throwable t) {

        }

        try {
            // A null seven-day section throws here, and the adapter keeps its previous data.
            mWeatherData.addAll(weatherDetail.getSevenDaysWeatherM().getSevenDays());
            if (mWeatherData != null && mWeatherData.size() > 0) {
                // This call is needed because mWeatherData was just replaced and is no longer the
                // list the adapter was built with; an empty list is never passed.
                weatherItemAdapter.setDataList(mWeatherData);
            }
        } catch (Throwable t) {

        }
    }

    @Override
    public void showWeatherWarningInfo(WeatherWarningBean weatherInfo) {
        // With no warnings, the banner and flipper keep their layout visibility; only a non-empty
        // list makes them visible.
        if (weatherInfo == null || weatherInfo.getWeatherWarningList() == null || weatherInfo.getWeatherWarningList().size() <= 0) {
            return;
        }
        ll_warning_view.setVisibility(View.VISIBLE);
        vf_warning_view.setVisibility(View.VISIBLE);
        vf_warning_view.removeAllViews();
        List<WeatherWarningItemBean> warningList = weatherInfo.getWeatherWarningList();
        for (int i = 0; i < warningList.size(); i++) {
            WeatherWarningItemBean item = warningList.get(i);
            LinearLayout ll_warning_item = new LinearLayout(this);
            ll_warning_item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            ll_warning_item.setOrientation(LinearLayout.VERTICAL);

            TextView tv_warning_title = new TextView(this);
            tv_warning_title.setTextSize(14);
            tv_warning_title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            tv_warning_title.setText(item.getSanyType());
            tv_warning_title.setLines(1);
            tv_warning_title.getPaint().setFakeBoldText(true);
            tv_warning_title.setEllipsize(TextUtils.TruncateAt.END);
            // This second setText replaces the type set above, so the one-line bold title shows
            // the warning content, cut with an ellipsis when it is too long.
            tv_warning_title.setText(item.getSanyContent());

            LinearLayout ll_warning_type = new LinearLayout(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.setMargins(0, UIUtils.dp2px(4), 0, 0);
            ll_warning_type.setLayoutParams(lp);
            ll_warning_type.setGravity(Gravity.CENTER);
            ll_warning_type.setOrientation(LinearLayout.HORIZONTAL);
            // The badge colour comes from the warning level and the icon below from its icon code;
            // a failed icon lookup is swallowed and leaves only the type text.
            ll_warning_type.setBackground(WeatherPictureTool.getWarningBg(this, item.getLevel()));

            ImageView img_warning_type = new ImageView(this);
            LinearLayout.LayoutParams lp_warning_type = new LinearLayout.LayoutParams(UIUtils.dp2px(20), UIUtils.dp2px(20));
            lp_warning_type.gravity = Gravity.CENTER;
            img_warning_type.setLayoutParams(lp_warning_type);
            try {
                img_warning_type.setImageResource(WeatherPictureTool.getWarningPicture(item.getIcon()));
            } catch (Exception e) {

            }

            TextView tv_warning_type = new TextView(this);
            LinearLayout.LayoutParams lp_tv_warning = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp_tv_warning.setMargins(UIUtils.dp2px(8), 0, 0, 0);
            tv_warning_type.setLayoutParams(lp_tv_warning);
            tv_warning_type.setTextSize(12);
            tv_warning_type.setText(item.getSanyType());

            ll_warning_type.addView(img_warning_type);
            ll_warning_type.addView(tv_warning_type);

            ll_warning_item.addView(tv_warning_title);
            ll_warning_item.addView(ll_warning_type);
            // Each warning is one flipper child, with its title above its badge.
            vf_warning_view.addView(ll_warning_item);
        }
    }


    /**
     * 计算最高最低气温
     */
    private void initMaxMinTemp(List<WeatherHourItemBean> twentyFourHours) {
        // An empty list leaves both labels unchanged.
        if (twentyFourHours.size() > 0) {
            // The values are seeded from the first hour, then every hour, including the first, is
            // compared. For temps "20", "25" and "18", this yields max 25 and min 18. A value such
            // as "20.5" or null makes parseInt throw, and the caller catches that.
            int tempMax = Integer.parseInt(twentyFourHours.get(0).getTemp());
            int tempMin = Integer.parseInt(twentyFourHours.get(0).getTemp());
            for (WeatherHourItemBean bean : twentyFourHours) {
                int temp = Integer.parseInt(bean.getTemp());
                if (temp > tempMax) {
                    tempMax = temp;
                }
                if (temp < tempMin) {
                    tempMin = temp;
                }
            }
            tv_max_temp.setText(tempMax+"°");
            tv_min_temp.setText(tempMin+"°");
        }
    }

    @Override
    public void setPresenter(WeatherDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
