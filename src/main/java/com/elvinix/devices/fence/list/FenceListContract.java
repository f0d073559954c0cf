/*
 * Declares the fence list contract: the view shows and hides progress and receives one page of
 * fences, and the presenter fetches a page by number and size.
 */
package com.elvinix.devices.fence.list;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.fence.bean.FenceListBean;

import java.util.List;

/**
 * Description:电子围栏列表
 */

public interface FenceListContract {

    /**
     * Implemented by FenceListActivity, which receives its presenter through setPresenter.
     */
    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showFenceList(List<FenceListBean> dataList);
    }

    interface Presenter extends BasePresenter {
        /**
         * 获取电子围栏列表
         */
        void fetchFenceList(int currentPage, int pageSize);
    }
}
