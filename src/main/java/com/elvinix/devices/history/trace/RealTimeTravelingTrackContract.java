/*
 * Pairs a presenter that requests a device's travel track by id with a view that receives the
 * track points and shows or hides a waiting dialog.
 */
package com.elvinix.devices.history.trace;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.history.trace.bean.ItineraryListBean;

import java.util.List;

public interface RealTimeTravelingTrackContract {
    interface Presenter extends BasePresenter {
        /**
         * 查询行驶轨迹
         */
        void submitMixerTravelingTrackParameters(String macid);
    }
    interface View extends BaseView<Presenter> {
        //获取行驶轨迹成功返回
        void fetchMixerTravelingTrackBean(List<ItineraryListBean> itineraryList);

        //展示等待对话框
        void showDialog();

        //隐藏等待对话框
        void hideDialog();
    }
}
