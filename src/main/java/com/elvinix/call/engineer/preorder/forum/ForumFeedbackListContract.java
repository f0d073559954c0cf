/*
 * Defines the contract between a presenter that fetches pages of pre-orders and updates a
 * pre-order's status, and a view that shows the fetched list, reloads it and shows or hides a
 * dialog.
 */
package com.elvinix.call.engineer.preorder.forum;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.engineer.preorder.forum.bean.PreOrderBean;

import java.util.List;

public interface ForumFeedbackListContract {

    interface Presenter extends BasePresenter {

        void fetchPreOrderList(int pageNo, int pageSize, int orderType, String keywords);

        void updatePreOrderStatus(String status,String feedback,int feedbackId,String type);

    }

    interface View extends BaseView<Presenter> {

        void showPreOrderList(List<PreOrderBean> objList);

        void reLoadList();

        void showDialog();

        void hideDialog();
    }
}
