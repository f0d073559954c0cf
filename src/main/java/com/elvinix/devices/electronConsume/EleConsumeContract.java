package com.elvinix.devices.electronConsume;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.history.bean.EleConsumeTotalData;

/**
 * 能耗记录prs contract
 */
public interface EleConsumeContract {

    /**
     * The presenter calls these on the main thread.
     */
    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        // 获取失败
        void showEleConsumeFailed();

        // 显示历史电耗统计
        void showHisEleConsume(EleConsumeTotalData dataList);

        //查看是否为关注中的设备
        void isAttentionDevice();
    }

    interface Presenter extends BasePresenter {

        /**
         * 获取指定周期的历史电耗
         *
         * @param serialNo  设备序列号
         * @param queryType 查询类型
         * @param startTime 开始日期
         * @param endTime   结束日期
         */
        void fetchEleConsumeByHis(String serialNo, int queryType, String startTime, String endTime);

        /**
         * 查看是否为关注中的设备
         *
         * @param serialNo 设备序列号
         */
        void fetchDeviceIsAttention(String serialNo);

    }
}
