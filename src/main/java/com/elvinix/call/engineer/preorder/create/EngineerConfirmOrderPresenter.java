/*
 * Presents the engineer order-confirmation screen by turning each view request into one
 * asynchronous call on a repository singleton and sending the outcome back to the contract view.
 * Every method follows the same pattern: the request runs on the RxJava io scheduler, results
 * arrive on the Android main thread, and the subscription is added to the inherited composite
 * disposable. A response envelope counts as successful only when its result code equals 1; other
 * codes are either toasted, turned into a null for the view, or dropped, depending on the method.
 * Some methods open and close the view's progress dialog themselves, while others only close it.
 * The only cross-method flow is that a failed machine-detail lookup falls back to the real-time
 * data lookup for the same id.
 */
package com.elvinix.call.engineer.preorder.create;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.engineer.preorder.create.bean.CreateOrderBean;
import com.elvinix.call.engineer.preorder.create.bean.CreateResponseBean;
import com.elvinix.call.engineer.preorder.create.bean.CrmMachineInfoBean;
import com.elvinix.call.intelligence.fight.bean.ReserveTimeBean;
import com.elvinix.call.onekey.bean.ChangeWorkTimeFeedbackBean;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.InspectionRequest;
import com.elvinix.call.onekey.bean.OtherDivisionDeviceDataBean;
import com.elvinix.call.onekey.bean.PreOrderVO;
import com.elvinix.call.order2019.bean.CallerBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.DeviceDetailBean;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * Implements the contract's presenter and keeps no request state of its own: every input arrives
 * as a method argument and every result goes straight to mView, so calls may be made in any order
 * and several may be in flight at once.
 */
