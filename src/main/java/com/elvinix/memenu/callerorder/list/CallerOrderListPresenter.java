/*
 * Turns each contract request into a call on the shared ModelRepository_V3 instance and forwards
 * the outcome to the view. Every request runs on the RxJava io scheduler and is observed on the
 * Android main thread, so all view calls happen there. Each subscription is added to the inherited
 * mCompositeDisposable. Requests that open the dialog in onSubscribe close it in onComplete or
 * onError, whichever ends the stream. Four methods use BaseObserver and toast its
 * ResponseException message on error; the other three use a plain Observer.
 */
package com.elvinix.memenu.callerorder.list;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.callerorder.bean.CallerOrderBean;
import com.elvinix.memenu.callerorder.report.bean.CommentItemBean;
import com.elvinix.memenu.callerorder.report.bean.CommentRequestBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CallerOrderListPresenter extends BaseRxPresenter implements CallerOrderListContract.Presenter {
    /**
     * Receives every result and is held for the presenter's whole lifetime.
     */
    private CallerOrderListContract.View mView;
    /**
     * Taken once from ModelRepository_V3.getInstance(), and every request below goes through it.
     */
    private ModelRepository_V3 mModelRepository;

    public CallerOrderListPresenter(CallerOrderListContract.View view) {
        this.mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
    }

    /**
     * Requests one page of orders: rowindex, rows, iotype and queryWord pass unchanged to the
     * repository, and the whole CallerOrderBean goes to showCallerOrder.
     */
    @Override
    public void fetchCallerOrder(String usercode, int rowindex, int rows, String iotype, String queryWord) {
        // subscribeOn puts the repository call on the io scheduler, and observeOn moves every
        // callback below onto the main thread, where the view methods are called.
        mModelRepository.fetchCallerOrder(usercode, rowindex, rows, iotype, queryWord)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CallerOrderBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The subscription is registered with the shared mCompositeDisposable
                        // before the dialog is shown.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(CallerOrderBean o) {
                        super.onNext(o);
                        mView.showCallerOrder(o);
                    }

                    @Override
                    public void onError(ResponseException ex) {
                        // A stream ends in either onError or onComplete, never both, so each path
                        // must close the dialog opened in onSubscribe.
                        ToastUtils.show(ex.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Uses the same dialog and toast handling as fetchCallerOrder, and the raw HttpBeanV3 goes to
     * showCancelResult without its result code being checked here.
     */
    @Override
    public void cancelCallerOrder(String username, String usercode, String reason) {
        mModelRepository.cancelCallerOrder(username, usercode, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 o) {
                        super.onNext(o);
                        // The view decides what the cancel response means.
                        mView.showCancelResult(o);
                    }

                    @Override
                    public void onError(ResponseException ex) {
                        ToastUtils.show(ex.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Runs without the loading dialog, and an error produces only a toast.
     */
    @Override
    public void fetchReportCommentItems() {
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
                        // Only the payload from getData() reaches the view, not the response's
                        // result code.
                        mView.showReportCommentItemsResult(listHttpBeanV3.getData());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(ResponseException ex) {
                        ToastUtils.show(ex.getMessage());
                    }
                });
    }

    /**
     * The observer captures commentRequestBean so that its srvNo can go with the response.
     */
    @Override
    public void fetchReportCommentResult(CommentRequestBean commentRequestBean) {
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
                        // The request's srvNo is passed as packageNum, so the view gets the
                        // outcome together with the order number it was sent for.
                        mView.showReportCommentResult(booleanHttpBeanV3, commentRequestBean.getSrvNo());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException ex) {
                        ToastUtils.show(ex.getMessage());
                        // The dialog opened in onSubscribe is closed here on failure, just as
                        // onComplete closes it on success.
                        mView.hideDialog();
                    }
                });
    }

    /**
     * Only companyCode and userType are sent to the repository. srvNo stays local and is handed
     * back to the view with the response message.
     */
    @Override
    public void integralUpdate(String companyCode, int userType, String srvNo) {
        mModelRepository.integralUpdate(companyCode, userType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3>() {
                    // Plain Observer with no dialog: it skips BaseObserver's handling, and its
                    // onError and onComplete bodies are empty.
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 o) {
                        // Every emitted response forwards its message with the caller's srvNo,
                        // whatever its result code.
                        mView.showPointChanges(o.getMessage(), srvNo);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends a reminder without a dialog, and user feedback appears only for a successful result.
     */
    @Override
    public void orderRemind(String empCode, String srvNo) {
        mModelRepository.orderRemind(empCode, srvNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 httpBeanV3) {
                        // A response with result 1 shows a fixed confirmation toast, while any
                        // other code, or an error, shows nothing.
                        if (httpBeanV3.getResult() == 1) {
                            ToastUtils.show("已提醒服务工程师尽快处理");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Uses a plain Observer but still shows the dialog and closes it on both error and completion.
     */
    @Override
    public void fetchEleReportUrl(String empCode, String srvNo) {
        mModelRepository.fetchEleReportUrl(empCode, srvNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> httpBeanV3) {
                        // With result 1, checkConfirmReport gets the URL string from getData()
                        // first and hideDialog follows in onComplete; with result 0, only
                        // hideDialog runs.
                        if (httpBeanV3.getResult() == 1) {
                            mView.checkConfirmReport(httpBeanV3.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Here the error is a raw Throwable rather than a ResponseException, so
                        // its own message is toasted.
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        // Closes the dialog whether or not onNext passed a URL to the view.
                        mView.hideDialog();
                    }
                });
    }

}
