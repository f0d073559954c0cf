/*
 * Pairs the completion-detail screen with its presenter: the presenter fetches a result by
 * pre-order id, and the view toggles a progress dialog and shows the returned OrderResultBean.
 */
package com.elvinix.call.engineer.selfService;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.engineer.selfService.bean.OrderResultBean;

public class OrderCompleteDetailContract {

    public interface View extends BaseView<Presenter> {
        void hideDialog();
        void showDialog();
        void showOrderResult(OrderResultBean orderResultBean);

    }

    public interface Presenter extends BasePresenter {
        void fetchCompleteOrderDetail(String preOrderId);
    }
}
