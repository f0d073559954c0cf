/*
 * Defines the two sides of the complaint order list screen: the view shows or hides a progress
 * dialog and displays a list, and the presenter fetches that list for a phone number.
 */
package com.elvinix.memenu.complain.list;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.memenu.complain.list.bean.ComplainBean;

import java.util.List;

/**
 * 投诉订单协议和接口
 */
public interface ComplainListContract {

    interface View extends BaseView<Presenter> {
        /**
         * 显示对话框
         */
        void showDialog();

        /**
         * 隐藏对话框
         */
        void hideDialog();

        /**
         * 展示获取的投诉订单列表
         *
         * @param dataList 投诉订单列表
         */
        void showComplainList(List<ComplainBean> dataList);
    }

    interface Presenter extends BasePresenter {
        /**
         * 拉取投诉订单列表
         *
         * @param deviceContact 电话号码
         */
        void fetchComplainOrderList(String deviceContact);
    }
}
