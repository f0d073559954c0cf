/*
 * Pairs the forgot-password screen's view and presenter: the view supplies the typed phone and
 * code and applies results to the screen, and the presenter checks the phone, loads image codes,
 * and sends and checks verification codes.
 */
package com.elvinix.login.forgetpwd;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.login.signup.bean.ImageCodeBean;

public interface ForgetPwdContract {
    interface View extends BaseView<Presenter>{
        void showDialog();
        void hideDialog();
        String getPhone();
        String getVCode();
        void skip2SetPwdActivity(String userCode);
        void showCheckPhone(int code);
        void showJVerificationResult(boolean isSuccess);
        void refreshImage(ImageCodeBean imageCodeBean);
        void resetImageCode();
    }
    interface Presenter extends BasePresenter{
        void checkPhone();
        void checkVCode();
        void jVerification(String phone,String token);
        void refreshImageCode(String key);
        void sendVCode(String key,String code);
    }
}
