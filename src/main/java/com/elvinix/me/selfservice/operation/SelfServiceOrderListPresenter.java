/*
 * Presenter for the pre-order list screen. Each method starts one ModelRepository_V3 request, runs
 * it on the io scheduler and delivers the reply on the main thread, so the View callbacks can
 * touch widgets. Every subscription is added to mCompositeDisposable from BaseRxPresenter. A reply
 * counts as success only when getResult() is 1: success forwards the data to the View, while other
 * results and errors end in a toast, a null, or nothing. The constructor registers the presenter
 * with the View, and replies to showSelfServiceStatus and refreshListAndUpdatePayState lead the
 * View to call fetchPreOrderList again.
 */
package com.elvinix.me.selfservice.operation;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.me.selfservice.bean.ApplyBean;
import com.elvinix.me.selfservice.operation.bean.AskForPayRequestBean;
import com.elvinix.me.selfservice.operation.bean.SelfServicePreOrderBean;
import com.elvinix.me.selfservice.operation.bean.XiuCAuthInfoBean;
import com.elvinix.me.selfservice.operation.bean.XiuCPayStateBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SelfServiceOrderListPresenter extends BaseRxPresenter implements SelfServiceOrderListContract.Presenter {

    /**
     * View that receives every result; it is held for the presenter's whole lifetime.
     */
    private SelfServiceOrderListContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public SelfServiceOrderListPresenter(SelfServiceOrderListContract.View view,
                                         ModelRepository_V3 modelRepository) {
        this.mView = view;
        this.mModelRepository = modelRepository;
        // Hands itself to the View, so the View's presenter field points here even before the
        // caller stores the returned instance.
        view.setPresenter(this);
    }


    @Override
    public void fetchPreOrderList(int currentPage, int pageSize, int isSelfSrv, int isStatus) {
        // Parameters are passed straight through: page number, page size, self-service flag and
        // status filter.
        mModelRepository.fetchPreOrderList(currentPage, pageSize, isSelfSrv, isStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<SelfServicePreOrderBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Unlike the other requests, this one opens no progress dialog when it
                        // starts.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<SelfServicePreOrderBean>> selfServicePreOrderList) {
                        // Any result other than 1 shows the server message and leaves the list
                        // unchanged.
                        if (selfServicePreOrderList.getResult() == 1) {
                            mView.showPreOrderList(selfServicePreOrderList.getData());
                        }
                        else {
                            ToastUtils.show(selfServicePreOrderList.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // The error text is shown as a toast and the dialog is hidden; the View's
                        // list is not touched.
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetch4008BindNew(String callerTelNo, String calledTelNo, int flag, String traceId) {
        // The bind request returns the number to dial as a String.
        mModelRepository.fetch4008BindNew(callerTelNo, calledTelNo, flag, traceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> dataResult) {
                        // Only result 1 reaches showCallDialog; any other result ends with just
                        // the dialog hidden.
                        if (dataResult.getResult() == 1) {
                            mView.showCallDialog(dataResult.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Errors only hide the dialog, without a toast.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchPayAuthInfo(SelfServicePreOrderBean data) {
        // Fetches the user's settlement auth info. The order is carried through the closure so
        // that showAuthState knows which order to settle.
        mModelRepository.fetchPayAuthInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<XiuCAuthInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<XiuCAuthInfoBean> dataResult) {
                        if (dataResult.getResult() == 1) {
                            // The View uses the step and step status to decide between confirming
                            // settlement and opening the auth page.
                            mView.showAuthState(dataResult.getData(), data);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        ToastUtils.show(e.message);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }


    @Override
    public void askForPay(AskForPayRequestBean askForPayRequestBean) {
        // Submits the settlement request for a single pre-order code.
        mModelRepository.askForPay(askForPayRequestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 dataResult) {
                        if (dataResult.getResult() == 1) {
                            ToastUtils.show("结款申请已提交，打款处理中，请耐心等待");
                            // On success, a toast confirms the submission and the View reloads its
                            // list, receiving the order's code.
                            mView.refreshListAndUpdatePayState(askForPayRequestBean.getPreOrderCode());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        ToastUtils.show(e.message);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchPayState(String preOrderCode) {
        // Queries the pay state of one order; the returned bean itself is not read, and result 1
        // only triggers a reload.
        mModelRepository.fetchPayState(preOrderCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<XiuCPayStateBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<XiuCPayStateBean> dataResult) {
                        if (dataResult.getResult() == 1) {
                            mView.refreshListAndUpdatePayState(preOrderCode);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        ToastUtils.show(e.message);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchSSUserInfo() {
        // No dialog surrounds this request, and the View calls it on every resume.
        mModelRepository.fetchSSUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<ApplyBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<ApplyBean> bean) {
                        // A result other than 1, like an error, passes null, so the View still
                        // goes on to load its list.
                        if (bean.getResult() == 1) {
                            mView.showSelfServiceStatus(bean.getData());
                        } else {
                            mView.showSelfServiceStatus(null);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.showSelfServiceStatus(null);
                    }

                    // Nothing to do on completion, because no dialog was opened.
                    @Override
                    public void onComplete() {
                    }
                });
    }
}
