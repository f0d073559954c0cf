/*
 * Routes a device to the right detail screen. Each entry point wraps an Activity or Fragment in a
 * Navigator and asks the repository for the device's main info on the IO thread. On the main
 * thread it then either maps the returned page code to a device code or, when the request fails or
 * returns no page code, derives the code from the bean's division and spart fields. Both paths end
 * in startDetailActivity, which picks the target class, packs the bean and code into extras and
 * launches it through the Navigator. The static uniappID, set only by the device-code entry point,
 * is read by both navigators for request code -99.
 */
package com.elvinix.devices.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.DeviceDetailBean;
import com.elvinix.devices.detail.bean.DeviceMainInfoBean;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;
import com.orhanobut.hawk.Hawk;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DeviceDetailActivityRouter {

    /**
     * Mini-program id used by both navigators when the request code is -99; it holds the value
     * from the latest showDeviceDetailByDeviceCodeActivity call and stays null until such a call
     * is made.
     */
    static String uniappID;

    /**
     * Looks the device up by machine id first, so a caller without a full MachineData can still
     * route; the detail response then goes through the same main-info routing as the other entry
     * points.
     */
    public static void showDeviceDetailByDeviceCodeActivity(final Activity activity, final String macid, final int devicesType, String mUniappID) {
        // Stored before the request so that a devicesType of -99 later opens the screen in this
        // mini-program's task.
        uniappID = mUniappID;
        ModelRepository_V3.getInstance().fetchMachineDetail(macid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DeviceDetailBean>() {
                    // Failures are dropped, so no screen opens and no message is shown.
                    @Override
                    public void onError(ResponseException e) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DeviceDetailBean bean) {
                        // Only the first entry of a non-empty data list is used; a null bean, a
                        // null list or an empty list ends the flow without any feedback.
                        if (bean != null && bean.getData() != null && !bean.getData().isEmpty()) {
                            DetailData detailBean = bean.getData().get(0);
                            MachineData machineBean = new MachineData();
                            // The serial number fills both macid and serialno, so the detail
                            // screen's title shows the serial; the redirect code is not set on
                            // this bean.
                            machineBean.setMacid(detailBean.getSerialno());
                            machineBean.setSerialno(detailBean.getSerialno());
                            machineBean.setDivision(detailBean.getDivision());
                            machineBean.setZehd_spart(detailBean.getZehd_spart());
                            machineBean.setDataVersion(detailBean.getDataVersion());
                            machineBean.setTotalwktime(detailBean.getTotalwktime());
                            machineBean.setUpdatetime(detailBean.getUpdatetime());
                            //跳转详情页
                            showDeviceDetailActivity(activity, machineBean, devicesType);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 入口：跳转 Activity/FragmentActivity 中的设备详情
     */
    public static void showDeviceDetailActivity(final Activity activity, MachineData bean, int devicesType) {
        // Wraps the activity so that the routing below can use one code path for both activities
        // and fragments.
        showDeviceDetailActivity(new ActivityNavigator(activity), bean, devicesType);
    }

    /**
     * 入口：跳转 Fragment 中的设备详情
     */
    public static void showDeviceDetailActivity(final Fragment fragment, MachineData bean, int devicesType) {
        // A fragment navigator checks isAdded and uses the host activity as its Context, and with
        // a positive request code the result goes to the fragment's onActivityResult.
        showDeviceDetailActivity(new FragmentNavigator(fragment), bean, devicesType);
    }

    /**
     * Fetches main info by serial number and redirect code; every outcome except a detached
     * navigator ends in a launch attempt, either by page code or by the division mapping.
     */
    private static void showDeviceDetailActivity(final Navigator navigator, final MachineData bean, final int devicesType) {
        ModelRepository_V3.getInstance().fetchDeviceMainInfo(bean.getSerialno(), bean.getRedirectCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<DeviceMainInfoBean>>() {
                    @Override
                    public void onError(ResponseException e) {
                        // Skips navigation if the activity is finishing or the fragment was
                        // detached while the request ran; FragmentNavigator.getContext would
                        // otherwise throw from requireActivity.
                        if (!navigator.isAttached()) {
                            return;
                        }
                        // A failed request falls back to the division and spart mapping instead of
                        // giving up.
                        navigateToDeviceInfoView(navigator, bean, devicesType);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpBeanV3<DeviceMainInfoBean> v3Bean) {
                        if (!navigator.isAttached()) {
                            return;
                        }
                        // A response without data or page code is handled like a failed request.
                        if (v3Bean != null && v3Bean.getData() != null && v3Bean.getData().getMacPageCode() != null) {
                            newNavigateToDeviceInfoView(navigator, bean, v3Bean.getData(), devicesType);
                        } else {
                            navigateToDeviceInfoView(navigator, bean, devicesType);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //根据页面类型判断设备类型
    public static int getDeviceCodeByMacPageCode(String macPageCode) {
        // macPageCode must not be null, because a switch on a null String throws
        // NullPointerException; callers check it first. Unknown codes give -1, which callers treat
        // as no mapping. For example, ZJ_E gives 16 and ZJ_O gives 6, while ZLJ_E and ZLJ_O share
        // 5.
        switch (macPageCode) {
            case "WJ_BD":
                return 18;
            case "WJ_E":
                return 0;
            case "WJ_O":
                return 1;
            case "ZZJ_E":
                return 2;
            case "ZZJ_O":
                return 3;
            case "KEJPSJ_O":
                return 4;
            case "ZLJ_E":
            case "ZLJ_O":
                return 5;
            case "ZJ_E":
                return 16;
            case "ZJ_O":
                return 6;
            case "JBC_O":
                return 9;
            case "SPDXZ_O":
                return 10;
            case "LXQZD_O":
                return 11;
            case "DGC_O":
                return 12;
            case "DGC_E":
                return 13;
            case "SLX_O":
                return 14;
            case "QKZ_O":
                return 17;
            default:
                return -1;
        }
    }

    /**
     * Public overloads for callers that already hold main info; deviceMainBean and its page code
     * must be non-null, because both switches below read the page code.
     */
    public static void newNavigateToDeviceInfoView(final Activity activity, MachineData bean, DeviceMainInfoBean deviceMainBean, int mDevicesType) {
        newNavigateToDeviceInfoView(new ActivityNavigator(activity), bean, deviceMainBean, mDevicesType);
    }

    public static void newNavigateToDeviceInfoView(final Fragment fragment, MachineData bean, DeviceMainInfoBean deviceMainBean, int mDevicesType) {
        newNavigateToDeviceInfoView(new FragmentNavigator(fragment), bean, deviceMainBean, mDevicesType);
    }

    /**
     * Page codes known to getDeviceCodeByMacPageCode get a device code, and setNewOrOldActivity
     * picks their screen later. QCQZJ_O, BC_O and QTQZJ_O get -1 with an explicit target instead.
     * Any other code leaves both unset and ends in the unavailable toast.
     */
    private static void newNavigateToDeviceInfoView(final Navigator navigator, MachineData bean, DeviceMainInfoBean deviceMainBean, int mDevicesType) {
        int deviceCode = getDeviceCodeByMacPageCode(deviceMainBean.getMacPageCode());
        Class targetActivity = null;
        switch (deviceMainBean.getMacPageCode()) {
            case "QCQZJ_O":
                targetActivity = CraneDetailActivity.class;
                break;
            case "BC_O":
            case "QTQZJ_O":
                targetActivity = ZhongQiDetailActivity.class;

                break;
        }
        startDetailActivity(navigator, bean, deviceCode, targetActivity, mDevicesType);
    }

    /**
     * A non-negative deviceCode always overrides the passed target. Because setNewOrOldActivity
     * never returns null, the toast appears only when deviceCode is negative and no explicit
     * target was supplied.
     */
    private static void startDetailActivity(Navigator navigator, MachineData bean, int deviceCode, Class targetActivity, int devicesType) {
        //如果有deviceCode则按新/老页面设置获取对应的targetActivity，否则使用传入的targetActivity
        if (deviceCode >= 0) {
            targetActivity = setNewOrOldActivity(deviceCode);
        }

        if (targetActivity == null) {
            ToastUtils.show("暂时无法查看该设备实时工况数据！");
            return;
        }

        // DevicesDetailActivity reads the keys deviceBean and devices_style from its extras, so
        // renaming a key on one side breaks the other.
        Bundle bundle = new Bundle();
        bundle.putSerializable("deviceBean", bean);
        bundle.putInt("devices_style", deviceCode);

        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(navigator.getContext(), targetActivity);

        // The nested conditional yields devicesType unchanged for every value, so devicesType
        // serves directly as the request code. Positive values start for a result, -99 opens in
        // the mini-program task and any other value is a plain start.
        navigator.navigate(intent, devicesType == 1 ? 1 : devicesType == 2 ? 2 : devicesType);
    }

    /**
     * Maps division and spart to a device code or an explicit screen; the division blocks test
     * different literals, so at most one of them runs. Example: division 01 with spart NE gives 0
     * and with spart 28 gives 1. Division 02 leaves the code at -1 and picks CraneDetailActivity
     * for spart 29, otherwise ZhongQiDetailActivity.
     */
    private static void navigateToDeviceInfoView(final Navigator navigator, MachineData bean, int devicesType) {
        String zehd_spart = bean.getZehd_spart();

        int deviceCode = -1;
        // In division 01, a spart that matches none of these keeps -1 with no target, so the toast
        // is shown.
        if ("01".equals(bean.getDivision())) {
            if ("28".equals(zehd_spart) || "NE".equals(zehd_spart)) {
                deviceCode = "NE".equals(zehd_spart) ? 0 : 1;
            } else if ("41".equals(zehd_spart) || "82".equals(zehd_spart)) {
                deviceCode = 6;
            } else if ("80".equals(zehd_spart)) {
                deviceCode = 11;
            } else if ("AS".equals(zehd_spart)) {
                deviceCode = 10;
            } else if ("AD".equals(zehd_spart)) {
                deviceCode = 17;
            } else if ("BA".equals(zehd_spart) || "33".equals(zehd_spart)) {
                deviceCode = 3;
            } else if ("EL".equals(zehd_spart)) {
                deviceCode = 2;
            } else if ("SD".equals(zehd_spart)) deviceCode = 14;
            else if ("RE".equals(zehd_spart)) {
                deviceCode = 16;
            }
        }
        Class targetActivity = null;
        if ("02".equals(bean.getDivision())) {
            if ("29".equals(zehd_spart)) {
                targetActivity = CraneDetailActivity.class;
            } else {
                targetActivity = ZhongQiDetailActivity.class;
            }
        }

        // Division 03 maps BA or 33, EL and 18 to codes; any other spart resets the code to -1 and
        // uses ZhongQiDetailActivity directly.
        if ("03".equals(bean.getDivision())) {
            if ("BA".equals(bean.getZehd_spart()) || "33".equals(bean.getZehd_spart())) {
                deviceCode = 3;
            } else if ("EL".equals(bean.getZehd_spart())) {
                deviceCode = 2;
            } else if ("18".equals(bean.getZehd_spart())) {
                deviceCode = 9;
            } else {
                deviceCode = -1;
                targetActivity = ZhongQiDetailActivity.class;
            }
        }

        // Division 05 with a spart other than 79 leaves -1 and no target, so it ends in the toast.
        if ("05".equals(bean.getDivision())) {
            if ("79".equals(zehd_spart)) {
                deviceCode = 5;
            }
        }
        // Every spart in division 25 gets a code: AM and AT give 12, all others give 13.
        if ("25".equals(bean.getDivision())) {
            if ("AM".equals(zehd_spart) || "AT".equals(zehd_spart)) {
                deviceCode = 12;
            } else {
                deviceCode = 13;
            }
        }
        // Both the division and the spart must match for code 4.
        if ("100234831".equals(bean.getDivision()) && "scm001".equals(zehd_spart)) {
            deviceCode = 4;
        }

        startDetailActivity(navigator, bean, deviceCode, targetActivity, devicesType);
    }

    /**
     * Receives a device code despite the parameter name. When the stored selection is missing or
     * equals true, every code goes to DevicesDetailActivity; otherwise the switch picks a per-type
     * screen, and codes it does not list keep DevicesDetailActivity. Example with the selection
     * stored as false: 3 gives LoaderDetailActivity, 9 gives MixerDetailNewActivity and 15 stays
     * DevicesDetailActivity. The result is never null.
     */
    public static Class setNewOrOldActivity(int devicesType) {
        Class targetActivity = DevicesDetailActivity.class;
        // The stored value is cast to String, so the key must hold a String.
        String newOrOldSelect = Hawk.contains("work_state_new_or_old_select") ? (String) Hawk.get("work_state_new_or_old_select") : "true";
        if (newOrOldSelect.equals("true")) {
            return targetActivity;
        }
        switch (devicesType) {
            case 0:
                targetActivity = DevicesDetailActivity.class;
                break;
            case 2:
                targetActivity = DevicesDetailActivity.class;
                break;
            case 3:
                targetActivity = LoaderDetailActivity.class;
                break;
            case 4:
                targetActivity = CrusherDetailActivity.class;
                break;
            case 5:
                targetActivity = GrabMachineDetailActivity.class;
                break;
            case 6:
                targetActivity = PileDetailActivity.class;
                break;
            case 10:
                targetActivity = DevicesDetailActivity.class;
                break;
            case 12:
                targetActivity = DevicesDetailActivity.class;
                break;
            case 13:
                targetActivity = DevicesDetailActivity.class;
                break;
            case 14:
                targetActivity = DevicesDetailActivity.class;
                break;
            case 1:
            case 8:
                targetActivity = DiggerDetailActivity.class;
                break;
            case 7:
                targetActivity = LoaderDetailActivity.class;
                break;
            case 9:
                targetActivity = MixerDetailNewActivity.class;
                break;

            case 11:
                targetActivity = DevicesDetailActivity.class;
                break;
            case 16:
                targetActivity = DevicesDetailActivity.class;
                break;
            case 17:
                targetActivity = DevicesDetailActivity.class;
                break;
            case 18:
                targetActivity = DevicesDetailActivity.class;
                break;
        }
        return targetActivity;
    }

    /**
     * Lets the routing code treat an activity and a fragment alike: isAttached gates the
     * callbacks, getContext supplies the Intent's context, and navigate turns the request code
     * into a launch call.
     */
    private interface Navigator {
        boolean isAttached();

        Context getContext();

        void navigate(Intent intent, int requestCode);
    }

    private static final class ActivityNavigator implements Navigator {
        private final Activity activity;

        ActivityNavigator(Activity activity) {
            this.activity = activity;
        }

        @Override
        public boolean isAttached() {
            return !activity.isFinishing();
        }

        @Override
        public Context getContext() {
            return activity;
        }

        @Override
        public void navigate(Intent intent, int requestCode) {
            // Positive codes start for a result delivered to this activity; -99 hands the intent
            // to the mini-program SDK with the stored uniappID; zero and other negative values
            // start normally.
            if (requestCode > 0) {
                activity.startActivityForResult(intent, requestCode);
            } else if (requestCode == -99) {
                // 在 uniapp 小程序任务栈中打开
                DCUniMPSDK.getInstance().startActivityForUniMPTask(uniappID, intent);
            } else {
                activity.startActivity(intent);
            }
        }

    }

    private static final class FragmentNavigator implements Navigator {
        private final Fragment fragment;

        FragmentNavigator(Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean isAttached() {
            // Both checks must pass before getContext can call requireActivity without it
            // throwing.
            return fragment.isAdded() && fragment.getActivity() != null;
        }

        @Override
        public Context getContext() {
            return fragment.requireActivity();
        }

        @Override
        public void navigate(Intent intent, int requestCode) {
            if (requestCode > 0) {
                // Starting from the fragment sends the result to the fragment's own
                // onActivityResult rather than the host activity's.
                fragment.startActivityForResult(intent, requestCode);
            } else if (requestCode == -99) {
                // 在 uniapp 小程序任务栈中打开
                DCUniMPSDK.getInstance().startActivityForUniMPTask(uniappID, intent);
            } else {
                fragment.startActivity(intent);
            }
        }

    }
}
