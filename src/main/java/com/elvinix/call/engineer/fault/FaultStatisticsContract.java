/*
 * Pairs the per-level fault count request with view callbacks for progress and for a count map
 * keyed by alarm level.
 */
package com.elvinix.call.engineer.fault;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;

import java.util.Map;

/**
 * 故障提醒统计
 */
public interface FaultStatisticsContract {

    interface Presenter extends BasePresenter {

        void fetchFaultDeviceNum(String userCode);
    }

    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showFaultDeviceNum(Map<String, Integer> data);
    }
}
