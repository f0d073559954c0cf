/*
 * Runs the bill screen's two network requests on the IO scheduler and hands their results to the
 * view on the main thread. Each request adds its subscription to the base presenter's
 * mCompositeDisposable and shows the progress dialog when subscribed. Completion or an error hides
 * the dialog again. List replies go straight to the view, while feedback replies are turned into
 * toasts here.
 */
package com.elvinix.me.bill.list;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.me.bill.list.bean.BillBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BillListPresenter  extends BaseRxPresenter implements BillListContract.Presenter {
    private BillListContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public BillListPresenter(BillListContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        // Registers itself with the view inside the constructor, so the view's presenter reference
        // is set before construction returns.
        mView.setPresenter(this);
    }

    @Override
    public void fetchBillList(String division, String agentCode, String phone, String credNumber, String type, String billPeriodOut, String billPeriodIn) {
        mModelRepository.fetchBillList(division, agentCode, phone, credNumber, type, billPeriodOut, billPeriodIn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<BillBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<BillBean>> postListBean) {
                        // Every successful reply is handed to showBillList, which handles paging,
                        // sorting and empty pages.
                        mView.showBillList(postListBean);
                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {
                        // An error becomes the view's empty-list message, shown before the dialog
                        // is hidden.
                        mView.showNoBillList(responseThrowable.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });

    }

    @Override
    public void fetchBillFeedBack(String division, String agentCode, String phone, String credNumber, String billDate, String billType, String chkflag) {
        mModelRepository.fetchBillFeedBack(division, agentCode, phone, credNumber, billDate, billType, chkflag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> postListBean) {
                        // A result of 1 means the request was accepted. Flag N then gets the
                        // wait-for-contact toast and any other flag gets the thanks toast. Any
                        // other result shows the server's own message.
                        if(postListBean.getResult()==1) {
                            if ("N".equals(chkflag)) {
                                ToastUtils.show("已成功提交，请您耐心等待，客服将于近期联系您确认");
                            } else ToastUtils.show("感谢您的反馈");
                        }else{
                            ToastUtils.show(postListBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {
                        // Feedback errors only show a toast; the bill list is not touched.
                        ToastUtils.show(responseThrowable.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }
}
