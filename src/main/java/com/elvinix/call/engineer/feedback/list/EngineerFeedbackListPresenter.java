/*
 * Loads one page of engineer feedback from the ModelRepository_V3 singleton and hands it to the
 * view. The request runs on the RxJava io scheduler and its callbacks on the Android main thread,
 * so the view methods are called on the UI thread. Each subscription's Disposable goes into
 * mCompositeDisposable from BaseRxPresenter. The progress dialog opens on subscribe and closes on
 * error or completion.
 */
package com.elvinix.call.engineer.feedback.list;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.engineer.feedback.bean.EngineerFeedbackBean;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Desc：工程师端问题反馈列表
 */
public class EngineerFeedbackListPresenter extends BaseRxPresenter implements EngineerFeedbackListContract.Presenter {

    private EngineerFeedbackListContract.View mView;

    private ModelRepository_V3 mModelRepository;

    /**
     * Holds the view given to it; it does not call view.setPresenter itself.
     */
    public EngineerFeedbackListPresenter(EngineerFeedbackListContract.View view){
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
    }

    @Override
    public void fetchFeedbackList(int page, int rows) {
        mModelRepository.fetchFeedbackList(page, rows).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<EngineerFeedbackBean>>>(){

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Collected so it can be disposed together with the presenter's other
                        // subscriptions.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<EngineerFeedbackBean>> listData) {
                        // getData() is passed on unchanged; a null value is ignored by the
                        // activity's showFeedbackList.
                        mView.showFeedbackList(listData.getData());
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // On error only a toast and dialog hide happen. showFeedbackList is not
                        // called, so the refresh indicators are not finished here.
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }
}
