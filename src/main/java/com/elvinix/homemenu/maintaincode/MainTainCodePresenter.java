/*
 * Requests a maintenance code from the repository off the main thread and passes the outcome to
 * the view. Each subscription is added to the inherited disposable container when it starts, and
 * the progress dialog opens at that point. A response goes to showFitPwd. Completion or an error
 * closes the dialog, and an error also shows its message as a toast. The constructor registers
 * this presenter with the view it keeps.
 */
package com.elvinix.homemenu.maintaincode;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository;
import com.elvinix.data.bean.HttpBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MainTainCodePresenter extends BaseRxPresenter implements MainTainCodeContract.Presenter {

    private MainTainCodeContract.View mView;
    private ModelRepository mModelRepository;

    public MainTainCodePresenter(MainTainCodeContract.View mView, ModelRepository mModelRepository) {
        this.mView = mView;
        this.mModelRepository = mModelRepository;
        mView.setPresenter(this);
    }

    @Override
    public void fetchFitPwd(String name, String mobile, String deviceCode, String rnCode) {
        // Network work runs on the io scheduler while the callbacks run on the main thread,
        // because they touch views.
        mModelRepository.fetchFitPwd(name,mobile,deviceCode,rnCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBean<MainTainCodeBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the disposable in the inherited container lets it be disposed
                        // later along with the presenter's other subscriptions.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBean<MainTainCodeBean> result) {
                        mView.showFitPwd(result);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // The error path never reaches showFitPwd, so the view's code text stays
                        // hidden as the activity left it before the request.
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
