/*
 * Pairs the presenter and view of the repair-order detail screen: the presenter offers three
 * fetches keyed by order number, and the view receives the track, the engineer location, the CRM
 * engineer location, and show or hide calls for the progress dialog.
 */
package com.elvinix.memenu.callerorder.detail;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.memenu.callerorder.bean.ServerCRMLocationBean;
import com.elvinix.memenu.callerorder.bean.ServerLocationBean;
import com.elvinix.memenu.serverorder.bean.OrderTrackBean;

/**
 * 报修单的详情契约类。
 */

public interface CallerOrderDetailContract {

    interface Presenter extends BasePresenter {
        //获取服务单轨迹详情
        void fetchGetOrderTrack(String srvno);

        //针对报修单获取服务工程师位置
        void fetchServerLocation(String srvno);

        //获取服务工程师位置（CRM）
        void fetchServerLocationCrm(String serviceNumber, String flag);
    }

    /**
     * The presenter pairs the dialog calls around the track and location fetches; the CRM fetch
     * uses neither.
     */
    interface View extends BaseView<Presenter> {
        //获取服务单轨迹
        void showOrderTrack(OrderTrackBean orderTrackBean);

        //获取服务工程师位置
        void showServerLocation(ServerLocationBean serverLocationBean);

        //显示dialog
        void showDialog();

        //隐藏dialog
        void hideDialog();


        //获取服务工程师位置（CRM）
        void showServerCRMLocation(ServerCRMLocationBean serverLocationBean);
    }
}
