/*
 * MVP contract for the bill list screen. The presenter fetches the bill list or sends bill
 * feedback for a user, plant and agent. The view shows the result or a message and shows or hides
 * a dialog.
 */
package com.elvinix.me.bill.list;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.me.bill.list.bean.BillBean;

import java.util.List;

public interface BillListContract {
    interface Presenter extends BasePresenter {


        void fetchBillList(String Authorization,String uid,String agent, String plant, String paystate, String brief, String paymode);

        /**
         * Takes the same values as fetchBillList, but in a different order; check the order at
         * each call.
         */
        void fetchBillFeedBack(String uid, String plant, String agent, String paystate, String paymode, String Authorization, String status);
    }

    interface View extends BaseView<Presenter> {
        void showBillList(HttpBeanV3<List<BillBean>> mHttpBean);

        void showNoBillList(String msg);

        void showDialog();
        void hideDialog();


    }
}
