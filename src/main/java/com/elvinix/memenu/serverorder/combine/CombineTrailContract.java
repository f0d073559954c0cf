/*
 * Declares the presenter and view for linking the service tracks of two finished orders.
 */
package com.elvinix.memenu.serverorder.combine;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.memenu.serverorder.combine.bean.FinishedOrderBean;

import java.util.List;

/**
 * 轨迹关联契约
 */
public interface CombineTrailContract {

    interface Presenter extends BasePresenter {

        /**
         * time is the first ten characters of the header order's update time, which is how the
         * activity passes it.
         */
        void fetchFinishedServerOrder(String time);

        /**
         * The view expects the answer as a call to either showDistanceDialog or doCombineOrder,
         * with the same two order numbers.
         */
        void fetchOrderDistance(String orderNo, String targetOrderNo);

        void combineOrder(String orderNo, String targetOrderNo);
    }

    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showServerOrder(List<FinishedOrderBean> serverOrderData);

        void showNoOrder();

        void showDistanceDialog(String orderNo, String targetOrderNo);

        void doCombineOrder(String orderNo, String targetOrderNo);

        void combineSuccess();
    }
}
