/*
 * Contract for the health-check report screen. The presenter loads machine details by machine
 * number, loads a report by device number and submits a filled-in report. The view shows each
 * result, hears of a successful submission and shows or hides progress.
 */
package com.elvinix.call.engineer.preorder.preDiagnose;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.engineer.preorder.preDiagnose.bean.PreOrderReportBean;
import com.elvinix.devices.detail.bean.DetailData;

public interface HealthCheckReportContract {
    interface Presenter extends BasePresenter {

        //查询设备详情
        void fetchMachineDetail(String machineNum);

        //查询详情
        void fetchReportDetail(String deviceNo);

        //提交诊断结果
        void submitReportDetail(PreOrderReportBean preOrderReportBean);

    }

    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        //显示详情
        void showMachineDetail(DetailData detailData);

        //显示详情
        void showReportDetail(PreOrderReportBean reportBean);

        //提交成功
        void submitSuccess();

    }
}
