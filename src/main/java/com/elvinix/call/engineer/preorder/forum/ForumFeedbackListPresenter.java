/*
 * Bridges the list fragment and the repository: each request runs on the io scheduler, is
 * delivered on the main thread, and has its subscription added to the base presenter's composite
 * disposable. Pages reach the view through showPreOrderList and successful status updates through
 * reLoadList, but only for responses whose result is 1.
 */
package com.elvinix.call.engineer.preorder.forum;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.engineer.preorder.forum.bean.PreOrderBean;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ForumFeedbackListPresenter extends BaseRxPresenter implements ForumFeedbackListContract.Presenter {
    private ForumFeedbackListContract.View mView;
    private ModelRepository_V3 mModelRepository_v3;

    public ForumFeedbackListPresenter(ForumFeedbackListContract.View view) {
        mView = view;
        mModelRepository_v3 = ModelRepository_V3.getInstance();
        // Registers itself with the view, so the view can reach this presenter as soon as it is
        // constructed.
        mView.setPresenter(this);
    }

    @Override
    public void fetchPreOrderList(int orderType, int pageNumber, int pageSize, String srvBp) {
        // pageNumber is the fragment's one-based rowStart, passed through unchanged.
        mModelRepository_v3.fetchPreOrderDataList(orderType, pageNumber, pageSize, srvBp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<PreOrderBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<PreOrderBean>> listHttpBeanV3) {
                        // Only a result of 1 reaches the view; any other result delivers nothing,
                        // so showPreOrderList does not run and does not stop the refresh
                        // indicators.
                        if (listHttpBeanV3.getResult() == 1) {
                            mView.showPreOrderList(listHttpBeanV3.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(ResponseException responseException) {

                    }
                });
    }

    @Override
    public void updatePreOrderStatus(String pre_order_code, String rejectDesc, int set_status, String srvNo) {
        mModelRepository_v3.updatePreOrderStatus(pre_order_code, rejectDesc, set_status, srvNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        // The progress dialog is shown when the request is subscribed, before the
                        // call runs.
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 httpBeanV3) {
                        // On success, the view shows a toast and refetches page one; other results
                        // leave the list unchanged.
                        if (httpBeanV3.getResult() == 1) {
                            mView.reLoadList();
                        }
                    }

                    @Override
                    public void onError(ResponseException responseException) {
                        // The dialog is hidden on both error and completion, so it closes
                        // whichever way the request ends; error messages are shown as a toast.
                        mView.hideDialog();
                        ToastUtils.show(responseException.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }


}
