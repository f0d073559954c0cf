/*
 * Declares the MVP contract for the customer order record screen: a View made of display callbacks
 * and a Presenter made of request methods. The view is linked to its presenter through
 * BaseView<Presenter>. Only the method shapes are fixed here; which callback a request ends in is
 * left to the implementing classes.
 */
package com.elvinix.call.intelligence.fight.fragment;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.intelligence.fight.bean.CreateMaintainOrderBean;
import com.elvinix.call.intelligence.fight.bean.FeedbackOrderFinishBean;
import com.elvinix.call.intelligence.fight.bean.ServiceEngineerBean;
import com.elvinix.call.intelligence.fight.bean.UnPaidOrderBean;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.me.settings.bean.ParamSettingBean;
import com.elvinix.memenu.callerorder.bean.CallerOrderBean;
import com.elvinix.memenu.callerorder.report.bean.CommentItemBean;
import com.elvinix.memenu.callerorder.report.bean.CommentRequestBean;

import java.util.List;

public interface CustomerOrderRecordContract {

    /**
     * showDialog and hideDialog let a presenter bracket a request with a loading indicator, while
     * the show methods receive either unwrapped data or the whole HttpBeanV3 reply.
     */
    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showCallerOrder(CallerOrderBean callerOrder);

        void showCallerUnpaidOrder(List<UnPaidOrderBean> list);

        void showMachineDetail(DetailData data, boolean isemduan);

        void showCancelResult(HttpBeanV3 body);

        void showNewMachineDetail(MachineRealTimeDataBean body);

        void showPointChanges(String changeMessage, String remindMessage);

        void checkConfirmReport(String tag);

        void showReportCommentItemsResult(List<CommentItemBean> data);

        void showReportCommentResult(HttpBeanV3<Boolean> body, String pic);

        void showParamSettingResult(ParamSettingBean body);

        void showOnekeyRequestResult(HttpBeanV3<ServiceEngineerBean> body, String callerTel);

        //显示安排电话弹窗
        void showCallDialog(String callerTel);
    }

    /**
     * customerFeedbackOrderFinish and fetch4008BindNew have the same parameter types as the
     * methods of those names in CustomerConversationRecordPresenter, which forwards the fourth
     * bind argument to the repository as tag.
     */
    interface Presenter extends BasePresenter {

        void fetchCallerOrder(String machCode, int currentPage, int pageSize, String tag, String orderStatus);

        void fetchCallerUnpaidOrder(int currentPage, int pageSize);

        void fetchMachineDetail(String tag);

        void cancelCallerOrder(String machCode, String phoneNumber,String remark);

        void fetchMachineRealTimeData(String tag, DetailData data);

        void fetchEleReportUrl(String machCode, String currentDate);

        void integralUpdate(String pointRuleCode, int integralInterval, String phoneNumber);

        void fetchReportCommentItems();

        void fetchReportCommentResult(CommentRequestBean pic);

        void fetchParamSetting(int i);

        void orderRemind(String phoneNumber, String machCode);

        //签收
        void customerFeedbackOrderFinish(FeedbackOrderFinishBean feedbackOrderFinishBean);

        void fetchOneMoreOrder(CreateMaintainOrderBean createOrderBean);

        //办理4008绑定电话
        void fetch4008BindNew(String callerTelNo, String callTel, int bestTime, String orderNo);

    }
}
