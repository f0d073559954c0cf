/*
 * Pairs the oil consumption analysis presenter, which takes a dimension, a device id and a start
 * and end time, with a view that receives the parsed result and shows or hides a waiting dialog.
 */
package com.elvinix.devices.history.trace;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.history.trace.bean.MixerOilAnalysesBean;

/**
 *
 * 油耗分析页面--契约类
 */

public interface MixerOilAnalysesContract {
    interface Presenter extends BasePresenter {
        //提交油耗分析参数
        void submitMixerOilAnalysesParameters(String dimension,String macid,String starTime,String endTime);
    }

    interface View extends BaseView<Presenter> {
        //获取油耗分析数据成功返回
        void fetchMixerOilAnalysesBean(MixerOilAnalysesBean mixerOilAnalysesBean);

        //展示等待对话框
        void showDialog();

        //隐藏等待对话框
        void hideDialog();
    }
}
