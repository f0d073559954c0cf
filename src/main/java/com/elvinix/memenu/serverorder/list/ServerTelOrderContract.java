/*
 * Declares the view and presenter pair for the tel order list: the presenter fetches orders and
 * logs engineer actions, and the view shows or hides a dialog, an order page or an empty state.
 */
package com.elvinix.memenu.serverorder.list;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.memenu.serverorder.bean.ServerOrderBean;

public interface ServerTelOrderContract {

    interface View extends BaseView<ServerTelOrderContract.Presenter> {

        void showDialog();

        void hideDialog();

        void showServerOrder(ServerOrderBean serverOrderBean);

        void showNoOrder();
    }

    interface Presenter extends BasePresenter {

        void fetchServerOrder(String usercode,int orderclass, int rowstart, int num);

        void engineerActionLog(String cusMobile, String cusUserCode, String srvBp, String srvMobile, String type, String resource, String number);

    }

}
