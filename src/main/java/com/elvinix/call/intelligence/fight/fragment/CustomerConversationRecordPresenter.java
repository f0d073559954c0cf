/*
 * Relays the customer conversation screen's requests to ModelRepository_V3 and hands the replies
 * back to the view. Every request is subscribed on the IO scheduler and observed on the Android
 * main thread, so view callbacks run on the UI thread. Each subscription's Disposable is added to
 * the mCompositeDisposable inherited from BaseRxPresenter, which ties all of them to that one
 * shared container. A reply counts as successful only when getResult() equals 1; depending on the
 * method, other results show a toast, pass null or leave the view untouched. The constructor
 * registers the presenter with the view, so the two are wired as soon as the presenter is built.
 */
package com.elvinix.call.intelligence.fight.fragment;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.intelligence.fight.bean.BatchOrderBean;
import com.elvinix.call.intelligence.fight.bean.CallRecordBean;
import com.elvinix.call.intelligence.fight.bean.FeedbackOrderFinishBean;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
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

public class CustomerConversationRecordPresenter extends BaseRxPresenter implements CustomerConversationRecordContract.Presenter {

    /**
     * The one view that every callback targets; it is set once in the constructor and never
     * replaced.
     */
    private CustomerConversationRecordContract.View mView;
    /**
     * Shared singleton taken in the constructor; every request method below goes through it.
     */
    private ModelRepository_V3 mModelRepository_v3;
    private ModelRepository_Discover mModelRepository_discover;

    public CustomerConversationRecordPresenter(CustomerConversationRecordContract.View _view) {
        mView = _view;
        mModelRepository_v3 = ModelRepository_V3.getInstance();
        mModelRepository_discover = ModelRepository_Discover.getInstance();
        // Runs last, after both repositories are assigned, so the view can call presenter methods
        // from this point on with them already set.
        mView.setPresenter(this);
    }

    @Override
    public void fetchOnekeyCallsRecords(int currentPage, int pagesize, String isStatus) {
        // The loading dialog is shown on subscribe and hidden in both onComplete and onError.
        // RxJava delivers only one of those terminal events, so dropping either hide call would
        // leave the dialog up on that path.
        mModelRepository_v3.fetchOnekeyCallsRecords(currentPage, pagesize, isStatus).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<CallRecordBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<CallRecordBean>> listHttpBeanV3) {
                        super.onNext(listHttpBeanV3);
                        // Any result other than 1 still calls the view, with null, so
                        // showOnekeyCallsRecords must accept a null list. A failed request makes
                        // no view call besides hiding the dialog.
                        if (listHttpBeanV3.getResult() == 1) {
                            mView.showOnekeyCallsRecords(listHttpBeanV3.getData());
                        } else {
                            mView.showOnekeyCallsRecords(null);
                        }

                    }

                    @Override
                    public void onError(ResponseException error) {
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
    public void fetchCustomerPreOrderList(int currentPage, int pageSize, String preOrderStatus) {
        // Runs without a dialog. On result 1 the whole HttpBeanV3 wrapper, not just its data, goes
        // to the view; failures only toast the server or error message.
        mModelRepository_v3.fetchCustomerPreOrderList(currentPage, pageSize, preOrderStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<PreCallOrderBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<PreCallOrderBean>> resultBean) {
                        if (resultBean.getResult() == 1) {
                            mView.showPreOrderList(resultBean);
                        } else {
                            ToastUtils.show(resultBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.message);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void fetchMachineRtList(String mMachineList, int status,int function_machine_service) {
        // function_machine_service is sent to the repository, and the reply is filtered again
        // locally below.
        mModelRepository_v3.fetchMachineRtList(mMachineList, status,function_machine_service)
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
                            // Keeps only machines whose getFunction_machine_service() is 1. A
                            // reply with flags 1, 0, 1 gives the view a two-item list, and a reply
                            // with no such machine gives an empty list rather than null. getData()
                            // must be non-null when the result is 1, because the loop iterates it
                            // directly.
                            ArrayList<MachineData> arrayList = new ArrayList<>();
                            for(MachineData machine:machineRtListBean.getData()){
                                if(machine.getFunction_machine_service()==1){
                                    arrayList.add(machine);
                                }
                            }
                                mView.showDeviceList(arrayList);
                        } else {
                            ToastUtils.show(machineRtListBean.getMessage());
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

    @Override
    public void customerBatchOrder(BatchOrderBean batchOrderBean) {

        // Uses the same dialog pairing as fetchOnekeyCallsRecords. The reply string is not used;
        // on success refreshListDate asks the view to reload its list instead.
        mModelRepository_v3.customerBatchOrder(batchOrderBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> httpBeanV3) {
                        // A non-1 result arrives through onNext, not onError, so after the toast
                        // the dialog is still closed by onComplete.
                        if (httpBeanV3.getResult() == 1) {
                            mView.refreshListDate();
                        } else {
                            ToastUtils.show(httpBeanV3.getMessage());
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
    public void customerFeedbackOrderFinish(FeedbackOrderFinishBean feedbackOrderFinishBean) {
        mModelRepository_v3.customerFeedbackOrderFinish(feedbackOrderFinishBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> httpBeanV3) {

                    }

                    @Override
                    public void onError(ResponseException e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void fetchUserPreOrderDevice(String userUniquecode) {

        // Only a result of 1 reaches the view, with the raw String array; other results and errors
        // change nothing on screen.
        mModelRepository_v3.fetchUserPreOrderDevice(userUniquecode)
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
                    public void onError(ResponseException e) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();


                    }
                });
    }

    @Override
    public void fetch4008BindNew(String callerTelNo, String calledTelNo, int limitTime, String tag) {

        mModelRepository_v3.fetch4008BindNew(callerTelNo, calledTelNo, limitTime, tag)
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
                        // On result 1 the returned string goes to show4008BindingSuccess. Other
                        // results only close the dialog and show no message.
                        if (dataResult.getResult() == 1) {
                            mView.show4008BindingSuccess(dataResult.getData());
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
