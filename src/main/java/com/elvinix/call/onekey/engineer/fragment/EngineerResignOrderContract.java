/*
 * Contract for the reassign-order screen. The presenter can page through and search machines, load
 * one machine's detail and fetch reassign reasons. It can submit a PreOrderVO with or without
 * image parts. The view receives each result through its own callback, shows or hides progress,
 * and gets the reassignment outcome as a string.
 */
package com.elvinix.call.onekey.engineer.fragment;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.onekey.bean.CancelResignReasonBean;
import com.elvinix.call.onekey.bean.PreOrderVO;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.list.data.MachineData;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

public interface EngineerResignOrderContract {
    interface View extends BaseView<Presenter> {
        void showDeviceList(ArrayList<MachineData> machineData);
        void showMachineDetail(DetailData detailData);

        void showUserResignReason(List<CancelResignReasonBean> cancelResignReasonBeans);

        void showDialog();

        void hideDialog();

        void showReassignOrderResult(String result);
    }

    interface Presenter extends BasePresenter {
        /**
         * Pages are selected by page and pageSize, with keyword narrowing the search.
         */
        void fetchMachineRtList(String keyword, int page, int pageSize);
        void fetchMachineDetail(String machineId);

        /**
         * Sends the images as multipart parts along with the order data. reassignOnekeyOrder is
         * the same request without parts.
         */
        void reassignOnekeyOrderWithImages(List<MultipartBody.Part> parts, PreOrderVO preOrderVO);

        void reassignOnekeyOrder(PreOrderVO preOrderVO);

        void fetchCancelResignReason(String configCode, String preOrderNo);

    }
}
