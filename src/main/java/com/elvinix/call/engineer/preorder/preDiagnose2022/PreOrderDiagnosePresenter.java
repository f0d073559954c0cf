/*
 * Connects the pre-order diagnosis screen to the version-3 data repository. Each public method
 * sends one repository request, runs it on the RxJava io scheduler and receives the result on the
 * Android main thread. It passes the payload to the view only when the response's result code
 * equals 1. Every subscription's Disposable goes into the inherited mCompositeDisposable, so all
 * pending requests can be disposed together. Most requests show the view's loading dialog in
 * onSubscribe and hide it in both onComplete and onError; the pre-order list, user device and
 * call-state requests never show it.
 */
package com.elvinix.call.engineer.preorder.preDiagnose2022;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.call.onekey.bean.PreOrderVO;
import com.elvinix.call.onekey.engineer.preOrder.bean.PreOrderCallStateBean;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.DeviceDetailBean;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.list.data.MachineRtListBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PreOrderDiagnosePresenter extends BaseRxPresenter implements PreOrderDiagnoseContract.Presenter
{
    //定义View对象
    private PreOrderDiagnoseContract.View mView;
    /**
     * Repository singleton taken once in the constructor; every fetch method builds its request
     * from it, so the presenter keeps no request state of its own between calls.
     */
    private ModelRepository_V3 mModelRepositoryV3;

    /**
     * The view must be passed in here because every callback below calls mView with no null check.
     */
    public PreOrderDiagnosePresenter(PreOrderDiagnoseContract.View view)
    {
        mModelRepositoryV3 = ModelRepository_V3.getInstance();

        mView = view;
        // Runs after mView is assigned, so a fetch the view starts from inside setPresenter
        // already finds mView set.
        mView.setPresenter(this);
    }

    @Override
    public void fetchOnekeyPreOrder(int currentPage, int pageSize, String preOrderStatus)
    {
        mModelRepositoryV3.fetchDiagnosePreOrder(currentPage, pageSize, preOrderStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<PreCallOrderBean>>>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                        // With subscribeOn, onSubscribe runs on the thread that calls this method,
                        // before the io work starts; keeping the Disposable here lets disposing
                        // the composite cancel the in-flight request.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<PreCallOrderBean>> preCallOrderResult)
                    {
                        // Result code 1 is the only success value checked in this class; any other
                        // code is dropped here without a message.
                        if(preCallOrderResult.getResult() == 1)
                        {
                            mView.showPreOrderRecord(preCallOrderResult.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e)
                    {
                        mView.hideDialog();
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete()
                    {
                        // This request never calls showDialog, yet hideDialog runs when it
                        // completes; onError hides the dialog as well.
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchPhoneBinding(PhoneBindingBean axbBindingBO)
    {
        mModelRepositoryV3.fetchPhoneBinding(axbBindingBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                        mCompositeDisposable.add(d);
                        // Shown at subscribe time on the calling thread, so the dialog is already
                        // visible before the network call begins on the io scheduler.
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 preCallOrderResult)
                    {
                        if(preCallOrderResult.getResult() == 1)
                        {
                            // getTelX comes from the bean the caller supplied, so the dialled
                            // number is whatever the caller placed in it before the request.
                            mView.callCustomer(axbBindingBO.getTelX());
                        }
                    }

                    @Override
                    public void onError(ResponseException e)
                    {
                        mView.hideDialog();
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete()
                    {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetch4008BindEngineer(String traceId, String callerTelNo, String calledTelNo)
    {
        mModelRepositoryV3.fetch4008BindEngineer(traceId, callerTelNo, calledTelNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> dataResult)
                    {
                        if(dataResult.getResult() == 1)
                        {
                            mView.show4008BindingSuccess(dataResult.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e)
                    {
                        // No message is shown here; the user sees only the dialog disappear.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete()
                    {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchCopyPreOrder(PreOrderVO preOrderVO)
    {
        mModelRepositoryV3.fetchCopyPreOrder(preOrderVO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Object>>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Object> preCallOrderResult)
                    {
                        if(preCallOrderResult.getResult() == 1)
                        {
                            // Reloading the list is how the copied order becomes visible; nothing
                            // is added locally.
                            mView.refreshPreOrderList();
                        }
                    }

                    @Override
                    public void onError(ResponseException e)
                    {
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete()
                    {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchMachineRtList(String usercode, int macclass, int isFuzzy)
    {
        mModelRepositoryV3.fetchMachineRtList(usercode, macclass, isFuzzy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MachineRtListBean>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(MachineRtListBean machineRtListBean)
                    {
                        if(machineRtListBean.getResult() == 1)
                        {
                            // A fresh list is built so the response's own data stays unchanged.
                            ArrayList<MachineData> list = new ArrayList<>();

                            for (MachineData data : machineRtListBean.getData())
                            {
                                // Keeps a device only when getFunction_machine_service() equals 1;
                                // for three devices flagged 1, 0, 1 the view gets two, in their
                                // original order. If none match, an empty list is still passed to
                                // showDeviceList.
                                if(data.getFunction_machine_service() == 1)
                                {
                                    list.add(data);
                                }
                            }
                            mView.showDeviceList(list);;
                        } else
                        {
                            // On a non-1 result the server's message is shown and showDeviceList
                            // is not called, so the view keeps its previous list.
                            ToastUtils.show(machineRtListBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e)
                    {
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete()
                    {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchUserPreOrderDevice(String userUniquecode)
    {
        mModelRepositoryV3.fetchUserPreOrderDevice(userUniquecode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String[]>>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<String[]> bean)
                    {
                        // Only result 1 updates the view; other codes leave it as it was.
                        if (bean.getResult() == 1)
                        {
                            mView.showPreOrderDevices(bean.getData());
                        }
                    }

                    @Override
                    public void onComplete()
                    {
                        // Adds nothing beyond BaseObserver's own onComplete handling.
                        super.onComplete();
                    }

                    @Override
                    public void onError(ResponseException e)
                    {

                    }
                });
    }

    @Override
    public void fetchPreOrderCallState(int moduleType, String preOrderNo, PreCallOrderBean preCallOrderBean)
    {
        mModelRepositoryV3.fetchPreOrderCallState(moduleType, preOrderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<PreOrderCallStateBean>>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<PreOrderCallStateBean> bean)
                    {
                        if (bean.getResult() == 1)
                        {
                            // moduleType 0 routes to confirmOrder and 1 to finishOrder; any other
                            // value with a successful result reaches neither callback, so nothing
                            // happens.
                            if (moduleType == 0)
                            {
                                mView.confirmOrder(bean.getData(), preCallOrderBean);
                            } else if (1 == moduleType)
                            {
                                mView.finishOrder(bean.getData(), preCallOrderBean);
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseException e)
                    {
                        // Only a toast here; this request shows no dialog, so none needs hiding.
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete()
                    {
                        super.onComplete();
                    }
                });
    }

    @Override
    public void fetchPileFaultDetails(String preOrderNo)
    {
        mModelRepositoryV3.fetchPileFaultDetails(preOrderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<String>>>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<String>> deviceDetailBean)
                    {
                        if(deviceDetailBean.getResult() == 1)
                        {
                            mView.showFaultDetails(deviceDetailBean.getData());
                        } else
                        {
                            // A non-1 result surfaces the server's message instead of the list.
                            ToastUtils.show(deviceDetailBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e)
                    {
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete()
                    {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchMachineDetail(String macid)
    {
        mModelRepositoryV3.fetchMachineDetail(macid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DeviceDetailBean>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(DeviceDetailBean deviceDetailBean)
                    {
                        if(deviceDetailBean.getResult() == 1)
                        {
                            // Only element 0 of getData() is shown, cast to DetailData; any
                            // further entries in the list are ignored.
                            mView.showMachineDetail((DetailData) deviceDetailBean.getData().get(0));
                        } else
                        {
                            ToastUtils.show(deviceDetailBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e)
                    {
                        // The toast is shown before the dialog is hidden, which matches the order
                        // used in fetchMachineRtList and fetchPileFaultDetails.
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete()
                    {
                        mView.hideDialog();
                    }
                });
    }
}
