/*
 * MVP contract for the smashed-device list: the presenter fetches the list, and the view toggles a
 * progress dialog and renders whatever list it receives.
 */
package com.elvinix.call.engineer.preorder.smash;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.engineer.preorder.smash.bean.SmashDeviceBean;

import java.util.List;

/**
 * @description: 预识别-破碎设备列表
 * @className: SmashListContract
 */
public interface SmashListContract {

    interface Presenter extends BasePresenter {

        /**
         * 获取破碎设备列表
         */
        void fetchSmashDeviceList();
    }

    interface View extends BaseView<Presenter> {
        void hideDialog();

        void showDialog();

        /**
         * The presenter passes null here when the request fails.
         */
        void showSmashDeviceData(List<SmashDeviceBean> smashDeviceData);
    }
}
