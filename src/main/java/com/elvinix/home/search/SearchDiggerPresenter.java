/*
 * Runs the machine search and follow requests for the search screen. Each request reads the user
 * code and serial number from the view, runs on an IO thread, and passes the whole response bean
 * back on the main thread. Reading the result codes is left to the view. Subscriptions go into the
 * inherited disposable container, and the dialog shown on subscribe is hidden on error or
 * completion.
 */
package com.elvinix.home.search;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.home.search.data.AdditionDiggerBean;
import com.elvinix.home.search.data.FollowResultBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SearchDiggerPresenter extends BaseRxPresenter implements SearchDiggerContract.Presenter {
    private SearchDiggerContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public SearchDiggerPresenter(SearchDiggerContract.View mView) {
        this.mView = mView;
        mModelRepository = ModelRepository_V3.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void searchDigger() {
        // Login is checked before input, so a logged-out user with an empty field sees only the
        // login prompt.
        if(mView.getUid() == null){
            ToastUtils.show("请先登陆！");
            return;
        }
        // getSerialno trims the text, so input made only of whitespace counts as empty here.
        if(mView.getSerialno().length()<1){
            ToastUtils.show("设备编号不能为空！");
            return;
        }
        // Reads the user code and serial number from the view again when the call is made, so both
        // reflect the current state.
        mModelRepository.fetchAttentionSearch(mView.getUid(),mView.getSerialno())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AdditionDiggerBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(AdditionDiggerBean bean) {
                        // The bean is passed on unchanged, and the view decides what each result
                        // code means.
                        mView.showAdditionDiggerBean(bean);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        // Hidden here because a failed stream does not reach onComplete.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void followDigger(String serialno) {

        // Unlike searchDigger, this sends the request without checking login or input, using the
        // view's current values.
        mModelRepository.fetchAttentionAddition(mView.getUid(),mView.getSerialno())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<FollowResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(FollowResultBean bean) {
                        mView.showFollowDiggerResult(bean);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        // Same cleanup as in the search request, because an error ends the stream
                        // without onComplete.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }
}
