/*
 * MVP contract for the self-service step screen: the view shows or hides a progress dialog and
 * renders an ApplyBean status, and the presenter fetches that status.
 */
package com.elvinix.me.selfservice;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.me.selfservice.bean.ApplyBean;

public interface SelfServiceStepContract {
    interface View extends BaseView<Presenter>{
        public void showDialog();
        public void hideDialog();
        public void showSelfServiceStatus(ApplyBean applyBean);

    }
    interface Presenter extends BasePresenter{
        public void fetchSSUserInfo();
    }

}
