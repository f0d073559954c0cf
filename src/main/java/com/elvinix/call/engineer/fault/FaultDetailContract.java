/*
 * Pairs the single-fault detail screen with its presenter: the presenter fetches one alarm's
 * details by alarm code and serial number and submits user feedback, while the view renders the
 * details and toggles a progress indicator.
 */
package com.elvinix.call.engineer.fault;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.engineer.fault.bean.FaultDetailBean;
import com.elvinix.call.engineer.fault.bean.FaultFeedBackBean;

public interface FaultDetailContract {
    interface Presenter extends BasePresenter {
        void fetchDeviceFaultDetail(String alarmCode,String serialno);
        void fetchFaultFeedBack(FaultFeedBackBean feedBackBean);
    }

    interface View extends BaseView<Presenter> {
        void showFaultDetail(FaultDetailBean detailBean);
        void showDialog();
        void hideDialog();
    }
}
