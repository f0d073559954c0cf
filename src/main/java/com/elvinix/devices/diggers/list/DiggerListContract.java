/*
 * Declares the MVP contract for the machine list: the presenter fetches the list for an account,
 * and the view toggles a loading dialog and renders the result.
 */
package com.elvinix.devices.diggers.list;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;

public interface DiggerListContract {
    interface Presenter extends BasePresenter {
        void fetchMachineRtList(String account, int isAll);
    }

    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showDeviceList(MachineRtListBean machineRtListBean);
    }
}
