/*
 * Defines the calls between the call history screen and its presenter: the presenter fetches pages
 * and binds numbers, and the view shows pages and progress and dials the numbers that come back.
 */
package com.elvinix.call.engineer.telHis;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.engineer.telHis.bean.TelRecordBean;
import com.elvinix.call.engineer.telHis.bean.TelRecordBeanNew;
import com.elvinix.call.onekey.bean.PhoneBindingBean;

import java.util.List;

/**
 * 服务录音列表
 */
public interface TelRecordListContract {
    interface Presenter extends BasePresenter {
        /**
         * 获取通话记录服务
         * @param currentPage 当前页
         * @param pageSize 每页总数
         */
        void fetchTelRecordList(int currentPage,int pageSize);

        /**
         * Binds the bean's numbers on its X number; on success the view receives callCustomer with
         * that X number.
         */
        void fetchPhoneBinding(PhoneBindingBean phoneBindingBean);

        /**
         * Binds caller and called on the 400 line; the number to dial comes back through
         * show4008BindingSuccess.
         */
        void fetch4008BindEngineer(String traceId, String callerTelNo, String calledTelNo);
        /**
         * 获取通话记录服务的录音
         * @param currentPage 当前页
         * @param minDuration 最短通话时长
         * @param pageSize 每页总数
         * @param recentMonth 最近几个月
         */
        void fetchTelRecordListNew(int currentPage, int minDuration,int pageSize,int recentMonth);
    }

    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showTelRecordList(List<TelRecordBean> telRecordList);

        /**
         * 拨打绑定的服务虚拟号
         * @param srvVirNo 服务虚拟号码，为空时不拨打
         */
        void callCustomer(String srvVirNo);

        void do4008Call(PhoneBindingBean phoneBindingBean);

        void show4008BindingSuccess(String number);

        /**
         * Receives one page of records, or null when the request failed.
         */
        void showTelRecordListNew(List<TelRecordBeanNew> list);
    }
}
