/*
 * Runs the two sign-in requests for the view. Each method takes an Observable from the shared
 * ModelRepository_M instance, subscribes on the io scheduler and observes on the Android main
 * thread, so the view's callbacks run on the main thread. Every subscription is added to
 * mCompositeDisposable from the base class and shows the progress dialog; onNext passes the result
 * object to the view unchanged, and both onError and onComplete hide the dialog. The constructor
 * registers itself with the view, so creating the presenter is all the view needs to get one.
 */
package com.elvinix.me.sign;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_M;
import com.elvinix.homemenu.market.bean.ResultObject;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SignRecordPresenter extends BaseRxPresenter implements SignRecordContract.Presenter {
    private ModelRepository_M mModelRepository;
    private SignRecordContract.View mView;

    public SignRecordPresenter(SignRecordContract.View view) {
        this.mView = view;
        mModelRepository = ModelRepository_M.getInstance();
        // Called last so the view only receives a presenter whose repository is already set.
        this.mView.setPresenter(this);
    }

    /**
     * 用户签到
     * @param uniquecode
     */
    @Override
    public void userSign(String uniquecode) {
        mModelRepository.userSign(uniquecode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResultObject<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracking the disposable lets the presenter end this request together
                        // with its others.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(ResultObject<Object> userSignBeanResultObject) {
                        // Results with a failing code still reach the view, which does the code
                        // check itself.
                        mView.userSign(userSignBeanResultObject);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Errors are only logged; the view gets no result and keeps its current
                        // content.
                        LogUtils.e(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * 用户签到记录
     * @param uniquecode
     */
    @Override
    public void userSignRecord(String uniquecode, String year, String month) {
        mModelRepository.userSignRecord(uniquecode, year, month)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResultObject<List<SignRecordBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(ResultObject<List<SignRecordBean>> signRecordBeanResultObject) {
                        // Null or empty data is passed through too; the view treats it as a month
                        // without records.
                        mView.userSignRecord(signRecordBeanResultObject);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        LogUtils.e(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }
}
