/*
 * Decides whether the device tab shows the device list or, for a single device, that device's
 * detail tabs. The list child fragment is shown first. When onDeviceDataReady receives exactly one
 * eligible device, the main-info page code is mapped through DeviceDetailActivityRouter, and a
 * non-negative code swaps the list for a DevicesDetailTabFragment in the same container. Request
 * subscriptions are collected so they can be dropped when the view goes away.
 */
package com.elvinix.devices.detail;

import android.os.Bundle;

import com.elvinix.R;
import com.elvinix.base.BaseFragment;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.DeviceMainInfoBean;
import com.elvinix.devices.list.DeviceListTabFragment;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class DeviceTabDeciderFragment extends BaseFragment {

    /**
     * Holds in-flight main-info requests; clearing it in onDestroyView stops a late response from
     * committing a fragment transaction after the view is gone.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.fragment_device_tab_container);
    }

    @Override
    protected void initData() {
        // 默认显示列表
        showListFragment();
    }

    /**
     * 列表数据就绪时调用：只有一台设备时尝试直接显示其详情。
     */
    public void onDeviceDataReady(ArrayList<MachineData> deviceList) {
        // Only a list of exactly one device can skip to its details; null, empty or longer lists
        // keep the list.
        if (deviceList == null || deviceList.size() != 1) return;

        MachineData device = deviceList.get(0);
        // 防御逻辑：确保该设备支持详情页
        if (device.getFunction_machine_view() == 1 && device.getRtDataExist() == 1) {
            // Both flags must equal 1, otherwise no request is made and the list stays.
            ModelRepository_V3.getInstance().fetchDeviceMainInfo(device.getSerialno(), device.getRedirectCode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<HttpBeanV3<DeviceMainInfoBean>>() {
                        // A failed request leaves the list in place.
                        @Override
                        public void onError(ResponseException e) {

                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            mDisposables.add(d);
                        }

                        @Override
                        public void onNext(HttpBeanV3<DeviceMainInfoBean> httpBeanV3) {
                            if (httpBeanV3 != null && httpBeanV3.getData() != null && httpBeanV3.getData().getMacPageCode() != null) {
                                int deviceCodeByMacPageCode = DeviceDetailActivityRouter.getDeviceCodeByMacPageCode(httpBeanV3.getData().getMacPageCode());
                                // Page codes without a device code, such as QCQZJ_O which yields
                                // -1, keep the list, because there is no code to pass as
                                // devices_style.
                                if (deviceCodeByMacPageCode >= 0) {
                                    showDetailFragment(device, deviceCodeByMacPageCode);
                                }
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }
    }

    @Override
    public void onDestroyView() {
        mDisposables.clear();
        super.onDestroyView();
    }

    /**
     * 显示详情 TabFragment
     */
    private void showDetailFragment(MachineData device, int deviceStyle) {
        DevicesDetailTabFragment fragment = new DevicesDetailTabFragment();
        Bundle bundle = new Bundle();
        // These are the same argument keys that DevicesDetailActivity passes to this fragment.
        bundle.putSerializable("deviceBean", device);
        bundle.putInt("devices_style", deviceStyle);
        fragment.setArguments(bundle);
        // 使用 childFragmentManager !!!
        getChildFragmentManager().beginTransaction()
                .replace(R.id.device_tab_container, fragment)
                .commit();
    }

    /**
     * 显示列表 Fragment
     */
    private void showListFragment() {
        // 使用 childFragmentManager !!!
        getChildFragmentManager().beginTransaction()
                .replace(R.id.device_tab_container, new DeviceListTabFragment())
                .commit();
    }

}
