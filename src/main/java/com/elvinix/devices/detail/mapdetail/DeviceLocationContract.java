/*
 * Pairs the view and presenter roles for a screen that looks up services near a coordinate:
 * dealers, service points, service cars and engineers. The presenter receives a latitude and
 * longitude and fetches each list, and the view renders the results and shows or hides a loading
 * dialog.
 */
package com.elvinix.devices.detail.mapdetail;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.smart.bean.NearbyServiceBean;
import com.elvinix.devices.detail.bean.Get2S3CResponseBean;
import com.elvinix.devices.detail.bean.NearbyBranchResponseBean;
import com.elvinix.devices.detail.bean.NearbyScvCarResponseBean;

import java.util.List;

public interface DeviceLocationContract {

    /**
     * Rendering side; the presenter calls these with fetched lists, and engineer lookups may pass
     * null.
     */
    interface View extends BaseView<DeviceLocationContract.Presenter> {

        //显示附近经销商列表
        void showNearbyBranch(final List<NearbyBranchResponseBean> nearbyBranchResponseBeanList);

        //显示附近2s/3C列表
        void showNearby2S3CList(final List<Get2S3CResponseBean> get2s3CResponseBeanList);

        //显示附近服务车列表
        void showNearbyScvCar(final List<NearbyScvCarResponseBean> nearbyScvCarResponseBeanList);

        //显示附近工程师列表
        void showNearbyEngineerList(final NearbyServiceBean nearbyServiceBean);

        void showDialog();

        void hideDialog();
    }

    /**
     * Each fetch takes latitude then longitude; the dealer and engineer lookups take extra filter
     * arguments that are passed through unchanged.
     */
    interface Presenter extends BasePresenter {

        //获取附近2s3C信息
        void getNearby2S3CList(double lat, double lon);

        //获取附近经销商信息
        void getNearbyBranch(double lat, double lon, String zehd);

        //获取附近的服务车信息
        void getNearbyScvCar(double lat, double lon);

        //获取附近工程师信息
        void getNearbyEngineerList(double lat, double lon, int type,Integer sortType);
    }
}
