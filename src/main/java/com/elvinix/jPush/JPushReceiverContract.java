/*
 * Pairs a view and presenter for push-driven requests: the presenter fetches an app info list or
 * an SXBank page URL, and the view stores the list or opens that page.
 */
package com.elvinix.jPush;

import android.content.Context;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.home.bean.UniAppInfoBean;

import java.util.List;

public interface JPushReceiverContract {

    interface View extends BaseView<Presenter> {

        void storeUniAppInfo(List<UniAppInfoBean> uniAppInfoList, String appId, Context context);

        void showSXBankNewPage(String url);
    }


    interface Presenter extends BasePresenter {

        void fetchUniAppInfo(String appId, String event, Context context);

        void fetchSXBankNewUrl(String clientId, String uid);
    }
}
