/*
 * Runs the three checkout requests against ModelRepository_M. Each subscribes on the io scheduler
 * and delivers on the Android main thread. Each registers its Disposable in the inherited
 * mCompositeDisposable and shows the progress dialog at subscription. Each hides the dialog on
 * completion or error and forwards the response to the view. Errors are also toasted. Only the two
 * order requests report them to the view through showError, which re-enables the submit button.
 */
package com.elvinix.homemenu.market.commit;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_M;
import com.elvinix.homemenu.market.bean.ResultObject;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.address.AddressListBean;
import com.elvinix.util.LogUtils;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CommitOrderPresenter extends BaseRxPresenter implements CommitOrderContract.Presenter {
    private CommitOrderContract.View mView;
    private ModelRepository_M mModelRepository;

    public CommitOrderPresenter(CommitOrderContract.View view, ModelRepository_M repository) {
        this.mView = view;
        this.mModelRepository = repository;
        // Registers itself with the view; CommitOrderActivity's setPresenter ignores this call.
        mView.setPresenter(this);
    }

    @Override
    public void addressList(String userCode) {
        mModelRepository.AddressList(userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResultObject<List<AddressListBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked so the presenter's unsubscribe can reach this request later.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(ResultObject<List<AddressListBean>> response) {
                        // The dialog is not hidden here; it stays until onComplete or onError.
                        mView.showAddressList(response);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // No showError call here, so a failed address load leaves the address area
                        // as it was and only toasts.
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
    public void fetchCartCalc(String uniquecode, String ids, String addressid, String remarks) {
        mModelRepository.fetchCartCalc(uniquecode, ids, addressid, remarks)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResultObject<CommitOrderBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(ResultObject<CommitOrderBean> response) {
                        mView.showCartCalc(response);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        // showError runs before hideDialog so the submit button is usable again as
                        // soon as the failure is reported.
                        mView.showError(e);
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchOrderCommit(String uniquecode, String goods_id, String speces, String count, String addressid, String remarks) {
        // The single-item path calls the repository's fetchOrderAdd, with the goods id, spec and
        // count sent as strings.
        mModelRepository.fetchOrderAdd(uniquecode, goods_id, speces, count, addressid, remarks)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResultObject<CommitOrderBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                        // Each callback of this request writes a LogUtils trace naming its stage,
                        // which makes the request's stages visible in the log.
                        LogUtils.e("onSubscribe");
                    }

                    @Override
                    public void onNext(ResultObject<CommitOrderBean> response) {
                        mView.showOrderCommit(response);
                        LogUtils.e("onNext");
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        LogUtils.e("onError");
                        mView.showError(e);
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                        LogUtils.e("onComplete");
                    }
                });
    }

}
