/*
 * Sends one daily report to the repository and reports the outcome to the view. The request runs
 * on an io thread, with callbacks on the main thread. The dialog is shown on subscribe and hidden
 * on completion or on error.
 */
package com.elvinix.call.engineer.pileDriverSpecialService;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.engineer.pileDriverSpecialService.bean.DailyBean;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SpecialServiceOrderSubmissionPresenter extends BaseRxPresenter implements SpecialServiceOrderSubmissionContract.Presenter{
    private SpecialServiceOrderSubmissionContract.View mView;
    private ModelRepository_V3 mModelRepositoryV3;


    public SpecialServiceOrderSubmissionPresenter(SpecialServiceOrderSubmissionContract.View view) {
        this.mView = view;
        mModelRepositoryV3 = ModelRepository_V3.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchSpecialServiceOrderSubmissionParameters(DailyBean bean) {
        mModelRepositoryV3.fetchSpecialServiceOrderSubmissionParameters(bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept in the inherited composite, so disposing the composite cancels a submission
                // still in flight.
                mCompositeDisposable.add(d);
                mView.showDialog();
            }

            @Override
            public void onNext(HttpBeanV3<Boolean> booleanHttpBeanV3) {
                // Only result 1 passes the Boolean data on, unboxed into the view's boolean, where
                // true closes the screen. Any other result shows the server message instead.
                if (booleanHttpBeanV3.getResult() == 1){
                    Boolean body = booleanHttpBeanV3.getData();
                    mView.showSpecialServiceOrderSubmissionBean(body);
                }else {
                    ToastUtils.show(booleanHttpBeanV3.getMessage());
                }
            }

            @Override
            public void onError(ResponseException e) {
                // The error message is shown as a toast and the dialog is hidden; the view's
                // result method is not called.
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
