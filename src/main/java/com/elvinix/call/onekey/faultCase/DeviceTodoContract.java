/*
 * Declares both sides of the device to-do screen: the View shows and hides progress and displays
 * an OTA tip, and the Presenter fetches that tip or quotes a case.
 */
package com.elvinix.call.onekey.faultCase;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.list.data.UpgradeOTABean;
import com.elvinix.memenu.serverorder.proposal.bean.CaseQuoteBean;

public interface DeviceTodoContract {
    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showUpgradeOTATip(UpgradeOTABean data);
    }

    interface Presenter extends BasePresenter {

        void fetchUpgradeOTATip(String deviceNo);

        void fetchQuoteCase(CaseQuoteBean setCaseBean);
    }
}
