/*
 * Declares the view and presenter pair for the lock/unlock screen. The Presenter side has one
 * fetch method per server query or action, and the View side has callbacks that take each result
 * as a raw value. The activity chains the checks by calling the next presenter fetch from inside a
 * View callback, and it turns the string and integer codes into button states.
 */
package com.elvinix.memenu.device.machinelock;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.memenu.device.machinelock.bean.MachineLockRequestBean;

public class MachineLockContract {

    /**
     * BaseView is parameterized with this Presenter type, so the view can be given the presenter
     * it talks to.
     */
    public interface View extends BaseView<MachineLockContract.Presenter> {

        /**
         * Paired with hideDialog so the presenter can wrap its requests in a progress indicator.
         */
        void showDialog();

        void hideDialog();

        void showMachineDetail(DetailData bean);

        /**
         * Receives the application state as a string code, which may be null. The activity
         * compares it with "0" to "3".
         */
        void showUserApplyState(String userAllyState);

        /**
         * Signals that an application was submitted. The activity responds by querying the state
         * again.
         */
        void applySuccess();

        /**
         * description：判断解锁操作次数，0则无解锁/锁机权限
         */
        void showUserActionAvailable(Integer state);

        /**
         * description：锁机信号状态
         */
        void showMachineLockState(String machineLockState);

        /**
         * description：解锁指令状态判断
         */
        void showMachineLockOrderState(String machineLockOrderState);

        /**
         * description：解锁机操作
         */
        void showLockUnLockState();
    }

    /**
     * The deviceNo-only fetches take just the serial number. The others take a request bean that
     * the activity fills with serial number, applicant name and user code, plus phone or operation
     * type where needed.
     */
    public interface Presenter extends BasePresenter {

        /**
         * 通过设备编号获取设备详情
         */
        void fetchMachineDetail(String deviceNo);

        /**
         * 查询用户是否具有该设备的锁机权限
         */
        void fetchUserAuthState(MachineLockRequestBean request);

        /**
         * 申请锁机授权
         */
        void fetchApplyMachineLockAuthority(MachineLockRequestBean request);

        /**
         * description：判断解锁操作次数，0则无解锁/锁机权限
         */
        void fetchMachineLockUnLockAvailable(MachineLockRequestBean request);

        /**
         * description：查询当前锁机状态
         */
        void fetchMachineLockState(String deviceNo);

        /**
         * description：获取指令状态
         */
        void fetchMachineLockOrderState(String deviceNo);

        /**
         * description：锁机/解锁操作
         */
        void fetchMachineLockUnLockAction(MachineLockRequestBean request);

    }
}
