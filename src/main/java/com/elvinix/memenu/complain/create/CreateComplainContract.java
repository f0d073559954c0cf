/*
 * Pairs a screen and a presenter for submitting a complaint: the presenter sends the complaint,
 * and the view shows a progress dialog and then the server's result.
 */
package com.elvinix.memenu.complain.create;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.memenu.complain.create.bean.CreateComplainBean;

public interface CreateComplainContract {

    interface View extends BaseView<Presenter> {

        void showCreateOrderResult(HttpBeanV3 verifyResult);

        void showDialog();

        void hideDialog();
    }

    interface Presenter extends BasePresenter {
        void createComplainOrder(CreateComplainBean infoBean);
    }
}
