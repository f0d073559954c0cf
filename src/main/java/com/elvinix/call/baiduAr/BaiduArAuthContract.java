/*
 * Pairs the authorization screen with its presenter. The presenter's fetch calls run the lookups
 * and report back through the view's show methods. The view also exposes calls that show and hide
 * a progress dialog.
 */
package com.elvinix.call.baiduAr;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.baiduAr.bean.ThirdAppAuthCodeBean;
import com.elvinix.call.baiduAr.bean.ThirdAppBaseBean;

public interface BaiduArAuthContract {
    interface View extends BaseView<BaiduArAuthContract.Presenter> {
        void showDialog();

        void hideDialog();

        void showAuthResult(ThirdAppAuthCodeBean authResultBean);

        void showThirdAuthResult(String ak);

        void showThirdAppBaseData(ThirdAppBaseBean authBaseBean);
    }

    interface Presenter extends BasePresenter {
        void fetchThirdAppBaseByAuthCode(String authCode, String deviceCode);

        void fetchThirdAppBaseByAppKey(String appkey);

        void fetchThirdAppAuthCode(String appKey, String deviceCode);

        /**
         * Unlike fetchThirdAppAuthCode, this call also takes an isFirst flag and an auth type; the
         * activity passes its app key as aiNo.
         */
        void fetchAuthCode(String aiNo, boolean isFirst, int authType, String deviceCode);
    }
}
