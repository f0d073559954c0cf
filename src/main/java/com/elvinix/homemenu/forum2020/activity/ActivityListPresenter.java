package com.elvinix.homemenu.forum2020.activity;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter for the activity list that only reports click actions. Each report goes to
 * ModelRepository_V3 on the IO scheduler, and its callbacks run on the main thread. The
 * subscription is added to the composite disposable from BaseRxPresenter, and the response is
 * ignored.
 */
public class ActivityListPresenter extends BaseRxPresenter implements ActivityListContract.Presenter {

    private ActivityListContract.View mView;
    private ModelRepository_V3 mModelRepository;


    /**
     * Takes the repository singleton and registers itself with the view, so creating the presenter
     * is enough to wire both sides.
     */
    public ActivityListPresenter(ActivityListContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void recordClickAction(int actionType, String activityId) {
        // Fire-and-forget: no dialog is shown, and a success, a failure or an error result leaves
        // the screen unchanged.
        mModelRepository.recordClickAction(actionType,activityId).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracking the subscription lets the base presenter dispose of it together
                        // with the others.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> httpBean) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(ResponseException e) {

                    }
                });
    }
}
