/*
 * Carries out the pre-order record screen's requests. Each method asks the shared V3 repository
 * for an observable, runs it on the IO scheduler and delivers results on the Android main thread.
 * Data goes to the View only when the response's result code is 1. Every subscription is added to
 * mCompositeDisposable, inherited from the base presenter. Requests that block the screen call
 * showDialog when subscribed and hideDialog on both terminal events, because RxJava ends a stream
 * with onError or onComplete but never both. Most failures are reported by toasting the exception
 * message.
 */
package com.elvinix.call.onekey.engineer.preOrder;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.engineer.followUp.bean.FollowUpContactBean;
import com.elvinix.call.onekey.bean.DeviceExtraBean;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.call.onekey.bean.PreOrderVO;
import com.elvinix.call.onekey.engineer.preOrder.bean.PreOrderCallStateBean;
import com.elvinix.call.onekey.engineer.preOrder.ressignconfirm.bean.ReassignConfirmBean;
import com.elvinix.call.onekey.engineer.preOrder.ressignconfirm.bean.ReassignEngineerDataBean;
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

public class PreOrderRecordPresenter extends BaseRxPresenter implements PreOrderRecordContract.Presenter {

    /**
     * Obtained once from the repository singleton; every network call in this class goes through
     * it.
     */
    private final ModelRepository_V3 mModelRepositoryV3;
    /**
     * The screen driven by this presenter; every result and every dialog change is sent here on
     * the main thread.
     */
    private PreOrderRecordContract.View mView;

    /**
     * mView must be assigned before setPresenter is called through it, so that the view holds this
     * presenter once construction ends.
     */
    public PreOrderRecordPresenter(PreOrderRecordContract.View view) {
        mView = view;
        mModelRepositoryV3 = ModelRepository_V3.getInstance();
        mView.setPresenter(this);
    }


    @Override
    public void fetchOnekeyPreOrder(int currentPage, int pageSize, String status) {
        // Unlike most requests here, this one never calls showDialog; it only hides the dialog on
        // completion, so a dialog shown before paging closes when the page arrives. A failure
        // leaves the dialog as it is, because onError does nothing.
        mModelRepositoryV3.fetchOnekeyPreOrder(currentPage, pageSize, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<PreCallOrderBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<PreCallOrderBean>> preCallOrderResult) {
                        // Result code 1 marks success; any other code is dropped without a
                        // message, so the view keeps its previous list.
                        if (preCallOrderResult.getResult() == 1) {
                            mView.showPreOrderRecord(preCallOrderResult.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException throwable) {

                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }

                });


    }

