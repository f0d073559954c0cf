/*
 * Pairs the view and presenter for looking up one machine's detail, with the view showing progress
 * and the detail that comes back.
 */
package com.elvinix.call.onekey.engineer.address;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.detail.bean.DetailData;

/**
 * 维修地址变更
 */
public interface ChangeAddressContract {
    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showMachineDetail(DetailData data);
    }

    interface Presenter extends BasePresenter {
        void fetchMachineDetail(String succassetnum);
    }
}
