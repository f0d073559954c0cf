/*
 * Runs the two network requests behind the live-list screen and reports their results to the view.
 * Each request subscribes on the IO scheduler and observes on the Android main thread. Each one
 * adds its Disposable to the inherited mCompositeDisposable and calls showDialog as it starts.
 * Success goes to showEngineerLiveList or navigateToActivityPage. An error shows a toast with the
 * exception message, and both error and completion call hideDialog.
 */
package com.elvinix.call.engineer.live;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.home.bean.ActivityDetailBean;
import com.elvinix.homemenu.forum2020.video.bean.LiveBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ServerLiveListPresenter extends BaseRxPresenter implements ServerLiveListContract.Presenter {

    private ServerLiveListContract.View mView;
    private ModelRepository_V3 mModelRepository;
    private ModelRepository_Discover mModelRepositoryDiscover;


    /**
     * Registers itself with the view through setPresenter, so the view holds this presenter before
     * the constructor returns.
     */
    public ServerLiveListPresenter(ServerLiveListContract.View view) {
        mView = view;
        // List data comes from the V3 repository and activity details from the Discover
        // repository, both obtained through getInstance.
        mModelRepository = ModelRepository_V3.getInstance();
        mModelRepositoryDiscover = ModelRepository_Discover.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchEngineerLiveList(int currentPage, int pageSize) {
        // currentPage and pageSize pass through unchanged from the activity.
        mModelRepository.fetchEngineerLiveList(currentPage, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<LiveBean>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<LiveBean>> bean) {
                        // The list reaches the view only when result is 1; any other result leaves
                        // the list unchanged, and hideDialog on completion ends the dialog and the
                        // refresh indicators.
                        if (bean.getResult() == 1) {
                            mView.showEngineerLiveList(bean.getData());
                        }
                    }

                    // hideDialog is called here as well as in onComplete, because an RxJava
                    // observer ends with either onError or onComplete, not both.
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

    @Override
    public void fetchActivityDetails(int homeActivityId) {
        mModelRepositoryDiscover.fetchActivityDetails(homeActivityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<ActivityDetailBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<ActivityDetailBean> activityDetailBeanHttpBeanV3) {
                        super.onNext(activityDetailBeanHttpBeanV3);
                        // getData is handed over as it is, with no result check here, unlike the
                        // list request; the view reads its type, resourceId and activityUrl.
                        mView.navigateToActivityPage(activityDetailBeanHttpBeanV3.getData());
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
}
