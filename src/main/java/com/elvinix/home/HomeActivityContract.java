/*
 * Declares the presenter and view contract for the home activity. The Presenter extends
 * BasePresenter with void requests for ads, login, machine detail, QR checks, terminal binding,
 * MQTT and region configuration, and intelligent reminders. The View receives their outcomes as
 * callbacks.
 */
package com.elvinix.home;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.home.bean.HomeIntelligentReminderBean;
import com.elvinix.home.bean.TerminalBean;
import com.elvinix.home.bean.UserQrCodeInfoBean;
import com.elvinix.me.settings.bean.UserPersonalSettingBean;
import com.elvinix.splash.advertisement.bean.AdBean;

import java.util.List;

public interface HomeActivityContract {
    interface Presenter extends BasePresenter {
        void getAdImage();
        void doAuth(String userName,String password);
        void fetchMachineDetail(String machineNumber);

        /**
         * 设置用户偏好
         * @param personalSetting
         */
        void setPersonalSetting(UserPersonalSettingBean personalSetting);

        void checkQrCode(String deviceId,String cityCode);

        /**
         * All seven parameters are Strings, so swapping two of them still compiles, and callers
         * must keep the declared order.
         */
        void fetchBindTerminal(String machineNumber, String terminalId, String channel, String engineerId, String exclusiveId, String qrCode, String brand);


        void fetchMqttConfig();

        void fetchProvinceCityData();

        void fetchHomeIntelligentReminder();

        /**
         * reminderID is an int, and showIntelligentReminderProcessing receives a boxed Boolean
         * that can be null.
         */
        void fetchIntelligentReminderProcessing(int reminderID);

        void fetchIsZjEngineer();
    }

    interface View extends BaseView<Presenter> {
        void preLoadImage(AdBean result);
        /**
         * The auth outcome arrives wrapped in HttpBeanV3<Boolean>, while showLoginFailed is a
         * separate callback with no arguments.
         */
        void showAuthResult(HttpBeanV3<Boolean> booleanHttpBeanV3);
        void showMachineDetail(DetailData detailData);

        void showTerminalBean(HttpBeanV3<TerminalBean> result);
        void showDialog();
        void hideDialog();

        void showPage(boolean isZjUser);

        void showLoginFailed();

        /**
         * 扫码后返回验证信息
         * @param userQrCodeInfo
         */
        void showQrCodeInfo(UserQrCodeInfoBean userQrCodeInfo);

        void showHomeIntelligentReminder(List<HomeIntelligentReminderBean> dataList);

        void showIntelligentReminderProcessing(Boolean aBoolean);
    }

}
