/*
 * Presenter that turns each request into a repository call run on the io scheduler, with results
 * delivered on the Android main thread. Each subscription's Disposable is added to
 * mCompositeDisposable, inherited from BaseRxPresenter. The three BaseObserver-based methods show
 * progress on subscribe, pass onNext data to the matching view method, and hide progress on
 * completion or on error, toasting the error message. integralUpdate uses a plain Observer with no
 * progress and no error handling, and passes on only the server message.
 */
package com.elvinix.memenu.callerorder.report.evaluation;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.callerorder.report.evaluation.bean.ReportBetterBean;
import com.elvinix.memenu.callerorder.report.evaluation.bean.ReportEvaluationBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

@SuppressWarnings("all")
public class ReportEvaluationPresenter extends BaseRxPresenter implements ReportEvaluationContract.Presenter {
    /**
     * The view given to the constructor; every callback below calls into it on the main thread.
     */
    private ReportEvaluationContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public ReportEvaluationPresenter(ReportEvaluationContract.View view) {
        mView = view;
        // The repository comes from its shared getInstance(), not from the view.
        mModelRepository = ModelRepository_V3.getInstance();
    }

    @Override
    public void fetchReportEvaluation() {
        // subscribeOn moves the request off the main thread, and observeOn returns the callbacks
        // to it, which the view's list and adapter updates need.
        mModelRepository.fetchReportEvaluation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<ReportEvaluationBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // super is called in onSubscribe, onNext and onComplete, but the onError
                        // override below does not call it.
                        super.onSubscribe(d);
                        // Adding the disposable lets the composite cancel this request together
                        // with the others.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<ReportEvaluationBean>> bean) {
                        super.onNext(bean);
                        // The HttpBeanV3 is passed whole; the view reads getData() and handles a
                        // null list.
                        mView.showReportEvaluation(bean);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    // On failure progress is hidden and the message is toasted; the view's lists
                    // keep whatever they held before.
                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    @Override
    public void fetchReportBetter() {
        mModelRepository.fetchReportBetter()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<ReportBetterBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<ReportBetterBean>> bean) {
                        super.onNext(bean);
                        mView.showReportBetter(bean);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Same failure handling as fetchReportEvaluation, with the toast and the
                        // hide in the other order.
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchReportCommit(String usercode, String srvno, String srvtype, int comfirm, String dismiasal, String disallowance, String evaluation, String better, String product, String otherBetter) {
        // Forwards all ten values unchanged.
        mModelRepository.fetchReportCommit(usercode, srvno, srvtype, comfirm, dismiasal, disallowance, evaluation, better, product, otherBetter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> bean) {
                        super.onNext(bean);
                        // Only a delivered response leads the view on to the points update; a
                        // failed commit stops after the toast.
                        mView.showReportCommitResult(bean);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void integralUpdate(String uid, int point_type) {
        // A plain Observer on the raw HttpBeanV3 type: no progress dialog is shown, and only
        // getMessage() is read from the response.
        mModelRepository.integralUpdate(uid, point_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 bean) {
                        // Delivering the message is what makes the view build the points dialog.
                        mView.showPointChanges(bean.getMessage());
                    }

                    // Failures are dropped silently, so showPointChanges is not called and the
                    // view is not told.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
