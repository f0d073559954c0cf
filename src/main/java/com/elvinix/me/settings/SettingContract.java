/*
 * Pairs a settings screen with its presenter. The presenter runs the logout, time-format,
 * personal-setting and version-check requests, and the view receives the logout response,
 * loading-dialog toggles and the version result.
 */
package com.elvinix.me.settings;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.home.bean.AppVersionBean;
import com.elvinix.me.settings.bean.UserPersonalSettingBean;

public interface SettingContract {
    interface View extends BaseView<Presenter> {
        void logOutAction(HttpBeanV3 response);

        void showDialog();

        void hideDialog();

        /**
         * SettingPresenter passes null here when the version check fails, so implementations must
         * handle null.
         */
        void showAppVersion(AppVersionBean appVersionBean);
    }

    interface Presenter extends BasePresenter {
         void doLogOut(String userCode, String loginLocationCode, int sysType);

         void setTimeFormat(int timeFormat);

         void setPersonalSetting(UserPersonalSettingBean settingBean);

         void fetchCheckAppVersion(String appVersion);
    }
}
