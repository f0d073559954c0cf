/*
 * Defines the view and presenter pair for the fault pre-order list: the presenter fetches pages
 * and changes an order's status, and it reports back through the view's dialog, list and reload
 * callbacks.
 */
package com.elvinix.call.engineer.preorder.fault;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.engineer.preorder.forum.bean.PreOrderBean;

import java.util.List;

public interface FaultOrderListContract {

    interface View extends BaseView<FaultOrderListContract.Presenter> {

        void showDialog();

        void hideDialog();

        /**
         * 刷新预工单界面
         *
         */
        void showPreOrderList(List<PreOrderBean> resultListDto);

        /**
         * Called after a status change succeeds, so the list is fetched again from the first page.
         */
        void reLoadList();
    }

    interface Presenter extends BasePresenter {
        /**
         * 获取预工单
         */
        void fetchPreOrderList(int pre_order_type_id, int rowStart, int pageSize, String user_id);

        /**
         * 修改预工单状态
         *  @param pre_order_code 预工单编号
         * @param set_status 预工单状态
         * @param reject_desc 拒绝原因
         */
        void updatePreOrderStatus(String pre_order_code, String reject_desc,
                                  int set_status, String sr_num);
    }
}
