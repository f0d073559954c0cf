/*
 * Shows a horizontally scrolling strip of daily forecasts passed in through the launching intent.
 * Tapping a day flagged as bad highlights that day and fills a notice panel with its warnings.
 * initData relies on the views that initView looks up. The forecast list is the same object the
 * adapter draws from, so the click handler rewrites its active flags and passes it back through
 * setDataList to redraw the rows.
 */
package com.elvinix.devices.detail.weather;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.devices.detail.bean.WeatherBean;
import com.elvinix.devices.detail.bean.WeatherWarningBean;
import com.elvinix.devices.detail.weather.adapter.WeatherItemAdapter;

import java.util.List;

public class WeatherInfoActivity extends BaseRxActivity {
    private LinearLayout ll_list_container;
    private RecyclerView cl_weather_list;
    private LinearLayout ll_weather_notice;
    private TextView tv_weather_notice_title;
    private TextView tv_weather_notice;
    /**
     * The same list instance handed to the adapter; each warning tap rewrites the active flag on
     * every element.
     */
    private List<WeatherBean> mWeatherData;
    private WeatherItemAdapter weatherItemAdapter;

    @Override
    protected void initView() {
        setContentView(R.layout.act_weather_info);
        initToolbar("天气预报");
        ll_list_container = (LinearLayout) getView(R.id.ll_list_container);
        cl_weather_list = (RecyclerView) getView(R.id.cl_weather_list);
        ll_weather_notice = (LinearLayout) getView(R.id.ll_weather_notice);
        tv_weather_notice_title = (TextView) getView(R.id.tv_weather_notice_title);
        tv_weather_notice = (TextView) getView(R.id.tv_weather_notice);
    }

    @Override
    protected void initData() {
        Bundle b = getIntent().getExtras(); //得到传过来的bundle
        // The list arrives as a Serializable extra under the key "weatherData" and is cast
        // unchecked.
        mWeatherData = (List<WeatherBean>) b.getSerializable("weatherData");
        // A missing or empty list leaves the adapter null, so the guard below returns before any
        // click listener is registered.
        if (mWeatherData != null && mWeatherData.size() > 0) {
            weatherItemAdapter = new WeatherItemAdapter(this, mWeatherData);
            cl_weather_list.setAdapter(weatherItemAdapter);
            // Each item is sized by the adapter to a fifth of the usable width, so about five days
            // fit across the screen.
            cl_weather_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        }
        if (weatherItemAdapter == null) {
            return;
        }
        weatherItemAdapter.setOnItemClickListener(new WeatherItemAdapter.OnItemClickListener() {
            @Override
            public void onWeatherItemClick(View view, int position, WeatherBean data) {
                // Only days with isBad == 1 react; taps on other days leave the panel and the
                // highlight as they were.
                if (data.getIsBad() == 1) {
                    ll_weather_notice.setVisibility(View.VISIBLE);
                    // Clearing every flag and then setting the tapped one leaves exactly one day
                    // with active 1. setDataList then rebinds all rows so the warning icons
                    // switch.
                    for (WeatherBean weatherBean : mWeatherData) {
                        weatherBean.setActive(0);
                    }
                    mWeatherData.get(position).setActive(1);
                    weatherItemAdapter.setDataList(mWeatherData);
                    // substring(5) drops the first five characters of the date string, so the date
                    // must have at least five characters.
                    tv_weather_notice_title.setText(data.getDate().substring(5) + "预警");
                    String warnStr = "";
                    // Each warning becomes one line. The length check puts "\n" only between
                    // entries. A dayOrNight of 1 or 2 adds a day or night prefix, and null or any
                    // other value adds none. Two warnings give
                    // "prefix+name：standard，content\nname：standard，content".
                    for (WeatherWarningBean weatherWarningBean : data.getBaiduWeatherWarnList()) {
                        if (warnStr.length() > 0) {
                            warnStr += "\n";
                        }
                        if (weatherWarningBean.getDayOrNight() != null) {
                            if (1 == weatherWarningBean.getDayOrNight()) {
                                warnStr += "日间";
                            } else if (2 == weatherWarningBean.getDayOrNight()) {
                                warnStr += "夜间";
                            }
                        }
                        warnStr += weatherWarningBean.getWarnName() + "：" + weatherWarningBean.getWarnStandard() + "，" + weatherWarningBean.getWarnContent();
                    }
                    // With an empty warning list the notice text is set to an empty string.
                    tv_weather_notice.setText(warnStr);
                }
            }
        });
    }
}
