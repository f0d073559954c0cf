/*
 * Declares the contract between the follow-up list screen and its presenter. The presenter starts
 * network requests and sends their results back through the View methods, not through return
 * values. The View hands itself to the presenter, and the presenter then registers itself on the
 * View through setPresenter.
 */
package com.elvinix.call.engineer.followUp;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.engineer.followUp.bean.FollowUpBean;
import com.elvinix.call.engineer.followUp.bean.FollowUpContactBean;
import com.elvinix.call.engineer.followUp.bean.PhoneCallBean;
import com.elvinix.call.engineer.followUp.bean.TeleVisitCountBean;
import com.elvinix.call.onekey.bean.PhoneBindingBean;

import java.util.List;

/**
 * 用途：客户回访列表
 */
public interface FollowUpListContract {
    /**
     * The presenter makes these calls on the Android main thread, after each request has been
     * switched there.
     */
    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        /**
         * 获取设备联系人及电话
         *
         * @param data
         */
        void showDeviceContact(FollowUpContactBean data);
        /**
         * 绑定后拨号(获取X码或者4008码)
         *
         * @param data
         */
        void do4008Call(PhoneBindingBean data);

        /**
         * 获取回访任务统计
         *
         * @param data
         */
        void showTelVisitCount(TeleVisitCountBean data);

        /**
         * 获取回访任务列表
         *
         * @param dataList
         */
        void showTeleVisitList(List<FollowUpBean> dataList);

        /**
         * Receives the number to dial. The presenter passes the bound telX when binding succeeds
         * and falls back to telB otherwise.
         */
        void callCustomer(String data);

        /**
         * Receives the data string from a successful 4008 binding response.
         */
        void show4008BindingSuccess(String uniqueId);
    }


    /**
     * Each method only starts an asynchronous request; nothing is returned, and results or
     * failures show up later through View calls or toasts.
     */
    interface Presenter extends BasePresenter {

        /**
         *  //客户回访统计
         *
         * @param bp
         */
        void fetchTeleVisitCount(String bp);

        /**
         *  //客户回访列表
         *
         * @param status
         */
        void fetchTeleVisitList(String bp, Integer status,int pageIndex,int itemPerPage,String equipmentNo);

        /**
         * 获取电话本
         *
         * @param equipmentNo
         */
        void fetchDeviceContact(String equipmentNo);
        /**
         * 更新回访状态
         *
         * @param entityBean
         */
        void updateVisitStatus(PhoneCallBean entityBean);

        /**
         * 获取x码
         * */
        void fetchPhoneBinding(PhoneBindingBean postDto);

        // 保存拨号信息，获取4008号码
        void fetch4008BindEngineer(String outOrderNo,String callerTelE,String calledTelB);
    }
}
