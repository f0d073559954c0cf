/*
 * Implements the report-taking presenter: each method subscribes to one ModelRepository_V3 request
 * on the IO scheduler, observes on the Android main thread and forwards the response to the
 * matching View callback. Every subscription is added to the composite inherited from
 * BaseRxPresenter. The taking, commit and comment requests show the dialog on subscribe and hide
 * it on completion or error, while the dismissal and comment-item lookups show no dialog and only
 * toast errors. The integral update and order-detail requests use a plain Observer, so no dialog
 * is shown and nothing runs on their errors.
 */
package com.elvinix.memenu.callerorder.report.take;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.callerorder.bean.CallerOrderData;
import com.elvinix.memenu.callerorder.report.bean.CommentItemBean;
import com.elvinix.memenu.callerorder.report.bean.CommentRequestBean;
import com.elvinix.memenu.callerorder.report.evaluation.bean.ReportDismissalBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * @des 申报接单表示类
 */
public class ReportTakePresenter extends BaseRxPresenter implements ReportTakeContract.Presenter {

    /**
     * Set once in the constructor, and every callback below calls it with no null check, so the
     * view must stay usable while requests are in flight.
     */
    private ReportTakeContract.View mView;
    private ModelRepository_V3 mModelRepository;

    /**
     * Takes the repository from getInstance() at construction, so every method uses that one
     * instance.
     */
    public ReportTakePresenter(ReportTakeContract.View view) {
        this.mView = view;
        this.mModelRepository = ModelRepository_V3.getInstance();
    }

    /**
     * @des 获取申报接单
     */
    @Override
    public void fetchReportTaking(String srvno, String srvtype) {
        mModelRepository.fetchReportTaking(srvno, srvtype)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<ReportTakeBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);

                        mCompositeDisposable.add(d);

                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<ReportTakeBean> reportTakeBeanHttpBeanV3) {
                        super.onNext(reportTakeBeanHttpBeanV3);

                        // Passes the whole wrapper to the view, which reads the data from it.
                        mView.showReportTakeResult(reportTakeBeanHttpBeanV3);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // hideDialog runs here because onComplete never follows onError, and the
                        // error message is then shown as a toast.
                        mView.hideDialog();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * @des 获取申报所有驳回原因
     */
    @Override
    public void fetchReportDismissal() {

        // This lookup shows no dialog, and on failure it only shows a toast and does not call the
        // view.
        mModelRepository.fetchReportDismissal()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<ReportDismissalBean>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);

                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<ReportDismissalBean>> listHttpBeanV3) {
                        super.onNext(listHttpBeanV3);

                        // Only the unwrapped list reaches the view, passed as getData() returns it
                        // with no null or empty check here.
                        mView.showReportDismissalResult(listHttpBeanV3.getData());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * @des 获取申报满意度所有评价标准
     */
    @Override
    public void fetchReportCommentItems() {
        // Follows the same pattern as fetchReportDismissal: no dialog, a toast on error and the
        // unwrapped list to the view.
        mModelRepository.fetchReportCommentItems()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<CommentItemBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);

                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<CommentItemBean>> listHttpBeanV3) {
                        super.onNext(listHttpBeanV3);

                        mView.showReportCommentItemsResult(listHttpBeanV3.getData());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * @des 申报—提交接单
     */
    @Override
    public void fetchReportCommit(String usercode, String srvno, String srvtype, int confirm,
                                  String confirm_dismissal, String confirm_dismissal_txt,
                                  String support_str, String various_betters_str,
                                  String various_product_interval_str, String various_betters_txt) {
        // The arguments are forwarded to the repository unchanged and in the same order, and
        // confirm and the reason and comment strings are not checked here.
        mModelRepository.fetchReportCommit(usercode, srvno, srvtype, confirm, confirm_dismissal,
                confirm_dismissal_txt, support_str, various_betters_str,
                various_product_interval_str, various_betters_txt)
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
                    public void onNext(HttpBeanV3<Boolean> booleanHttpBeanV3) {
                        super.onNext(booleanHttpBeanV3);

                        // The Boolean wrapper goes to the view whole, and the view reads the
                        // Boolean from it.
                        mView.showReportCommitResult(booleanHttpBeanV3);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // The toast comes before hiding the dialog, the reverse of
                        // fetchReportTaking, and both paths end with the dialog hidden.
                        ToastUtils.show(e.getMessage());

                        mView.hideDialog();
                    }
                });
    }

    /**
     * @des 申报—评价客户提交
     */
    @Override
    public void fetchReportCommentResult(CommentRequestBean commentRequestBean) {
        // Sends the prepared request bean as is, and the dialog is shown and hidden as in
        // fetchReportCommit.
        mModelRepository.fetchReportCommentResult(commentRequestBean)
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
                    public void onNext(HttpBeanV3<Boolean> booleanHttpBeanV3) {
                        super.onNext(booleanHttpBeanV3);

                        mView.showReportCommentResult(booleanHttpBeanV3);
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

    /**
     * @des 修改用户积分
     */
    @Override
    public void integralUpdate(String usercode, int action_type) {
        // Uses a plain Observer with the raw HttpBeanV3 type rather than BaseObserver, so
        // BaseObserver's callback handling does not apply and no dialog is shown.
        mModelRepository.integralUpdate(usercode, action_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Only adds the disposable, since this observer has no super call and
                        // shows no dialog.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 httpBeanV3) {
                        // Forwards the response message without checking any status, so
                        // showPointChanges receives it for every emitted response.
                        mView.showPointChanges(httpBeanV3.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    // This is empty, so a failed integral update produces neither a toast nor a
                    // view callback.
                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * @des 获取服务单详情
     */
    @Override
    public void fetchOrderDetail(String srvNo) {
        mModelRepository.fetchUserOrderDetail(srvNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3<CallerOrderData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<CallerOrderData> callerOrderDataHttpBeanV3) {
                        // The unwrapped CallerOrderData goes to the view with no null check here.
                        mView.showOrderDetail(callerOrderDataHttpBeanV3.getData());
                    }

                    @Override
                    public void onComplete() {

                    }

                    // This is empty like the one in integralUpdate, so a failed detail load gives
                    // no toast and leaves the view unchanged.
                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }
}
