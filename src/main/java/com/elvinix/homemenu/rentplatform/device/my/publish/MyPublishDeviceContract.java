/*
 * Pairs a presenter that fetches one page of the user's published devices with a view that shows a
 * loading dialog and renders the server response.
 */
package com.elvinix.homemenu.rentplatform.device.my.publish;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;

import java.util.List;

public interface MyPublishDeviceContract {

    interface Presenter extends BasePresenter {
        //获取我发布的设备
        void getMyPublishDevice(String userUniquecode, int pageNo, int pageSize);

    }

    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showMyPublishDevice(HttpBeanV3<List<MyPublishDeviceBean>> list);

    }
}
