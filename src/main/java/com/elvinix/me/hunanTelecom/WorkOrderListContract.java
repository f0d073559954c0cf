/*
 * Pairs the work order list view with its presenter: the presenter fetches list pages by page,
 * size and status and submits a handling record with images, while the view receives the list, the
 * handling result and dialog show/hide calls.
 */
package com.elvinix.me.hunanTelecom;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.me.hunanTelecom.bean.CableAlarmHandleBean;
import com.elvinix.me.hunanTelecom.bean.WorkOrderListBean;

import java.util.List;

import okhttp3.MultipartBody;

public interface WorkOrderListContract {

    interface View extends BaseView<Presenter> {
        void showCableAlarmList(List<WorkOrderListBean> cableAlarmList);

        void showCableAlarmHandle(Boolean cableAlarmHandle);

        void showDialog();

        void hideDialog();
    }

    interface Presenter extends BasePresenter {

        void fetchCableAlarmList(int currentPage, int pageSize, int status);

        void submitNewPostWithImages(List<MultipartBody.Part> images, CableAlarmHandleBean newPost);

    }
}
