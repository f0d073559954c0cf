/*
 * Carries out the proposal screen's three server calls: loading an order's case information,
 * uploading a batch of images and submitting a solution case. Each call runs its request on the io
 * scheduler and delivers results on the Android main thread. Each also adds its Disposable to the
 * inherited mCompositeDisposable, shows the view's dialog on subscribe and hides it on error or
 * completion. Results reach the view only when the response's result code is 1.
 */
package com.elvinix.memenu.serverorder.proposal;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.serverorder.proposal.bean.OrderCaseInfoBean;
import com.elvinix.memenu.serverorder.proposal.bean.SolutionCaseBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MultipartBody;

public class ProposalPresenter extends BaseRxPresenter implements ProposalContract.Presenter {

    private ProposalContract.View mView;
    private ModelRepository_V3 mModelRepository;
    private ModelRepository_Discover mModelRepository_discover;
    /**
     * The view must be non-null; every callback below calls it without a check.
     */
    public ProposalPresenter(ProposalContract.View view) {
        this.mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        mModelRepository_discover = ModelRepository_Discover.getInstance();
    }
    @Override
    public void fetchOrderCaseInfo(String srvOrderNo) {
        mModelRepository.fetchOrderCaseInfo(srvOrderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<OrderCaseInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the Disposable in the shared composite lets the presenter
                        // cancel this request together with the others it started.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<OrderCaseInfoBean> orderCaseInfoBeanHttpBeanV3) {
                        // Any result other than 1 is dropped without telling the view, and the
                        // dialog still closes in onComplete.
                        if(orderCaseInfoBeanHttpBeanV3.getResult()==1){
                            mView.showOrderCaseInfo(orderCaseInfoBeanHttpBeanV3.getData());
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
    public void submitImages(List<MultipartBody.Part> files,int imageType) {
        // Images go through the Discover repository, not the V3 one used by the other two calls.
        mModelRepository_discover.batch2020UploadImages(files)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<String>> listHttpBeanV3) {
                        if(listHttpBeanV3.getResult()==1){
                            // imageType is captured from the method argument and returned
                            // unchanged, so the view can tell which image group the returned paths
                            // belong to.
                            mView.showImagePath(listHttpBeanV3.getData(),imageType);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Upload failures only close the dialog; unlike submitSolutionCase, no
                        // message is shown.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void submitSolutionCase(SolutionCaseBean solutionCaseBean) {
        // The whole bean is passed to the repository as given.
        mModelRepository.fetchSubmitSolutionCase(solutionCaseBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> stringHttpBeanV3) {
                        if(stringHttpBeanV3.getResult()==1){
                            mView.showSubmitResult(stringHttpBeanV3.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        // Only this call shows the error's message to the user, after closing the
                        // dialog.
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }
}
