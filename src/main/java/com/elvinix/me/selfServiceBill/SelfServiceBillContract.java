/*
 * Pairs the bill screen's view and presenter: the presenter fetches the monthly bills, and the
 * view shows or hides progress and receives the month list.
 */
package com.elvinix.me.selfServiceBill;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.me.selfServiceBill.bean.SelfServiceMonthBillBean;

import java.util.List;

public interface SelfServiceBillContract {

    interface View extends BaseView<SelfServiceBillContract.Presenter> {

        /**
         * showDialog and hideDialog bracket one request.
         */
        void showDialog();

        void hideDialog();

        /**
         * 设置Bean对象
         */
        void fetchSelfServiceBillBean(List<SelfServiceMonthBillBean> bean);
    }

    interface Presenter extends BasePresenter {
        /**
         * 获取数据
         */
        void submitSelfServiceBillParameters();
    }
}
