/*
 * Fetches engineer info and paged fault pre-order lists from two repository singletons, running
 * each request on the io scheduler and delivering results on the Android main thread. Every
 * subscription's Disposable goes into mCompositeDisposable, inherited from BaseRxPresenter. A
 * reply counts as successful only when its result code is 1. The constructor registers itself with
 * the view, so the view already holds this presenter once construction finishes.
 */
package com.elvinix.call.engineer.preorder.preDiagnose;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.engineer.preorder.preDiagnose.bean.PreOrderDiagnoseBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * @Description:异常工单列表
 */
public class PreOrderDiagnoseListPresenter extends BaseRxPresenter implements PreOrderDiagnoseListContract.Presenter {
    private PreOrderDiagnoseListContract.View mView;
    private ModelRepository_Discover mModelRepository;
    private ModelRepository_V3 mModelRepository_v3;

    public PreOrderDiagnoseListPresenter(PreOrderDiagnoseListContract.View view) {
        this.mView = view;
        mModelRepository = ModelRepository_Discover.getInstance();
        mModelRepository_v3 = ModelRepository_V3.getInstance();
        // Hands this presenter back to the view; the fragment also keeps the constructed object,
        // so both references point to the same instance.
        mView.setPresenter(this);
    }


    @Override
    public void fetchEngineerInfo(String uid) {
        mModelRepository_v3.fetchEngineerInfo(uid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<EngineerInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept in the shared container so the base presenter can dispose of
                        // requests that are still running.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<EngineerInfoBean> userBean) {
                        // Only result code 1 forwards the data. Other codes and errors leave the
                        // view's engineer info untouched.
                        if (userBean.getResult() == 1) {
                            mView.showServiceInfo(userBean.getData());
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

    @Override
    public void fetchFaultPreOrderDetailList(String serviceBp, int currentPage,int pageSize) {
        // The service cid, page number and page size are passed to the repository unchanged, so
        // paging is driven entirely by the view's counter.
        mModelRepository.fetchFaultPreOrderDetailList(serviceBp,currentPage,pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<PreOrderDiagnoseBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<PreOrderDiagnoseBean>> deviceListBean) {
                        // Replies with any other result code go down the view's empty-result branch.
                        if (deviceListBean.getResult() == 1) {
                            mView.showFaultPreOrderDetailList(deviceListBean.getData());
                        } else {
                            mView.showFaultPreOrderDetailList(null);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Sending null after hiding the dialog lets the view finish both refresh
                        // animations and, on page 1, show the empty placeholder.
                        mView.hideDialog();
                        mView.showFaultPreOrderDetailList(null);
                    }

                    @Override
                    public void onComplete() {
                        // Runs after a normal completion, so the progress dialog is hidden on both
                        // success and failure paths.
                        mView.hideDialog();
                    }

                });
    }




}
