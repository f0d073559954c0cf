/*
 * Pairs the view and presenter of the device collection screen. The presenter fetches or deletes
 * collections and reports back through the view's list, reload and dialog callbacks.
 */
package com.elvinix.homemenu.rentplatform.project.collection;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.rentplatform.project.detail.DeviceDetailBean;

import java.util.List;

/**
 * @Description 机械收藏契约类
 */

public interface DeviceCollectionContract {

    interface View extends BaseView<Presenter> {
        //显示二手机械收藏列表
        void showDeviceCollectionList(List<DeviceDetailBean> listData);

        //更新收藏列表
        void updateCollectionList();

        void showDialog();

        void hideDialog();
    }

    interface Presenter extends BasePresenter {
        //获取二手设备收藏列表
        void getMyDeviceCollectList(String userUniquecode, String type, int pageNow, int pageSize);

        //批量删除我的收藏
        void batchDelMyCollect(String idArr);
    }
}
