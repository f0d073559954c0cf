/*
 * Pairs the live page view with its presenter: the presenter fetches a token from a request bean
 * and answers through loginToValvoZa, which gets null when the fetch fails.
 */
package com.elvinix.homemenu.forum.live;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.forum.live.bean.ValvoZaRequestBean;
import com.elvinix.homemenu.forum.live.bean.ValvoZaResponseBean;

public interface LiveHomePageContract {

    interface View extends BaseView<Presenter> {

        void showDialog();
        void hideDialog();
        void loginToValvoZa(ValvoZaResponseBean valvoZaResponse);
    }

    interface Presenter extends BasePresenter {

        void fetchValvoZaToken(ValvoZaRequestBean requestBean);
    }

}
