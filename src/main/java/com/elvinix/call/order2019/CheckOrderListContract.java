/*
 * Defines the contract for the inspection order list: the view shows loading, a page of orders or
 * an empty state, and the presenter fetches one page by number and size.
 */
package com.elvinix.call.order2019;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.order2019.bean.CheckOrderBean;

public interface CheckOrderListContract {

    interface View extends BaseView<CheckOrderListContract.Presenter> {

        void showDialog();

        void hideDialog();

        void showServerOrder(CheckOrderBean data);

        void showNoOrder();

    }

    interface Presenter extends BasePresenter {
        void fetchCheckOrder(int currentPage, int pageSize);

    }
}
