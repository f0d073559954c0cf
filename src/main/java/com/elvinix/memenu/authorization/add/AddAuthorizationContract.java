/*
 * Pairs the add-authorization screens with their presenter. The presenter runs the authorize,
 * transfer, config and phone-check requests and hands each reply back through the matching show
 * callback on the view. showDialog and hideDialog bracket each request so the view can show
 * progress while it runs.
 */
package com.elvinix.memenu.authorization.add;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.login.login.data.UserConfigBean;

import java.util.List;

public class AddAuthorizationContract {
    public interface View extends BaseView<AddAuthorizationContract.Presenter> {
        void showAddAuth(HttpBeanV3<List<UserBeanV3.UserDetail>> bean);

        void showTransfer(HttpBeanV3<Object> bean);

        void showDialog();

        void hideDialog();

        void showUserConfig(HttpBeanV3<UserConfigBean> bean);

        void showCheckTel(int code);


    }

    public interface Presenter extends BasePresenter {
        //添加授权
        void fetchAddAuth(String userCode, String fUserCode, String macid, boolean macdata, boolean macservice, boolean macpayment);

        //账户转移
        void fetchTransfer(String usercode_old, String userphone_new, String macid, Boolean mactranster);

        //获取配置的状态
        void fetchUserConfig(String usercode);

        //检查手机号是否已存在账户
        void checkTel(String phone);

    }
}
