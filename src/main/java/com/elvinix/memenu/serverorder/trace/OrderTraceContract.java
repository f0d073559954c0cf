/*
 * Links the order trace screen to its presenter: the presenter fetches a trace by order number,
 * and the view toggles a progress dialog and shows the result.
 */
package com.elvinix.memenu.serverorder.trace;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.memenu.serverorder.trace.bean.OrderTraceBean;

public interface OrderTraceContract {

    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showOrderTrace(OrderTraceBean bean);

    }

    interface Presenter extends BasePresenter {

        void fetchOrderTrace(String no);

    }
}
