/*
 * Pairs the fence notice list screen with its presenter: the presenter fetches one page of notices
 * by fence ID, page and size, and drives the view's progress dialog and list display.
 */
package com.elvinix.devices.fence.notice;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.fence.notice.bean.FenceNoticeBean;

import java.util.List;

public interface FenceNoticeListContract {
    public interface View extends BaseView<Presenter>{
        //显示对话框
        void showDialog();
        //隐藏对话框
        void hideDialog();
        //显示围栏列表
        void showFenceNoticeList(List<FenceNoticeBean> dataList);

    }
    public interface Presenter extends BasePresenter{
        //获取围栏列表
        void fetchFenceNotice(String fenceId,int currentPage,int pageSize);
    }
}
