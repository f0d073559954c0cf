/*
 * Defines the two interfaces through which the device search screen and its presenter talk. The
 * presenter takes search, follow and location requests. The view gets progress, results, errors
 * and the fetched coordinates back through its callbacks.
 */
package com.elvinix.home.search;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.home.search.data.FollowResultBean;
import com.elvinix.home.search.data.SearchDeviceDataBean;
import com.elvinix.http.exception.ResponseException;

/**
 * 搜索设备页面MVP
 */
public interface SearchDeviceResultContract {

    /**
     * SearchDeviceActivity calls fetchMachineGPS only for service engineers, then follows it with
     * fetchMachineSearch.
     */
    interface Presenter extends BasePresenter {

        /*************** 搜索 ***************/

        //搜索设备接口
        void fetchMachineSearch(String uid, String macid, String areaCode);

        /*************** 关注 ***************/

        //关注设备
        void followDigger(String uid, String serial);

        /*************** 获取GPS经纬度 ***************/

        void fetchMachineGPS(String serial);
    }

    /**
     * SearchDeviceActivity implements these callbacks; getGPS may receive null, which the activity
     * handles as no location.
     */
    interface View extends BaseView<SearchDeviceResultContract.Presenter> {

        void showDialog();

        void hideDialog();

        /*************** 搜索 ***************/

        void showSearchResult(HttpBeanV3<SearchDeviceDataBean> httpBeanV3);

        void showError(ResponseException error);

        /*************** 关注 ***************/

        void showFollowDiggerResult(FollowResultBean followResultBean);

        /*************** 获取GPS经纬度 ***************/

        void getGPS(MachineRealTimeDataBean bean);
    }

}
