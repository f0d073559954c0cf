/*
 * Carries out the engineer call screen's requests by calling two repository singletons. Each call
 * runs on the RxJava io scheduler and hands its reply to the View on the Android main thread.
 * Every subscription is added to the inherited mCompositeDisposable as soon as it starts. The View
 * is updated only when getResult() is 1, except in fetchShowEngineerPersona, which answers false
 * on any other reply or on error. updatePushNumber never updates the View; it only logs failures,
 * and the remaining methods ignore errors.
 */
package com.elvinix.call;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.engineer.preorder.bean.PreOrderTypeBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.call.smart.bean.EngineerMenuBean;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.list.data.MachineRtListBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class EngineerCallPresenter extends BaseRxPresenter implements EngineerCallContract.Presenter {

    /**
     * View passed to the constructor; every result reaches the screen through it.
     */
    private EngineerCallContract.View mView;
    /**
     * Serves nine of the eleven requests; the other two go through mModelRepository_discover.
     */
    private ModelRepository_V3 mModelRepository;
    /**
     * Used only by fetchSISNewH5Url and fetchCRMUserName.
     */
    private ModelRepository_Discover mModelRepository_discover;

    /**
     * Stores the view and both repositories before calling setPresenter, so a view that starts a
     * request from inside setPresenter finds the fields already set.
     */
    public EngineerCallPresenter(EngineerCallContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        mModelRepository_discover = ModelRepository_Discover.getInstance();
        mView.setPresenter(this);
    }

    /**
     * Shows the engineer's service info on success; any other reply or an error leaves the view
     * unchanged.
     */
    @Override
    public void fetchEngineerInfo(String agentCode) {
        // The repository call runs on the io scheduler off the UI thread, and observeOn moves
        // onNext and onError to the main thread, where View methods may touch widgets. Every
        // method below follows the same pattern.
        mModelRepository.fetchEngineerInfo(agentCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<EngineerInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the subscription with the presenter's other subscriptions so
                        // it can be disposed together with them.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<EngineerInfoBean> engineerInfoHttpBeanV3) {
                        // The data is checked as well, so a result of 1 with no data is treated
                        // like a failure.
                        if (engineerInfoHttpBeanV3.getResult() == 1 && engineerInfoHttpBeanV3.getData() != null) {
                            mView.showServiceInfo(engineerInfoHttpBeanV3.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }

                    // Keeps BaseObserver's own completion handling; several methods below override
                    // onComplete with an empty body and so skip it.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Unlike fetchEngineerInfo, only the result code is checked, so showServiceItems receives
     * getData() even when it is null.
     */
    @Override
    public void fetchEngineerMenu(String agentCode) {
        mModelRepository.fetchEngineerMenu(agentCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<EngineerMenuBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<EngineerMenuBean> engineerMenuHttpBeanV3) {
                        if (engineerMenuHttpBeanV3.getResult() == 1) {
                            mView.showServiceItems(engineerMenuHttpBeanV3.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Sends the to-do count update and reports nothing to the view.
     */
    @Override
    public void updatePushNumber(String usercode, int pushId, int number) {
        mModelRepository.updatePushNumber(usercode, pushId, number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 data) {
                        data.getResult();
                    }

                    // The only onError here that logs; the view still learns nothing of the
                    // failure.
                    @Override
                    public void onError(ResponseException e) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Passes the server's device list to showDeviceList when the result is 1; the int isFuzzy goes
     * to the repository unchanged.
     */
    @Override
    public void fetchMachineRtList(String usercode, int macclass, int isFuzzy) {
        mModelRepository.fetchMachineRtList(usercode, macclass, isFuzzy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MachineRtListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(MachineRtListBean machineRtListBean) {
                        if (machineRtListBean.getResult() == 1) {
                            mView.showDeviceList(machineRtListBean.getData());
                        }
                    }

                    // A failure leaves the current device list in place; no empty list is pushed.
                    @Override
                    public void onError(ResponseException e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Gives the view an answer on every reply and on error, so the persona flag is always settled.
     */
    @Override
    public void fetchShowEngineerPersona() {
        mModelRepository.fetchShowEngineerPersona()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Integer> isShowEngineerPersona) {
                        // Integer.valueOf(1).equals avoids unboxing, so null data yields false
                        // instead of throwing. For example, result 1 with data 1 shows the
                        // persona, while result 1 with data 0 or null, or result 0 with data 1,
                        // hides it.
                        if (isShowEngineerPersona.getResult() == 1 && Integer.valueOf(1).equals(isShowEngineerPersona.getData())) {
                            mView.showEngineerPersona(true);
                        } else {
                            mView.showEngineerPersona(false);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // A failed request hides the persona, the same as a negative reply.
                        mView.showEngineerPersona(false);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Shows the pre-order types for the given bp when the result is 1, passing the list through as
     * returned.
     */
    @Override
    public void fetchPreOrderTypeList(String bp) {
        mModelRepository.fetchPreOrderTypeList(bp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<PreOrderTypeBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<PreOrderTypeBean>> machineRtListBean) {
                        if (machineRtListBean.getResult() == 1) {
                            mView.showPreOrderType(machineRtListBean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Goes through the discover repository and hands the returned string to goToSisSystem when the
     * result is 1.
     */
    @Override
    public void fetchSISNewH5Url(String account, String equCode, int type, String userCode) {
        mModelRepository_discover.fetchSISNewH5Url(account, equCode, type, userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> data) {
                        if (data.getResult() == 1) {
                            mView.goToSisSystem(data.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Delivers the to-do count map to showTodoNum when the result is 1, keyed as the server sends
     * it.
     */
    @Override
    public void fetchEngineerTodoNum(String usercode) {
        mModelRepository.fetchEngineerTodoNum(usercode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Map<String, Integer>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Map<String, Integer>> data) {
                        if (data.getResult() == 1) {
                            mView.showTodoNum(data.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Only bp is sent. The observer captures deviceNo and returns it with the name, so the view
     * knows which device the name belongs to. For example, fetchCRMUserName(bp, "D1") ends in
     * showCrmUserName(name, "D1").
     */
    @Override
    public void fetchCRMUserName(String bp, String deviceNo) {
        mModelRepository_discover.fetchCRMUserName(bp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> machineRtListBean) {
                        if (machineRtListBean.getResult() == 1) {
                            mView.showCrmUserName(machineRtListBean.getData(), deviceNo);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Shows the third-party order count for the given list type and statuses when the result is 1.
     */
    @Override
    public void fetchOtherBrandOrderCount(int listType, int[] orderStatusList) {
        mModelRepository.fetchOtherBrandOrderCount(listType, orderStatusList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Integer> machineRtListBean) {
                        if (machineRtListBean.getResult() == 1) {
                            mView.showOtherBrandOrderCount(machineRtListBean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The response body is never read. On result 1 the view gets back the key it asked for, so
     * fetchSystemConfig("m") yields showSysConfig("m"); any other result or an error yields no
     * call. The parameter is named moduleName here but key in the contract.
     */
    @Override
    public void fetchSystemConfig(String moduleName) {
        mModelRepository.fetchSystemConfig(moduleName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 serviceEngineerBean) {
                        if (serviceEngineerBean.getResult() == 1) {
                            mView.showSysConfig(moduleName);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
