/*
 * Pairs the balance-history screen with its presenter: the presenter fetches payments by unique
 * code, page and size, and the view toggles a progress dialog and shows the list.
 */
package com.elvinix.memenu.balance;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.memenu.balance.bean.PaymentBean;

import java.util.List;

public interface MineBalanceHisContract {

    interface View extends BaseView<Presenter> {

        void showDialog();
        void hideDialog();
        void showPaymentList(List<PaymentBean> dataList);
    }

    interface Presenter extends BasePresenter {

        void getPayments(String bank_uniquecode,int rowstart,int rowend);
    }
}
