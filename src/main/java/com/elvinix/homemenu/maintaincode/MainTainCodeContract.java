/*
 * Pairs the view and presenter interfaces of the maintenance-code screen. The presenter takes the
 * user's name and mobile plus the device and random codes, and the view toggles progress and
 * renders the response.
 */
package com.elvinix.homemenu.maintaincode;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean.HttpBean;

public class MainTainCodeContract {

    public interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showFitPwd(HttpBean<MainTainCodeBean> result);
    }

    public interface Presenter extends BasePresenter {

        void fetchFitPwd(String name, String mobile,String deviceCode,String rnCode);
    }

}
