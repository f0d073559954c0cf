/*
 * Fetches the report result for a service number and type from the repository returned by
 * ModelRepository_V3.getInstance() and hands it to the view. The request runs on the IO scheduler
 * and its callbacks run on the Android main thread. The loading dialog is shown on subscribe and
 * hidden on completion or error, and errors are shown as a toast.
 */
package com.elvinix.memenu.callerorder.report.result;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * @des 申报结果表示类
 */
public class ReportResultPresenter extends BaseRxPresenter implements ReportResultContract.Presenter {

    private ReportResultContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public ReportResultPresenter(ReportResultContract.View view) {
        this.mView = view;
        this.mModelRepository = ModelRepository_V3.getInstance();
    }

    /**
     * @des 获取申报结果
     */
    @Override
    public void fetchReportResult(String srvno, String srvtype) {
        // View calls have to run on the main thread, which is why observeOn follows the IO
        // subscribeOn.
        mModelRepository.fetchReportResult(srvno, srvtype)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<ReportResultBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);

                        // Added to the composite inherited from the base presenter, so this
                        // request can be disposed along with the presenter's other subscriptions.
                        mCompositeDisposable.add(d);

                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<ReportResultBean> resultBeanV3) {
                        super.onNext(resultBeanV3);

                        mView.showResultBean(resultBeanV3);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // The dialog is hidden here as well, because onComplete does not run after
                        // an error.
                        mView.hideDialog();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }
}
