/*
 * Defines the pair of interfaces that a fence detail screen and its presenter implement. The
 * presenter fetches or updates a fence, its notices and its device list, and hands each result
 * back through the matching View callback, while showDialog and hideDialog frame the requests.
 */
package com.elvinix.devices.fence.detail;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.fence.bean.FenceBean;
import com.elvinix.devices.fence.notice.bean.FenceNoticeBean;
import com.elvinix.devices.list.data.MachineData;

import java.util.ArrayList;
import java.util.List;

public interface FenceDetailContract {
    interface View extends BaseView<Presenter>{
        void showFenceDetail(FenceBean fenceBean);

        void updateFenceSuccess(FenceBean newFenceBean);

        void showFenceNoticeList(List<FenceNoticeBean> fenceNoticeBeans);

        void showDeviceList(ArrayList<MachineData> data);

        void showDialog();

        void hideDialog();
    }

    interface Presenter extends BasePresenter{
        void fetchFenceDetail(String fencecode);

        void updateFence(FenceBean newFenceBean);

        /**
         * The presenter passes start and limit unchanged to the repository as the window of
         * notices to load.
         */
        void fetchFenceNotice(String fencecode, int start, int limit);

        void fetchMachineRtList(String code, int macclass, int rtData);
    }
}
