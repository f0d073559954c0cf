/*
 * Defines the view and presenter interfaces for a fence map editing screen: the presenter creates
 * or updates a fence and loads devices, reporting each success through a View callback, with
 * showDialog and hideDialog framing the work.
 */
package com.elvinix.devices.fence.edit;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.fence.bean.FenceBean;
import com.elvinix.devices.list.data.MachineData;

import java.util.ArrayList;

public interface FenceMapContract {
    interface View extends BaseView<FenceMapContract.Presenter>{

        void addFenceSuccess(FenceBean data);

        void updateFenceSuccess(FenceBean data);

        void showDeviceList(ArrayList<MachineData> data);

        void showDialog();

        void hideDialog();
    }

    interface Presenter extends BasePresenter{

        void addNewFence (FenceBean newFenceBean);

        void updateFence(FenceBean newFenceBean);

        void fetchMachineRtList(String code, int macclass, int rtData);
    }
}
