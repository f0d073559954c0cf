/*
 * Loads reports for a day range from the shared repository and passes the outcome to the view. The
 * request runs on the IO scheduler and is observed on the main thread, so every view call happens
 * on the UI thread.
 */
package com.elvinix.me.forecast;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.me.forecast.bean.ReportBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ReportListPresenter extends BaseRxPresenter implements ReportListContract.Presenter {

    private ReportListContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public ReportListPresenter(ReportListContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        // The view's mPresenter points at this instance as soon as construction ends.
        mView.setPresenter(this);
    }

    @Override
    public void fetchReportList(String startDay, String endDay) {
        mModelRepository.fetchReportList(startDay, endDay).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<List<ReportBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is collected in the inherited mCompositeDisposable, and the
                // progress dialog opens before any response arrives.
                mCompositeDisposable.add(d);
                mView.showDialog();
            }

            @Override
            public void onNext(HttpBeanV3<List<ReportBean>> postListBean) {
                // Result 1 means success; any other result only shows the server message and
                // leaves the list unchanged.
                if (postListBean.getResult() == 1) {
                    mView.showReportData(postListBean.getData());
                } else {
                    ToastUtils.show(postListBean.getMessage());
                }
            }

            @Override
            public void onError(ResponseException e) {
                mView.hideDialog();
                // Passing null puts the view into its empty-data state and stops the refresh
                // indicator.
                mView.showReportData(null);
            }

            @Override
            public void onComplete() {
                mView.hideDialog();
            }
        });
    }
}
