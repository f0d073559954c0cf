/*
 * Pairs the navigation order list screen with its presenter. The presenter fetches one page of
 * orders and drives the view's progress dialog, list and empty state.
 */
package com.elvinix.memenu.serverorder.navigation;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.memenu.serverorder.bean.ServerOrderBean;

public interface NavigationOrderListContract {

    interface Presenter extends BasePresenter {

        /**
         * rowNo is the 1-based page index and num is the page size, as the activity sends them.
         */
        void fetchNavigationServerOrder(String userCode, int rowNo, int num);

    }

    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showServerOrder(ServerOrderBean data);

        void showNoOrder();
    }
}