public class EngineerConfirmOrderPresenter extends BaseRxPresenter implements
        EngineerConfirmOrderContract.Presenter {

    /**
     * Main data source; it serves every request except the caller list.
     */
    private ModelRepository_V3 mModelRepository;
    /**
     * Second data source, used only by fetchCallerList.
     */
    private ModelRepository_Discover mModelRepository_discover;
    /**
     * Receiver of every result; each callback runs on the main thread because of observeOn, so the
     * view is only touched on that thread.
     */
    private EngineerConfirmOrderContract.View mView;

    /**
     * Must be given a non-null view, because the constructor calls setPresenter on it straight
     * away and every callback uses it without a null check.
     */
    public EngineerConfirmOrderPresenter(EngineerConfirmOrderContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        mModelRepository_discover = ModelRepository_Discover.getInstance();
        // Links the two objects both ways, since the view holds this presenter and the presenter
        // holds the view.
        mView.setPresenter(this);
    }

    /**
     * Submits a new invitation order and hands the whole response envelope to the view, leaving
     * the view to read the result code. This method never opens the progress dialog, but both of
     * its terminal callbacks close it.
     */
    @Override
    public void fetchCreateInvitationOrderJava(CreateOrderBean bean) {
        mModelRepository.fetchCreateInvitationOrderJava(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<CreateResponseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding each subscription to the inherited composite lets all pending
                        // requests be disposed together rather than one at a time.
                        mCompositeDisposable.add(d);
                    }
                    @Override
                    public void onNext(HttpBeanV3<CreateResponseBean> callBean) {
                        // No result-code check is made here, so a rejected order still reaches the
                        // view as a non-null envelope.
                        mView.showCreateResult(callBean);
                    }
                    @Override
                    public void onError(ResponseException e) {
                        // Sends null first, so the view can tell a transport failure apart from a
                        // server rejection, and then toasts the error text after a fixed failure
                        // prefix.
                        mView.showCreateResult(null);
                        ToastUtils.show("订单创建失败："+e.getMessage());
                        mView.hideDialog();
                    }
                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Loads device detail for a machine id and shows the dialog while the request runs. On a
     * transport error it does not report failure; it starts fetchMachineRealTimeData with the same
     * id as a fallback source.
     */
    @Override
    public void fetchMachineDetail(final String macid) {
        mModelRepository.fetchMachineDetail(macid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DeviceDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(DeviceDetailBean deviceDetailBean) {
                        // Result 1 means success; for any other code the server message is toasted
                        // and the view gets no detail call.
                        if (deviceDetailBean.getResult()==1) {
                             // Only the first element of the data list is used, cast to
                             // DetailData; the false argument is passed to the view as-is.
                             mView.showMachineDetail((DetailData) deviceDetailBean.getData().get(0), false);
                        }else {
                            ToastUtils.show(deviceDetailBean.getMessage());
                        }
                    }
                    @Override
                    public void onError(ResponseException e) {
                        // The fallback request runs with its own subscription and dialog handling,
                        // so the screen can still be filled from the real-time endpoint.
                        fetchMachineRealTimeData(macid);
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Fetches real-time data by serial number; the view is called only on success or on a
     * transport error.
     */
    @Override
    public void fetchMachineRealTimeData(String serialNo) {
        mModelRepository.fetchMachineRealTimeData(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<MachineRealTimeDataBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
                mView.showDialog();
            }
            @Override
            public void onNext(HttpBeanV3<MachineRealTimeDataBean> bean) {
                // A non-1 result is dropped silently, which is unlike the error path, where the
                // view does receive a call.
                if (bean.getResult() == 1) {
                    mView.showNewMachineDetail(bean.getData());
                }
            }
            @Override
            public void onError(ResponseException e) {
                // Null tells the view that no real-time data could be loaded, so it can show an
                // empty state.
                mView.showNewMachineDetail(null);
                mView.hideDialog();
            }
            @Override
            public void onComplete() {
                mView.hideDialog();
            }
        });
    }

    /**
     * Same flow as fetchMachineRealTimeData but for another endpoint. Here a transport error only
     * closes the dialog and sends nothing to the view.
     */
    @Override
    public void fetchOtherDivisionMachineRealTimeData(String serialNo) {
        mModelRepository.fetchOtherDivisionMachineRealTimeData(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<OtherDivisionDeviceDataBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
                mView.showDialog();
            }
            @Override
            public void onNext(HttpBeanV3<OtherDivisionDeviceDataBean> bean) {
                if (bean.getResult() == 1) {
                    mView.showOtherDivisionMachineDetail(bean.getData());
                }
            }
            @Override
            public void onError(ResponseException e) {
               // The view gets no null on error, so whatever it showed before stays on screen.
               mView.hideDialog();
            }
            @Override
            public void onComplete() {
                mView.hideDialog();
            }
        });
    }

    /**
     * Confirms a pre-order and gives the view no callback at all; only failures surface, as
     * toasts.
     */
    @Override
    public void fetchConfirmPreOrder(PreOrderVO preOrderVo) {
        mModelRepository.fetchConfirmPreOrder(preOrderVo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 result) {
                        // Success is silent here, while any other code shows the server's message.
                        if (result.getResult() != 1) {
                            ToastUtils.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Loads engineer info by user code. Both failure paths are silent, so the view gets a call
     * only when the result is 1.
     */
    @Override
    public void fetchEngineerInfo(String userCode) {
        mModelRepository.fetchEngineerInfo(userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<EngineerInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }
                    @Override
                    public void onNext(HttpBeanV3<EngineerInfoBean> bean) {
                        if (bean.getResult() == 1) {
                            mView.showEngineerInfo(bean.getData());
                        }
                    }
                    // Errors are swallowed on purpose here, so a failed lookup leaves the view
                    // untouched.
                    @Override
                    public void onError(ResponseException e) {
                    }
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }


    // 获取保养项
    @Override
    public void fetchMaintenanceInfo(String macId, int macType, double totalWorkTime) {
        // Passes the machine id, machine type and total working time through unchanged; the step
        // data comes back as a string-to-string map.
        mModelRepository.fetchMaintenanceStep(macId, macType, totalWorkTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<Map<String, String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Map<String, String>> dataResult) {
                        if (dataResult.getResult() == 1) {
                            mView.showMaintenanceStep(dataResult.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches grab-order detail by pre-order number. The type argument is never sent to the
     * repository and is only echoed back to the view with the result, so the view can tell which
     * request it belongs to.
     */
    @Override
    public void fetchGrabOrderDetail(String preOrderNo, int type) {
        mModelRepository.fetchGrabOrderDetail(preOrderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<GrabOrderBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<GrabOrderBean> grabOrderBeanHttpBeanV3) {
                        super.onNext(grabOrderBeanHttpBeanV3);
                        // Both a success code and non-null data are required, so an empty payload
                        // counts as failure.
                        if (grabOrderBeanHttpBeanV3.getResult() == 1 && grabOrderBeanHttpBeanV3.getData() != null) {
                            mView.showGrabOrderDetail(grabOrderBeanHttpBeanV3.getData(), type);
                        } else {
                            // Every failure path, this one and onError, ends with a null detail,
                            // which means the view always gets exactly one showGrabOrderDetail
                            // call per request.
                            mView.showGrabOrderDetail(null, type);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        // On a transport error the message is toasted before the null reaches the
                        // view.
                        mView.showGrabOrderDetail(null, type);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Loads reservation time for a pre-order. A non-1 result is ignored, while a transport error
     * is toasted.
     */
    @Override
    public void fetchReserveTime(String preOrderNo) {
        mModelRepository.fetchReserveTime(preOrderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<ReserveTimeBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(HttpBeanV3<ReserveTimeBean> resultBean) {
                // Codes other than 1 fall through with no view call and no toast.
                if (1 == resultBean.getResult()) {
                    mView.showReserveTime(resultBean.getData());
                }
            }

            @Override
            public void onError(ResponseException e) {
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Loads the caller list for a serial number and shows the dialog during the request.
     */
    @Override
    public void fetchCallerList(String serialNo) {
        // This is the one request routed through the second repository.
        mModelRepository_discover.fetchCallerList(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<List<CallerBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
                mView.showDialog();
            }

            @Override
            public void onNext(HttpBeanV3<List<CallerBean>> httpBeanV3) {
                if (httpBeanV3.getResult() == 1) {
                    // The list may be passed on as received, with no null or empty check here.
                    mView.showCallerInfoList(httpBeanV3.getData());
                } else {
                    ToastUtils.show(httpBeanV3.getMessage());
                }
            }

            @Override
            public void onError(ResponseException e) {
                mView.hideDialog();
                // Null on error lets the view clear or hide its caller list, whereas a non-1
                // result only shows a toast.
                mView.showCallerInfoList(null);
            }

            @Override
            public void onComplete() {
                mView.hideDialog();
            }
        });
    }

    /**
     * Asks the server whether the newer order option should be offered. The option is only ever
     * switched on here, never off, so a negative answer leaves the view unchanged.
     */
    @Override
    public void fetchShow2022Order() {
        mModelRepository.fetchShow2020Order()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }
                    @Override
                    public void onNext(HttpBeanV3<Boolean> result) {
                        // Both conditions must hold: result 1 and data true. For example, result 1
                        // with data false adds no option.
                        if (result.getResult() == 1 && result.getData()) {
                            mView.show2022NewOrderOption();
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
     * Fetches the changed working time for a pre-order and always reports back to the view,
     * passing null when the value is unavailable.
     */
    @Override
    public void fetchChangeWorkTime(String preOrderNo) {
        mModelRepository.fetchChangeWorkTime(preOrderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<Double>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Double> httpBeanV3) {
                        super.onNext(httpBeanV3);
                        if (1 == httpBeanV3.getResult()) {
                            // The Double from the envelope is passed through without any check on
                            // its value.
                            mView.showChangeWorkTime(httpBeanV3.getData());
                        } else {
                            // A non-1 result is reported the same way as a transport error, so the
                            // view only needs to handle null.
                            mView.showChangeWorkTime(null);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        mView.showChangeWorkTime(null);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Checks whether a mobile number is registered and shows the dialog while waiting.
     */
    @Override
    public void checkMobileUser(String mobile) {
        mModelRepository.checkMobileUser(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> dataResult) {
                        if (dataResult.getResult() == 1) {
                            // First argument says the check succeeded, second carries the server's
                            // answer, third the server message. For example, result 1 with data
                            // false means the check worked but the number is not registered.
                            mView.isMobileRegister(true, dataResult.getData(), dataResult.getMessage());
                        } else {
                            mView.isMobileRegister(false, false, dataResult.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // A transport error looks like a failed check, with an empty message
                        // instead of the server's text.
                        mView.isMobileRegister(false, false, "");
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Sends changed working-time feedback; on success the view refreshes its maintenance node, and
     * any failure is ignored.
     */
    @Override
    public void feedbackChangeWorkTime(ChangeWorkTimeFeedbackBean bean) {
        mModelRepository.feedbackChangeWorkTime(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> httpBeanV3) {
                        super.onNext(httpBeanV3);
                        if (1 == httpBeanV3.getResult()) {
                            // A non-1 result gives no refresh and no message.
                            mView.updateMaintainNode();
                        }
                    }


                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(ResponseException e) {

                    }
                });
    }

    /**
     * Asks whether the working time may be changed for a pre-order, and only ever enables the
     * input, never disables it.
     */
    @Override
    public void fetchIsCanChangeTime(String preOrderNo) {
        mModelRepository.fetchIsCanChangeTime(preOrderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> httpBeanV3) {
                        super.onNext(httpBeanV3);
                        if (1 == httpBeanV3.getResult()) {
                            // The Boolean payload is unboxed here; only true enables the input,
                            // and false or a non-1 result leaves it as it was.
                            if (httpBeanV3.getData()) {
                                mView.setWorkTimeInputValid();
                            }

                        }
                    }


                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(ResponseException e) {

                    }
                });
    }

    /**
     * Fetches the unpaid-order list for a machine and echoes the machine id back, so the view
     * knows which machine the list belongs to.
     */
    @Override
    public void fetchCrmOrderUnpaid(String macid) {
        mModelRepository.fetchCrmOrderUnpaid(macid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<String>> dataResult) {
                        if (dataResult.getResult() == 1) {
                            // Success passes the list through; a non-1 result and a transport
                            // error both give null, so null is the view's single failure signal.
                            mView.showCrmOrderUnpaid(dataResult.getData(), macid);
                        } else {
                            mView.showCrmOrderUnpaid(null, macid);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.showCrmOrderUnpaid(null, macid);
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Loads machine information for the given id. Only a successful result reaches the view, and
     * this method never opens the progress dialog.
     */
    @Override
    public void fetchCrmMachineInfo(String macid) {
        mModelRepository.fetchCrmMachineInfo(macid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<CrmMachineInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<CrmMachineInfoBean> dataResult) {
                        // A non-1 result is dropped with no toast and no view call.
                        if (dataResult.getResult() == 1) {
                            mView.showCrmMachineInfo(dataResult.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {

                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Fetches check info for a pre-order and shows tips only when there is something to show;
     * every failure is silent.
     */
    @Override
    public void fetchWlxCheckInfo(String preOrderNo) {
        mModelRepository.fetchWlxCheckInfo(preOrderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<InspectionRequest>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<InspectionRequest> httpBeanV3) {
                        super.onNext(httpBeanV3);
                        // Requires result 1 and non-null data, so an empty success shows no tips.
                        if (1 == httpBeanV3.getResult() && httpBeanV3.getData() != null) {
                            mView.showWlxCheckInfoTips(httpBeanV3.getData());
                        }
                    }


                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(ResponseException e) {

                    }
                });
    }
}
