/*
 * Defines the view–presenter pair: progress dialog control and a success callback, plus a single
 * lookup request.
 */
package com.elvinix.me.bill.account;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;

public interface AddAccountContract {
    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void getCrmUserInfo(String moblie,String cardNo);
    }

    interface Presenter extends BasePresenter {

        void fetchBillUserInfo(String moblie,String encryIdCardNo);
    }
}
