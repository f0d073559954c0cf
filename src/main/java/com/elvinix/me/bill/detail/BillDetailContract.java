/*
 * Pairs the bill detail view, which toggles a progress dialog and shows the item list, with a
 * presenter that fetches a month's items by plant, agent, ID card, type and date.
 */
package com.elvinix.me.bill.detail;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.me.bill.detail.bean.BillDetailBean;

import java.util.List;

public interface BillDetailContract {
    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showBillDetailList(List<BillDetailBean> billDetailBeanList);
    }

    interface Presenter extends BasePresenter {
        void fetchBillDetailData(String plantBP, String agentBP, String IDCardNo, String type, String date);
    }
}
