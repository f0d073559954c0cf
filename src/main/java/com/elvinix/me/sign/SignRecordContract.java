/*
 * Declares the sign-in screen's view and presenter interfaces: the presenter starts a sign-in or a
 * record request for a user code, and the view receives each result object through the matching
 * method, with showDialog and hideDialog around the request.
 */
package com.elvinix.me.sign;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.market.bean.ResultObject;

import java.util.List;

public class SignRecordContract {
    interface View extends BaseView<Presenter> {
        void showDialog();
        void hideDialog();
        /**
         * 用户签到
         * @param object
         */
        void userSign(ResultObject<Object> object);
        /**
         * 用户签到记录
         * @param object
         */
        void userSignRecord(ResultObject<List<SignRecordBean>> object);
    }
    interface Presenter extends BasePresenter {
        /**
         * 用户签到
         * @param uniquecode
         */
        void userSign(String uniquecode);
        /**
         * 用户签到记录
         * @param uniquecode
         */
        void userSignRecord(String uniquecode, String year, String month);
    }
}
