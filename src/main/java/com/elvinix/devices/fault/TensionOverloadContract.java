/*
 * Pairs the overload list screen with its presenter. The presenter fetches records for a device
 * and month, then drives the view's progress dialog and data callback.
 */
package com.elvinix.devices.fault;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.fault.bean.OverloadBean;

import java.util.List;

public interface TensionOverloadContract {
    interface View extends BaseView<TensionOverloadContract.Presenter> {
        /**
         * 弹出进度条对话框
         */
        void showDialog();

        /**
         * 关闭进度条对话框
         */
        void hideDialog();

        /**
         * 更新张力超载数据
         */
        void showTensionOverloadData(List<OverloadBean> data);
    }

    interface Presenter extends BasePresenter {
        /**
         * 张力超载数据
         *
         * @param date 根据日期返回
         */
        void fetchOverloadList(String macId, String date);
    }
}
