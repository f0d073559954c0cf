/*
 * Connects the fault pre-order list view to ModelRepository_V3. Each request runs on an io
 * scheduler, delivers its result on the Android main thread, and keeps its Disposable in
 * mCompositeDisposable. A list fetch passes its data to showPreOrderList, and a successful status
 * update calls reLoadList, which starts a new fetch. Both requests call hideDialog on error and on
 * completion, so the progress and refresh indicators are cleared either way.
 */
package com.elvinix.call.engineer.preorder.fault;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.engineer.preorder.forum.bean.PreOrderBean;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FaultOrderListPresenter extends BaseRxPresenter implements FaultOrderListContract.Presenter {

    private FaultOrderListContract.View mView;
    private ModelRepository_V3 mModelRepository_v3;

    public FaultOrderListPresenter(FaultOrderListContract.View view) {
        mView = view;
        mModelRepository_v3 = ModelRepository_V3.getInstance();
        // Registers itself on the view, so the view holds this presenter through setPresenter.
        mView.setPresenter(this);
    }

    @Override
    public void fetchPreOrderList(int pre_order_type_id, int rowStart, int pageSize, String user_id) {
        mModelRepository_v3.fetchPreOrderDataList(pre_order_type_id, rowStart, pageSize, user_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<List<PreOrderBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Unlike updatePreOrderStatus, the fetch opens no progress dialog when it
                // subscribes.
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(HttpBeanV3<List<PreOrderBean>> resultObj) {
                // Only a result of 1 reaches the view. Any other result leaves the list as it is,
                // and hideDialog on completion finishes the refresh indicators.
                if (resultObj.getResult() == 1) {
                    mView.showPreOrderList(resultObj.getData());
                }
            }

            @Override
            public void onError(ResponseException e) {
                mView.hideDialog();
                // A failure leaves the current list untouched and shows the error message as a
                // toast.
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mView.hideDialog();
            }
        });
    }

    @Override
    public void updatePreOrderStatus(String pre_order_code, String reject_desc, int set_status, String sr_num) {
        mModelRepository_v3.updatePreOrderStatus(pre_order_code, reject_desc, set_status, sr_num).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
                // The progress dialog opens as soon as the update is subscribed; onError or
                // onComplete closes it.
                mView.showDialog();
            }

            @Override
            public void onNext(HttpBeanV3 httpBeanV3) {
                if (httpBeanV3.getResult() == 1) {
                    // Success reloads page 1 through the view; any other result just lets
                    // onComplete close the dialog.
                    mView.reLoadList();
                }
            }


            @Override
            public void onError(ResponseException e) {
                mView.hideDialog();
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mView.hideDialog();
            }
        });
    }
}