    @Override
    public void fetchPhoneBinding(PhoneBindingBean axbBindingBO) {
        // Binds the numbers in the given bean on the server. On success the customer is dialled
        // with the X number read from that same bean, not from the response, whose data is not
        // read here.
        mModelRepositoryV3.fetchPhoneBinding(axbBindingBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        // Shown on subscribe and hidden in both onError and onComplete, because
                        // only one of those terminal callbacks runs.
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 preCallOrderResult) {
                        if (preCallOrderResult.getResult() == 1) {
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
    public void fetch4008BindEngineer(String traeid, String axTelNo, String bxTelNo) {
        // On success the response's string data is handed to show4008BindingSuccess.
        mModelRepositoryV3.fetch4008BindEngineer(traeid, axTelNo, bxTelNo)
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
                        if (dataResult.getResult() == 1) {
                            mView.show4008BindingSuccess(dataResult.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException throwable) {
                        // This error path closes the dialog but shows no message, so a failed
                        // binding only makes the dialog disappear.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }

                });
    }

    @Override
    public void fetchCopyPreOrder(PreOrderVO preOrderVO) {
        // Copies the described pre-order on the server. Success asks the view to reload its list
        // instead of inserting anything locally; the response body is typed as a plain Object and
        // is not read.
        mModelRepositoryV3.fetchCopyPreOrder(preOrderVO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Object> preCallOrderResult) {
                        if (preCallOrderResult.getResult() == 1) {
                            mView.refreshPreOrderList();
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
    public void fetchMachineRtList(String usercode, int macclass, int isFuzzy) {
        // The three arguments are passed in the same order to the repository; the interface
        // declares them under other names, so only their positions matter.
        mModelRepositoryV3.fetchMachineRtList(usercode, macclass, isFuzzy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MachineRtListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(MachineRtListBean machineRtListBean) {
                        if (machineRtListBean.getResult() == 1) {
                            ArrayList<MachineData> list = new ArrayList<>();
                            // Keeps only machines whose function_machine_service flag equals 1.
                            // For entries flagged 1, 0, 1 the view gets a two-item list; if none
                            // match, the view still receives an empty list.
                            for (MachineData data : machineRtListBean.getData()) {
                                if (data.getFunction_machine_service() == 1) {
                                    list.add(data);
                                }
                            }
                            mView.showDeviceList(list);
                        } else {
                            // A non-success code toasts the server's message and leaves the device
                            // list unchanged.
                            ToastUtils.show(machineRtListBean.getMessage());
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
    public void fetchUserPreOrderDevice(String userUniqueCode) {

        // Runs without a dialog; completion and error both leave the screen as it is, and only a
        // success code forwards the returned string array.
        mModelRepositoryV3.fetchUserPreOrderDevice(userUniqueCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String[]>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<String[]> bean) {
                        if (bean.getResult() == 1) {
                            mView.showPreOrderDevices(bean.getData());
                        }

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                    }

                    @Override
                    public void onError(ResponseException throwable) {

                    }

                });
    }

    @Override
    public void fetchPreOrderCallState(int moduleType, String preOrderNo, PreCallOrderBean preCallOrderBean) {

        // Only moduleType and the order number go to the server. The caller's bean is captured by
        // the observer and passed back untouched, so the view gets the order together with its
        // state.
        mModelRepositoryV3.fetchPreOrderCallState(moduleType, preOrderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<PreOrderCallStateBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);

                    }

                    @Override
                    public void onNext(HttpBeanV3<PreOrderCallStateBean> bean) {
                        if (bean.getResult() == 1) {
                            // Routes by moduleType: 0 calls confirmOrder, 1 calls finishOrder, 2
                            // calls cancelOrder. Any other value receives the response but calls
                            // nothing on the view.
                            if (moduleType == 0) {
                                mView.confirmOrder(bean.getData(), preCallOrderBean);
                            } else if (1 == moduleType) {
                                mView.finishOrder(bean.getData(), preCallOrderBean);
                            } else if (2 == moduleType) {
                                mView.cancelOrder(bean.getData(), preCallOrderBean);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();


                    }

                    @Override
                    public void onError(ResponseException throwable) {
                        // Errors toast the message; this request never shows or hides the dialog.
                        ToastUtils.show(throwable.getMessage());

                    }

                });
    }

    @Override
    public void reassignConfirm(ReassignConfirmBean reassignConfirmBean) {
        // Sends the reassign confirmation; success passes the response string and the original
        // request bean to reassignConfirmResult.
        mModelRepositoryV3.reassignConfirm(reassignConfirmBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> bean) {
                        if (bean.getResult() == 1) {
                            mView.reassignConfirmResult(bean.getData(), reassignConfirmBean);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // A failure only toasts; the view is not called, so any state it set
                        // before the request stays as it was.
                        ToastUtils.show(e.getMessage());
                    }


                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                });
    }

    @Override
    public void reassignLeaderConfirm(ReassignConfirmBean reassignConfirmBean) {
        // Same flow as reassignConfirm but against the leader endpoint. It ends in the same view
        // callback, so the callback alone does not say which endpoint answered.
        mModelRepositoryV3.reassignLeaderConfirm(reassignConfirmBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> bean) {
                        if (bean.getResult() == 1) {
                            mView.reassignConfirmResult(bean.getData(), reassignConfirmBean);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                    }


                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                });
    }

    @Override
    public void fetchReassignEngineer(String preOrderNo) {
        // Fetches reassign-engineer data for the given pre-order number. A non-success code is
        // ignored without a toast, while an error toasts its message.
        mModelRepositoryV3.fetchReassignEngineer(preOrderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<ReassignEngineerDataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<ReassignEngineerDataBean> bean) {
                        if (bean.getResult() == 1) {
                            mView.showReassignEngineer(bean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                    }


                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                });
    }

    @Override
    public void fetchMachineDetail(String macid) {
        mModelRepositoryV3.fetchMachineDetail(macid)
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
                        if (deviceDetailBean.getResult() == 1) {
                            // Only the first entry of the returned data list is shown, cast to
                            // DetailData; any further entries are ignored.
                            mView.showMachineDetail((DetailData) deviceDetailBean.getData().get(0));
                        } else {
                            ToastUtils.show(deviceDetailBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException throwable) {
                        ToastUtils.show(throwable.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchDeviceExtraData(List<String> serialList) {
        // Sends the whole serial list in one request. The view receives the extras list as
        // returned, or nothing at all if the code is not 1.
        mModelRepositoryV3.fetchDeviceExtraData(serialList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<DeviceExtraBean>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<DeviceExtraBean>> bean) {
                        if (bean.getResult() == 1) {
                            mView.showDeviceExtra(bean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException throwable) {
                        // This error path closes the dialog without a toast, unlike the detail and
                        // contact requests.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchDeviceContact(String serialno) {
        // Fetches contact data for one serial number and passes it to showDeviceContact on
        // success; the dialog closes on either terminal event.
        mModelRepositoryV3.fetchDeviceContact(serialno)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<FollowUpContactBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<FollowUpContactBean> bean) {
                        if (bean.getResult() == 1) {
                            mView.showDeviceContact(bean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException throwable) {
                        ToastUtils.show(throwable.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }
}
