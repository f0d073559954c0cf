/*
 * Pairs the order screen's view callbacks with the presenter's single submit call; the view
 * receives the raw server response, and showDialog and hideDialog bracket the request.
 */
package com.elvinix.homemenu.productorder;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean.HttpBean;

public class GoodsOrderContract {
    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void BuyIntention(HttpBean<Object> bean);
    }

    interface Presenter extends BasePresenter {

        void BuyIntention(String name, String phone, String machineType, String address, String remark);
    }
}
