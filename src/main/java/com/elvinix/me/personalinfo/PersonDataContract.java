/*
 * Pairs the personal-data View with its Presenter. The presenter uploads an avatar and fetches
 * calendar and domain-account details, and the view receives each result through the matching show
 * method. showDialog and hideDialog bracket the avatar upload.
 */
package com.elvinix.me.personalinfo;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.me.calendar.bean.CalendarUserInfo;
import com.elvinix.me.personalinfo.bean.UserDomainBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 个人资料：头像上传、日历用户信息、域账号认证信息
 */
public interface PersonDataContract {

    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showHeadIcon(UserBeanV3 userBeanV3);

        void showCalendarUserInfo(CalendarUserInfo userInfo);

        void showDomainUserInf(UserDomainBean userDomainBean);
    }

    interface Presenter extends BasePresenter {

        void fetchHeadIcon(RequestBody description, MultipartBody.Part file, String usercode, String oldiconame);

        void fetchCalendarUserInfo();

        void fetchAuthenDomainInfo();
    }
}
