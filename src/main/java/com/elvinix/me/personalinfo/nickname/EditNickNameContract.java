/*
 * Defines the calls between the nickname screen and its presenter. The presenter sends the user's
 * unique code and the new nickname, and the view toggles a progress dialog and receives the server
 * reply carrying the updated user list.
 */
package com.elvinix.me.personalinfo.nickname;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;

import java.util.List;

public class EditNickNameContract {

    public interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showEditNick(HttpBeanV3<List<UserBeanV3.UserDetail>> userBean);
    }

    public interface Presenter extends BasePresenter {
        void fetchEditNick(String unique_code, String nick_name);
    }
}
