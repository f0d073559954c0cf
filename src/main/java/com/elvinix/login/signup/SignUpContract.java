/*
 * Pairs the sign-up screen's View callbacks with the Presenter requests it makes, so each side
 * reaches the other only through these methods.
 */
package com.elvinix.login.signup;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.login.signup.bean.ImageCodeBean;

public interface SignUpContract {
    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        String getPhone();

        String getVCode();

        void skip2SetPwdActivity();

        void refreshImage(ImageCodeBean imageCodeBean);

        void resetImageCode();

        void showCheckTel(HttpBeanV3<Object> body);

        void showJVerificationResult(boolean result);
    }

    interface Presenter extends BasePresenter {
        void checkPhone();

        void checkVCode();

        void jVerification(String url, String result);

        void refreshImageCode(String key);

        /**
         * Takes the image-code key and the typed image code; the activity passes imageCodeData's
         * key and the trimmed text.
         */
        void sendVCode(String imageCodeKey, String trim);
    }
}
