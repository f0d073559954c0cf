/*
 * Loads the orders waiting to be combined for a given srvbp and passes them to the list view. The
 * request runs on the IO scheduler, and results are observed on the main thread. The subscription
 * joins the inherited composite disposable, and the progress dialog is shown when it starts and
 * hidden on error or completion.
 */
package com.elvinix.memenu.serverorder.combine;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.serverorder.combine.bean.FinishedOrderBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PreCombineOrderListPresenter extends BaseRxPresenter implements PreCombineOrderListContract.Presenter {

    private PreCombineOrderListContract.View mView;

    private ModelRepository_Discover mModelRepository_discover;

    public PreCombineOrderListPresenter(PreCombineOrderListContract.View view) {
        this.mView = view;
        mModelRepository_discover = ModelRepository_Discover.getInstance();

    }

    @Override
    public void fetchPreCombineOrder(String srvbp) {
        mModelRepository_discover.fetchPreCombineOrder(srvbp).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<List<FinishedOrderBean>>>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Adding the subscription to the composite lets it be disposed along with this
                // presenter's other work.
                mCompositeDisposable.add(d);
                mView.showDialog();
            }

            @Override
            public void onNext(HttpBeanV3<List<FinishedOrderBean>> serverOrderBean) {
                super.onNext(serverOrderBean);
                // Only result 1 delivers data; any other result shows nothing, though onComplete
                // still hides the dialog.
                if (serverOrderBean.getResult() == 1) {
                    mView.showServerOrder(serverOrderBean.getData());

                }
            }

            @Override
            public void onError(ResponseException e) {
                // An error code of 0 means no orders, so it switches to the empty state; any other
                // code shows its message as a toast.
                if (e.getCode() != 0) {
                    ToastUtils.show(e.getMessage());
                } else {
                    mView.showNoOrder();
                }
                // The dialog is hidden here because onComplete does not follow an error.
                mView.hideDialog();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mView.hideDialog();
            }
        });
    }

}
