/*
 * Pairs the complaint detail screen with its presenter: the presenter fetches a complaint's
 * processing steps by number, and the view shows them between progress dialog calls.
 */
package com.elvinix.memenu.complain.detail;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.memenu.complain.detail.bean.ComplainProcessBean;

import java.util.List;

public interface ComplainDetailContract {

    interface View extends BaseView<Presenter> {

        void showComplainDetail(List<ComplainProcessBean> data);

        void showDialog();

        void hideDialog();
    }

    interface Presenter extends BasePresenter {
        void fetchComplainOrderDetail(String complainNo);

    }
}
