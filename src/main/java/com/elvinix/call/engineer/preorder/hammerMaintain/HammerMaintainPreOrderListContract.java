/*
 * Declares the two sides of a paged pre-order list: the presenter fetches one page by page number,
 * page size and serial filter, and the view shows or hides a progress dialog, reloads its list and
 * receives each page of CheckPreOrderBean items.
 */
package com.elvinix.call.engineer.preorder.hammerMaintain;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.engineer.preorder.check.bean.CheckPreOrderBean;

import java.util.List;

public interface HammerMaintainPreOrderListContract {

    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void refreshListDate();

        void showCheckPreOrderList(List<CheckPreOrderBean> grabOrderList);
    }

    interface Presenter extends BasePresenter {
        void fetchCheckPreOrderList(int currentPage, int pageSize, String serialNo);
    }
}
