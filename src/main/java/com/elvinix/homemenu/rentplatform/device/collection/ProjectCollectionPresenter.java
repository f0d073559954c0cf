/*
 * Runs the project-collection requests for a ProjectCollectionContract.View: fetching one page of
 * collected projects and batch-deleting collections by id. Each request subscribes on the IO
 * scheduler and delivers on the main thread. Each adds its Disposable to the inherited
 * mCompositeDisposable and wraps itself in showDialog and hideDialog. A fetched page goes to
 * showProjectCollectionList. A delete whose data is true calls updateCollectionList, which in turn
 * calls getMyProjectCollectList again.
 */
package com.elvinix.homemenu.rentplatform.device.collection;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.rentplatform.device.detail.ProjectDetailBean;
import com.elvinix.homemenu.rentplatform.http.RentPlatformApiService;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * @Description: ProjectCollectionPresenter
 */
public class ProjectCollectionPresenter extends BaseRxPresenter implements ProjectCollectionContract.Presenter {

    private ProjectCollectionContract.View mView;

    /**
     * Shared instance from getInstance; it is public, so other code can read or replace it.
     */
    public RentPlatformApiService mApiService;

    public ProjectCollectionPresenter(ProjectCollectionContract.View view) {
        this.mView = view;
        mApiService = RentPlatformApiService.getInstance();

    }

    /**
     * All four arguments are forwarded unchanged. The activity decides the page number and the
     * type value.
     */
    @Override
    public void getMyProjectCollectList(String user_uniquecode, String type, int pageNo, int pageSize) {
        mApiService
                .getMyProjectCollection(user_uniquecode, type, pageNo, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<ProjectDetailBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Adding the Disposable lets the presenter's subscriptions be released
                        // together with the presenter.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<ProjectDetailBean>> listHttpBeanV3) {
                        // The page data goes straight to the view, which treats a null or empty
                        // page as no results.
                        mView.showProjectCollectionList(listHttpBeanV3.getData());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {
                        // onComplete is not called after onError, so the dialog is hidden here as
                        // well.
                        mView.hideDialog();
                        ToastUtils.show(responseThrowable.getMessage());
                    }
                });
    }


    /**
     * The comma-separated id string is sent in a single delMyDeviceCollection request.
     */
    @Override
    public void batchDelMyCollect(String idArr) {
        mApiService
                .delMyDeviceCollection(idArr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 response) {
                        // True means the server confirmed the delete, and the view reloads from
                        // page 1. False leaves the list as it is and shows the server's message.
                        if ((Boolean) response.getData()) {
                            mView.updateCollectionList();
                        } else {
                            ToastUtils.show(response.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {
                        // Hides the dialog and toasts the error message, since onComplete will not
                        // follow an error.
                        mView.hideDialog();
                        ToastUtils.show(responseThrowable.getMessage());
                    }
                });
    }
}
