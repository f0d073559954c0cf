/*
 * Fetches one month's bill detail items from the shared repository and reports them to the view.
 * The request runs on an I/O thread and its callbacks on the main thread, showing a progress
 * dialog on subscribe and hiding it on completion or error; a result code other than 1 shows the
 * server message as a toast instead of the list.
 */
package com.elvinix.me.bill.detail;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.me.bill.detail.bean.BillDetailBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BillDetailPresenter extends BaseRxPresenter implements BillDetailContract.Presenter {
    private ModelRepository_V3 mModelRepository;// 存放http请求的单例
    private BillDetailContract.View mView;

    public BillDetailPresenter(BillDetailContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        // Registers itself with the view so the view holds this presenter.
        mView.setPresenter(this);
    }

    /**
     * 获取月账单
     */
    @Override
    public void fetchBillDetailData(String plantBP, String agentBP, String IDCardNo, String type, String date) {
        mModelRepository.fetchBillDetailData(plantBP, agentBP, IDCardNo, type, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<BillDetailBean>>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // The subscription is kept in the base presenter's composite so it can be
                        // disposed with the others.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull HttpBeanV3<List<BillDetailBean>> postListBean) {
                        // Only result 1 counts as success; otherwise the list is not updated and
                        // onComplete still hides the dialog.
                        if ((postListBean.getResult() == 1)) {
                            mView.showBillDetailList(postListBean.getData());
                        } else {
                            ToastUtils.show(postListBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        // onComplete is not called after onError, so the dialog is hidden here
                        // too.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }
}
