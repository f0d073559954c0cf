/*
 * Fetches a page of inspection orders from the shared repository on an IO thread and delivers the
 * reply to the view on the main thread. Each subscription is added to mCompositeDisposable and
 * brings up the progress dialog. The reply goes to showServerOrder, and both the completion and
 * error callbacks end with hideDialog.
 */
package com.elvinix.call.order2019;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.order2019.bean.CheckOrderBean;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CheckOrderListPresenter extends BaseRxPresenter implements CheckOrderListContract.Presenter {

    private CheckOrderListContract.View mView;
    private ModelRepository_Discover mModelRepository ;

    public CheckOrderListPresenter(CheckOrderListContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_Discover.getInstance();
    }

    @Override
    public void fetchCheckOrder(int currentPage,int pageSize) {
        // The page number and size pass through unchanged; the activity's page count starts at 1.
        mModelRepository.fetchCheckOrder(currentPage,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CheckOrderBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Adding the disposable to mCompositeDisposable keeps each in-flight
                        // request in one collection so it can be disposed of later.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(CheckOrderBean serverOrderBean) {
                        super.onNext(serverOrderBean);
                        mView.showServerOrder(serverOrderBean);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // An error with code 0 is handled as an empty result and shows the empty
                        // state; any other code shows its message as a toast.
                        if (e.getCode() != 0) {
                            ToastUtils.show(e.getMessage());
                        }else{
                            mView.showNoOrder();
                        }
                        // Called on the error path as well as on completion, so the dialog and
                        // refresh spinners are stopped either way.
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
