/*
 * Presenter for the technical-improvement screen that calls ModelRepository_Discover and forwards
 * results to a TechImpContract.View. Each request runs on an io thread and delivers on the Android
 * main thread. Every subscription's Disposable is added to mCompositeDisposable from
 * BaseRxPresenter so it can be disposed with the others. The constructor hands itself to the view
 * through setPresenter, so the view holds this presenter as soon as it is built.
 */
package com.elvinix.call.engineer.techImp;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.engineer.techImp.bean.TechImpBean;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TechImpPresenter extends BaseRxPresenter implements TechImpContract.Presenter {

    private TechImpContract.View mView;
    private ModelRepository_Discover mModelRepository;

    public TechImpPresenter(TechImpContract.View mView) {
        this.mView = mView;
        mModelRepository = ModelRepository_Discover.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchTechImpList(String postId, int isComplete, int pageIndex) {
        // postId, isComplete and pageIndex are passed to the repository unchanged, and any
        // filtering or paging happens there.
        mModelRepository.fetchTechImpList(postId, isComplete, pageIndex)
                .subscribeOn(Schedulers.io())               //请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())  //请求完成后在主线程更显UI

                //订阅
                .subscribe(new BaseObserver<HttpBeanV3<List<TechImpBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        // The progress dialog opens on subscribe and is closed by onError or
                        // onComplete.
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<TechImpBean>> httpBean) {
                        // Only a result code of 1 reaches the view. Any other code shows nothing,
                        // and the dialog is still closed by onComplete.
                        if (httpBean.getResult() == 1) {
                            mView.showTechImpList(httpBean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void readTechImpFile(String id) {
        // Only reports to the server that a file was read. No dialog is shown, and the response is
        // not passed to the view.
        mModelRepository.readTechImpFile(id)
                .subscribeOn(Schedulers.io())               //请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())  //请求完成后在主线程更显UI

                //订阅
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 httpBean) {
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

}
