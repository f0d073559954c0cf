/*
 * Runs the follow-up screen's network requests and sends their results to the View. Each method
 * subscribes to a repository call on the io scheduler, observes on the main thread, and adds its
 * Disposable to the inherited mCompositeDisposable. A response counts as successful only when
 * getResult() is 1. The list, contact, binding and 4008 requests show the loading dialog when they
 * subscribe and hide it on completion or error. The count request and the status update never show
 * it.
 */
package com.elvinix.call.engineer.followUp;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.engineer.followUp.bean.FollowUpBean;
import com.elvinix.call.engineer.followUp.bean.FollowUpContactBean;
import com.elvinix.call.engineer.followUp.bean.PhoneCallBean;
import com.elvinix.call.engineer.followUp.bean.TeleVisitCountBean;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FollowUpListPresenter extends BaseRxPresenter implements FollowUpListContract.Presenter {
    /**
     * Singleton repository that supplies every request made in this class.
     */
    private ModelRepository_V3 mModelRepository;
    private ModelRepository_Discover mModelRepository_discover;
    private FollowUpListContract.View mView;

    /**
     * Registers itself on the view through setPresenter, so constructing it is enough to wire both
     * sides together.
     */
    public FollowUpListPresenter(FollowUpListContract.View view) {
        this.mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        mModelRepository_discover = ModelRepository_Discover.getInstance();
        mView.setPresenter(this);
    }

    /**
     * Used for the tab badges. It shows no dialog, and an error gives neither a toast nor a view
     * call, so a failed refresh leaves the old badges in place.
     */
    @Override
    public void fetchTeleVisitCount(String bp) {
        mModelRepository.fetchTeleVisitCount(bp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<TeleVisitCountBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<TeleVisitCountBean> dataResult) {
                        // A result other than 1 is dropped silently, and the view keeps its
                        // current counts.
                        if (dataResult.getResult() == 1) {
                            mView.showTelVisitCount(dataResult.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Still hides the dialog even though this request never showed it, which
                        // matters if another request showed it.
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }
                });
    }

    /**
     * Loads one page of tasks. The bp, status, page index, page size and equipment number go to
     * the repository unchanged.
     */
    @Override
    public void fetchTeleVisitList(String bp, Integer status, int pageIndex, int itemPerPage,String equipmentNo) {
        mModelRepository.fetchTeleVisitList(bp,status, pageIndex, itemPerPage,equipmentNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<FollowUpBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<FollowUpBean>> dataResult) {
                        if (dataResult.getResult() == 1) {
                            mView.showTeleVisitList(dataResult.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Both terminal paths hide the dialog; without the call here, a failed
                        // request would leave the dialog on screen.
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }


    /**
     * Looks up the contacts for one piece of equipment. Only a result of 1 reaches
     * showDeviceContact; other results just end with hideDialog.
     */
    @Override
    public void fetchDeviceContact(String equipmentNo) {
        mModelRepository.fetchDeviceContact(equipmentNo).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<HttpBeanV3<FollowUpContactBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<FollowUpContactBean> dataResult) {
                        if (dataResult.getResult() == 1) {
                            mView.showDeviceContact(dataResult.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Sends the status change in the background with no dialog. Only a failure is shown, as a
     * toast of the exception message.
     */
    @Override
    public void updateVisitStatus(PhoneCallBean entityBean) {
        mModelRepository.updateVisitStatus(entityBean).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 dataResult) {
                        dataResult.getResult();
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

    /**
     * The number sent to the view comes from the request bean, not from the response: for example,
     * result 1 dials axbBinding.getTelX(), and any other result dials getTelB().
     */
    @Override
    public void fetchPhoneBinding(PhoneBindingBean axbBinding) {
        mModelRepository.fetchPhoneBinding(axbBinding).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 preCallOrderResult) {
                        if (preCallOrderResult.getResult() == 1) {
                            mView.callCustomer(axbBinding.getTelX());
                        } else {
                            mView.callCustomer(axbBinding.getTelB());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                    // Hides the dialog before the toast, and no callCustomer call is made, so
                    // nothing is dialed after a failed binding.
                    mView.hideDialog();
                       ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Sends the order number, caller and callee to the repository. Only a result of 1 forwards the
     * returned string to show4008BindingSuccess.
     */
    @Override
    public void fetch4008BindEngineer(String outOrderNo,String callerTelE,String calledTelB) {
        mModelRepository.fetch4008BindEngineer(outOrderNo,callerTelE,calledTelB).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> dataResult) {
                        if (dataResult.getResult() == 1) {
                            //走4008
                            mView.show4008BindingSuccess(dataResult.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                    // A failure here only hides the dialog, with no toast and no other view call.
                    mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

}
