package com.elvinix.devices.deviceGuard;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.deviceGuard.bean.Jt808LiveWebBean;
import com.elvinix.devices.deviceGuard.bean.Jt808RequestBean;

import java.util.List;

/**
 * Contract between a JT808 live video screen and Jt808LiveVideoPresenter. The presenter calls the
 * view on the main thread.
 */
public interface Jt808LiveVideoContract {

    interface View extends BaseView<Presenter> {

        void showLoading();

        void hideLoading();

        /**
         * Receives the live address of one channel.
         */
        void onLiveWebSuccess(int channel, Jt808LiveWebBean bean);

        /**
         * Receives the camera channels of the first terminal of the device.
         */
        void onDeviceInfoSuccess(List<Integer> channels);

        /**
         * Receives the address to talk to the device through.
         */
        void onTalkOpenSuccess(String wssUrl);

        void onTalkOpenError(String message);

        void onTalkCloseComplete();
    }

    interface Presenter extends BasePresenter {

        //获取通道直播地址
        void fetchLiveWeb(int channel, Jt808RequestBean requestBean);

        //获取设备通道
        void fetchDeviceInfo(Jt808RequestBean requestBean);

        //开启对讲
        void openTalk(Jt808RequestBean requestBean);

        //关闭对讲
        void closeTalk(Jt808RequestBean requestBean);
    }
}
