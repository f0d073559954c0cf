/*
 * Pairs the view and presenter interfaces of the maintenance-ledger screens: the presenter fetches
 * either a paged ledger or one device's maintenance entries, and the view shows or hides progress
 * and renders whichever result arrives.
 */
package com.elvinix.memenu.maintain;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;

import java.util.List;

public class MainTainContract {

    public interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showMainTainList(HttpBeanV3<List<MaintainBean>> bean);

        void showDeviceMaintainList(List<MainTainDetailBean> bean);
    }

    public interface Presenter extends BasePresenter {
        void fetchMainTain(String userCode, int macclass, int rowStart, int pageSize, String filterTxt);

        void fetchDeviceMaintainList(String serialNo);
    }
}
