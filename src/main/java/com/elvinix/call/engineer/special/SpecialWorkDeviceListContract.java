/*
 * Pairs the device list view and presenter: fetchSmashDeviceList ends in showSmashDeviceData, with
 * showDialog and hideDialog bracketing the request.
 */
package com.elvinix.call.engineer.special;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.engineer.preorder.smash.bean.SmashDeviceBean;

import java.util.List;

public interface SpecialWorkDeviceListContract {
    interface View extends BaseView<Presenter> {

        void showDialog();
        void hideDialog();

        /**
         * 展示破碎设备列表
         * @param smashDeviceData
         */
        void showSmashDeviceData(List<SmashDeviceBean> smashDeviceData);
    }

    interface Presenter extends BasePresenter {
        /**
         * 获取破碎设备列表
         */
        void fetchSmashDeviceList();
    }
}
