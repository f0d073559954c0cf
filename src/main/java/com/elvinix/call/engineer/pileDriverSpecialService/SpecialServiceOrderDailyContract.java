/*
 * Pairs the daily report screen with its presenter. The presenter fetches all daily entries for
 * one service order id, and the view shows them and opens or closes its loading state.
 */
package com.elvinix.call.engineer.pileDriverSpecialService;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.engineer.pileDriverSpecialService.bean.SpecialServiceOrderDailyBean;

import java.util.List;

public interface SpecialServiceOrderDailyContract {
    interface View extends BaseView<SpecialServiceOrderDailyContract.Presenter> {
        void showDialog();
        void hideDialog();
        void showSpecialServiceOrderDailyBean(List<SpecialServiceOrderDailyBean> specialServiceOrderDailyBeanList);
    }
    interface Presenter extends BasePresenter {
        void fetchSpecialServiceOrderDailyParameters(String srvId);
    }
}
