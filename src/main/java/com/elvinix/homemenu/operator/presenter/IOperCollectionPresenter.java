/*
 * Handles a user's collected items through the operator HTTP API. For an OperatorCollectionView it
 * saves, cancels and checks the collect state of one item; for an OperatorCollectionListView it
 * pages through and batch-deletes the collected list. The UsersCollect given at construction
 * supplies the user code, type and ids for the list, save, cancel and status requests, so those
 * requests need it to be non-null. The list side keeps a page cursor: getMyCollectList fetches
 * page pageNo of 10 items and advances the cursor on each successful response, and cleanList
 * rewinds the cursor to 1 and reloads. Requests run on the io scheduler and report on the main
 * thread, with the data or, after an error toast, with null.
 */
package com.elvinix.homemenu.operator.presenter;

import com.elvinix.data.bean.HttpBean;
import com.elvinix.homemenu.operator.bean.CollectionBean;
import com.elvinix.homemenu.operator.bean.OperInfoSearch;
import com.elvinix.homemenu.operator.bean.UsersCollect;
import com.elvinix.homemenu.operator.http.OperatorHttpApi;
import com.elvinix.homemenu.operator.http.OperatorHttpHelper;
import com.elvinix.homemenu.operator.view.OperatorCollectionListView;
import com.elvinix.homemenu.operator.view.OperatorCollectionView;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class IOperCollectionPresenter implements OperCollectionPresenter {
    /**
     * Set only by the first constructor. It guards saveCollect, cancelCollect and
     * getCollectStatus.
     */
    private OperatorCollectionView view;
    /**
     * Set only by the second constructor. It guards getMyCollectList and batchDelMyCollect.
     */
    private OperatorCollectionListView listView;

    /**
     * Request parameters kept for the presenter's lifetime. The same object is sent whole as the
     * payload of saveCollect and cancelCollect.
     */
    private UsersCollect usersCollect;
    private OperatorHttpApi HttpApi = OperatorHttpHelper.getInstance().createService(OperatorHttpApi.class);
    private OperInfoSearch mOperInfoSearch;
    /**
     * Next page to request, starting at 1. Successful list responses advance it, and cleanList or
     * setPageNo set it.
     */
    private int pageNo = 1;
    /**
     * Fixed page size; no method changes it.
     */
    private int pageSize = 10;

    public IOperCollectionPresenter(OperatorCollectionView view, UsersCollect usersCollect) {
        this.view = view;
        this.usersCollect = usersCollect;
    }

    public IOperCollectionPresenter(OperatorCollectionListView view, UsersCollect usersCollect) {
        listView = view;
        this.usersCollect = usersCollect;
    }

    @Override
    public int getPageNo() {
        return pageNo;
    }

    /**
     * The value set here is used as-is by the next getMyCollectList.
     */
    @Override
    public void setPageNo(int no) {
        pageNo = no;
    }

    @Override
    public void getMyCollectList() {
        if (listView != null) {
            // Builds the request from the cursor value at the moment of the call.
            HttpApi.getMyCollectList(usersCollect.getUserUniquecode(), usersCollect.getType(), pageNo, pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<HttpBean<List<CollectionBean>>>() {
                        @Override
                        public void onError(ResponseException responseThrowable) {
                            ToastUtils.show(responseThrowable.getMessage());
                            listView.getMyCollectList(null);
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(HttpBean<List<CollectionBean>> bean) {
                            // The cursor advances on every successful response, even an empty
                            // page. After page 1 loads, the next call asks for page 2. An error
                            // leaves the cursor unchanged, so the next call asks for the same page
                            // again.
                            pageNo++;
                            listView.getMyCollectList(bean.getData());
                        }

                        @Override
                        public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                        }
                    });
        }
    }

    @Override
    public void batchDelMyCollect(String resultCode) {
        if (listView != null) {
            // The delete string is sent as given. The cursor is not touched and the list is not
            // reloaded here; the view decides what follows.
            HttpApi.batchDelMyCollect(resultCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<HttpBean<String>>() {
                        @Override
                        public void onError(ResponseException responseThrowable) {
                            ToastUtils.show(responseThrowable.getMessage());
                            listView.batchDelMyCollect(null);
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(HttpBean<String> bean) {
                            listView.batchDelMyCollect(bean.getData());
                        }

                        @Override
                        public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                        }
                    });
        }
    }

    @Override
    public void cleanList() {
        // Rewinding first makes the reload request page 1, and its success sets the cursor to 2.
        // Page 1 reaches the view through the same callback as later pages, so the view must tell
        // a reload from a next page itself.
        pageNo = 1;
        getMyCollectList();
    }

    @Override
    public void saveCollect() {
        if (view != null) {
            HttpApi.saveCollect(usersCollect)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<HttpBean<String>>() {
                        @Override
                        public void onError(ResponseException responseThrowable) {
                            ToastUtils.show(responseThrowable.getMessage());
                            view.saveCollect(null);
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(HttpBean<String> bean) {
                            view.saveCollect(bean.getData());
                        }

                        @Override
                        public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                        }
                    });
        }
    }

    @Override
    public void cancelCollect() {
        if (view != null) {
            // Sends the same payload object that saveCollect sends.
            HttpApi.cancelCollect(usersCollect)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<HttpBean<String>>() {
                        @Override
                        public void onError(ResponseException responseThrowable) {
                            ToastUtils.show(responseThrowable.getMessage());
                            view.cancelCollect(null);
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(HttpBean<String> bean) {
                            view.cancelCollect(bean.getData());
                        }

                        @Override
                        public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                        }
                    });
        }
    }

    @Override
    public void getCollectStatus() {
        if (view != null) {
            // The status check is keyed by the user code, job id and operator id from
            // usersCollect. The returned status string is passed to the view unchanged.
            HttpApi.getCollectStatus(usersCollect.getUserUniquecode(), usersCollect.getJobId(), usersCollect.getOperatorId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<HttpBean<String>>() {
                        @Override
                        public void onError(ResponseException responseThrowable) {
                            ToastUtils.show(responseThrowable.getMessage());
                            view.getCollectStatus(null);
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(HttpBean<String> bean) {
                            view.getCollectStatus(bean.getData());
                        }

                        @Override
                        public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                        }
                    });
        }
    }

}
