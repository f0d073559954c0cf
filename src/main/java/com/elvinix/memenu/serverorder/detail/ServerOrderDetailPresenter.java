/*
 * Backs the service-order detail screen: each method sends one request through the
 * ModelRepository_V3 singleton and turns the answer into calls on the view. Requests run on the io
 * scheduler and deliver on the Android main thread, and every subscription goes into the inherited
 * mCompositeDisposable. Most methods open the progress dialog on subscribe and close it in onError
 * or onComplete. integralUpdate, fetchCheckOTAUpdateV2 and fetchMachineDerust show no dialog and
 * use a plain RxJava Observer. Where a reply is read, a getResult() of 1 counts as success, and
 * any other value is dropped without a message.
 */
package com.elvinix.memenu.serverorder.detail;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.list.data.UpgradeOTAListBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.serverorder.bean.OrderTrackBean;
import com.elvinix.memenu.serverorder.exception.bean.OrderStateRequestBean;
import com.elvinix.memenu.serverorder.proposal.bean.SolutionCaseBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class ServerOrderDetailPresenter extends BaseRxPresenter implements ServerOrderDetailContract.Presenter{

    /**
     * Set once in the constructor and used by every callback without a null check.
     */
    private ServerOrderDetailContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public ServerOrderDetailPresenter(ServerOrderDetailContract.View singInView) {
        mView = singInView;
        mModelRepository = ModelRepository_V3.getInstance();
    }

    @Override
    public void fetchGetOrderTrack(String srvno) {
        // Loads the current track of an order by its number and passes the bean straight to the
        // view.
        mModelRepository.fetchGetOrderTrack(srvno)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<OrderTrackBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering first lets the base presenter dispose this request with the
                        // rest. The dialog then stays up until onError or onComplete, and RxJava
                        // never calls both.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(OrderTrackBean orderTrackBean) {
                        mView.showOrderTrack(orderTrackBean);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Errors reach BaseObserver subscribers as ResponseException, and its
                        // message is shown as a toast.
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
    public void fetchPutOrderTrack(String usercode, String srvno, final int state, int isOffline,
                                   String offlineArriveTime,
                                   String startLat,String startLon,String startAddress,
                                   String endLat,String endLon,String endAddress) {
                    // Same request and callbacks as the completion presenter's version. It sends
                    // the new state, the offline flag with its arrival time, and both coordinate
                    // pairs with addresses, and the view then receives the updated track bean.
                    mModelRepository.fetchPutOrderTrack(usercode,srvno,state,isOffline,offlineArriveTime,startLat,
                            startLon,startAddress,endLat,endLon,endAddress)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<OrderTrackBean>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    mCompositeDisposable.add(d);
                                    mView.showDialog();
                                }

                                @Override
                                public void onNext(OrderTrackBean orderTrackBean) {
                                    mView.showOrderTrack(orderTrackBean);
                                }

                                @Override
                                public void onError(ResponseException e) {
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
    public void integralUpdate(String uid, int type) {
        // Fire-and-forget: the subscription is tracked, but the reply and any error are ignored,
        // so the user sees nothing either way.
        mModelRepository.integralUpdate(uid,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 bean) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void fetchCaseList(int currentPage, int pageSize, String keyword, String preOrderNo, String srvOrderNo, Double workTime) {
        // Only asks whether solution cases exist for the order; the case list itself is never
        // handed to the view.
        mModelRepository.fetchCaseList(currentPage, pageSize, keyword, preOrderNo, srvOrderNo, workTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<SolutionCaseBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<SolutionCaseBean>> bean) {
                        // For example, a result of 1 with three cases calls showFaultCase(). A
                        // result of 1 with a null or empty list, or any other result, only closes
                        // the dialog in onComplete.
                        if (bean.getResult() == 1){
                            if (bean.getData() != null && bean.getData().size() > 0){
                                mView.showFaultCase();
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Unlike the order track calls, a failure here closes the dialog without a
                        // toast.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchFixedCaseList(String serialNo) {
        // Same existence check as fetchCaseList, but keyed by the machine serial number alone.
        mModelRepository.fetchFixedCaseList(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<SolutionCaseBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<SolutionCaseBean>> bean) {
                        if (bean.getResult() == 1){
                            if (bean.getData() != null && bean.getData().size() > 0){
                                mView.showFaultCase();
                            }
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

    @Override
    public void submitExceptionArrive(OrderStateRequestBean orderStateRequestBean) {
        // Uploads the exception-state bean. Only a result of 1 reaches the view through
        // showUpdateResult; other results just close the dialog.
        mModelRepository.uploadOrderExceptionState(orderStateRequestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 bean) {
                        if (bean.getResult() == 1){
                            mView.showUpdateResult();
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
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
    public void fetchCheckOTAUpdateV2(UpgradeOTAListBean serialNos, String deviceId) {
        // deviceId is not part of the request and is captured by the callback purely to return
        // with the map.
        mModelRepository.fetchCheckOTAUpdateV2(serialNos)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3<Map<String, String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // No dialog is opened, so neither error nor completion has one to close.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Map<String, String>> mapHttpBeanV3){
                        if (mapHttpBeanV3.getResult() == 1){
                            if (mapHttpBeanV3.getResult() == 1){
                                mView.showOTAUpdateMap(mapHttpBeanV3.getData(), deviceId);
                            }
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                    // A plain Observer receives the raw Throwable, whose message is shown as a
                    // toast.
                    ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void fetchMachineDerust(String serialNo) {
        // Asks the server about derusting for one machine. The Boolean data reaches the view only
        // when the result is 1; otherwise nothing happens.
        mModelRepository.fetchMachineDerust(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> beanV3){
                        if (beanV3.getResult() == 1){
                            if (beanV3.getResult() == 1){
                                mView.showMachineDerust(beanV3.getData());
                            }
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // As with the OTA check, the error is only shown as a toast and no dialog
                        // needs closing.
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void fetchPhoneBinding(PhoneBindingBean axbBindingBO) {
        // Sends the number binding request built by the caller.
        mModelRepository.fetchPhoneBinding(axbBindingBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 preCallOrderResult) {
                        if (preCallOrderResult.getResult() == 1){
                            // On success the view dials the telX taken from the request bean
                            // itself. The reply is read only for its result code.
                            mView.callCustomer(axbBindingBO.getTelX());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetch4008BindEngineer(String traceId, String callerTelNo, String calledTelNo) {
        // Binds caller and called numbers under traceId. On result 1, the String in the reply's
        // data is the number passed to callCustomer, so the view dials whatever the server
        // returns.
        mModelRepository.fetch4008BindEngineer(traceId, callerTelNo, calledTelNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> dataResult) {
                        if (dataResult.getResult() == 1){
                            mView.callCustomer(dataResult.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Failures close the dialog silently, with no toast.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }
}
