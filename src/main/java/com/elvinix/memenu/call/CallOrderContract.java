/*
 * Pairs presenter and view for the work-order machine list: the view requests one page, and the
 * presenter brackets the request with showDialog and hideDialog and passes the response to
 * showCallOrder.
 */
package com.elvinix.memenu.call;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;

import java.util.List;

public interface CallOrderContract {
    interface Presenter extends BasePresenter {
        //请求工单机器列表
        void fetchCalllOrder(String accid, int type,int rowStar,int pageSize);

    }

    interface View extends BaseView<Presenter> {
        //显示工单机器列表
        void showCallOrder(HttpBeanV3<List<CallOrderBean>> mCallOrderBean);

        void showDialog();

        void hideDialog();
    }
}
