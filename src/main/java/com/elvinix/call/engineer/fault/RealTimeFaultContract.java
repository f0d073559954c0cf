/*
 * Pairs the real-time fault screen's progress and result callbacks with a presenter that fetches
 * faults for one device serial.
 */
package com.elvinix.call.engineer.fault;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.engineer.fault.bean.FaultRealTimeBean;

import java.util.List;

public interface RealTimeFaultContract {

  interface View extends BaseView<Presenter> {

    void showDialog();

    void hideDialog();

    void showRealTimeFault(List<FaultRealTimeBean> faultRealTimeBeans);
  }

  interface Presenter extends BasePresenter {

    void fetchRealTimeFault(String serialNo);

  }
}
