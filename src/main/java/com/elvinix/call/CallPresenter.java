/*
 * Fetches data for the service screen through two repositories on the io scheduler and hands
 * results to the view on the Android main thread. Each request adds its Disposable to
 * mCompositeDisposable on subscribe, and only replies whose result is 1 reach the view. The device
 * request also filters the list and brackets itself with the view's loading dialog.
 */
package com.elvinix.call;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.list.data.MachineRtListBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Map;

public class CallPresenter extends BaseRxPresenter implements CallContract.Presenter {

    private ModelRepository_V3 mModelRepository;

    private CallContract.View mView;

    /**
     * Reused across device requests: cleared and refilled on each successful reply, so the view
     * always gets this same instance.
     */
    private ArrayList<MachineData> permissionServiceMachineList = new ArrayList<>();
    private ModelRepository_Discover mModelRepository_Discover;

    public CallPresenter(CallContract.View view) {
        this.mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        mModelRepository_Discover = ModelRepository_Discover.getInstance();
        // Registers with the view, so constructing the presenter wires both sides.
        mView.setPresenter(this);
    }

    @Override
    public void fetchMachineRtList(String code, int macClass, int isFuzzy) {

        Observable<MachineRtListBean> machineListObservable = mModelRepository.fetchMachineRtList(code, macClass, isFuzzy);
        Observable<MachineRtListBean> observable = machineListObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new BaseObserver<MachineRtListBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The loading dialog appears as soon as the request is subscribed; onError or
                // onComplete hides it.
                mCompositeDisposable.add(d);
                mView.showDialog();
            }

            @Override
            public void onNext(MachineRtListBean model) {
                if (1 == model.getResult()) {

                    ArrayList<MachineData> machineDataList = model.getData();
                    // Keeps only devices whose function_machine_service equals 1; a reply with
                    // flags 1, 0, 1 yields a list of two.
                    permissionServiceMachineList.clear();
                    for (MachineData machineData : machineDataList) {
                        if (machineData.getFunction_machine_service() == 1) {
                            permissionServiceMachineList.add(machineData);
                        }
                    }
                    mView.showDeviceList(permissionServiceMachineList);

                } else {
                    // Any result other than 1 shows the server message and passes nothing to the
                    // view, so no screen opens.
                    ToastUtils.show(model.getMessage());
                }
            }

            @Override
            public void onError(ResponseException e) {

                // Errors hide the dialog here because an Observer gets no onComplete after
                // onError.
                ToastUtils.show(e.getMessage());
                mView.hideDialog();
            }

            @Override
            public void onComplete() {

                mView.hideDialog();
            }

        });
    }

    @Override
    public void fetchShowSmartOrNot() {
        Observable<HttpBeanV3> observable = mModelRepository_Discover.fetchShowSmartOrNot();
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(HttpBeanV3 bean) {
                // Only result 1 shows the smart-order entry; other results and errors change
                // nothing.
                if (bean.getResult() == 1) {
                    mView.showSmartIcon();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(ResponseException e) {

            }


        });
    }

    @Override
    public void fetchOnlineServiceInfo(String userName) {
        Observable<HttpBeanV3<Map<String, String>>> observable = mModelRepository_Discover.fetchOnlineServiceInfo(userName);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Map<String, String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Map<String, String>> model) {
                        // The data map goes straight to the view, which checks key "1" before
                        // showing the contact-service button.
                        if (1 == model.getResult()) {
                            mView.showGroupService(model.getData());
                        }
                    }


                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });

    }


}
