/*
 * Contract between the weather screens and their presenter: the view shows or hides a progress
 * dialog and renders forecast and warning results, and the presenter starts the two fetches.
 */
package com.elvinix.devices.detail.weather;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.detail.bean.weather.WeatherDetailBean;
import com.elvinix.devices.detail.bean.weather.WeatherWarningBean;

public interface WeatherDetailContract {

    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showWeatherDetail(WeatherDetailBean weatherDetail);

        void showWeatherWarningInfo(WeatherWarningBean weatherInfo);
    }

    interface Presenter extends BasePresenter {

        void fetchWeatherDetailWhole(String adCode);

        void fetchWeatherWarningInfoByMac(String macNo);

    }
}
