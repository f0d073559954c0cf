/*
 * MVP contract for the pre-combine order list: the presenter loads orders by srvbp, and the view
 * receives progress, list and empty-state callbacks.
 */
package com.elvinix.memenu.serverorder.combine;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.memenu.serverorder.combine.bean.FinishedOrderBean;

import java.util.List;

public interface PreCombineOrderListContract {

    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showServerOrder(List<FinishedOrderBean> data);
        void showNoOrder();

    }

    interface Presenter extends BasePresenter {

        void fetchPreCombineOrder(String srvbp);
    }
}
