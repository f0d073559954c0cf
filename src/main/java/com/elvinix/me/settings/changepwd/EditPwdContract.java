/*
 * Declares the view and presenter contract between the change-password screen and its presenter:
 * the presenter starts the request, and the view shows progress, the server reply or an error
 * message.
 */
package com.elvinix.me.settings.changepwd;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;

import java.util.List;

public class EditPwdContract {
    public interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showEditPwd(HttpBeanV3<List<UserBeanV3.UserDetail>> bean);

        void showServerResponseError(String msg);

    }

    public interface Presenter extends BasePresenter {

        void fetchPwdChange(String usercode, String oldpwd, String newpwd);
    }
}
