/*
 * Fetches one page of navigation orders from the V3 repository on the IO scheduler and reports
 * back to the view on the Android main thread. Each subscription is added to the inherited
 * mCompositeDisposable. The progress dialog is shown on subscribe and hidden on completion or
 * error. A response goes to showServerOrder unchecked, so the view is the one that reads its
 * result code.
 */
package com.elvinix.memenu.serverorder.navigation;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.serverorder.bean.ServerOrderBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class NavigationorderListPresenter extends BaseRxPresenter implements NavigationOrderListContract.Presenter {

    private NavigationOrderListContract.View mView;
    private ModelRepository_V3 mModelRepository;
    private ModelRepository_Discover mModelRepository_discover;

    public NavigationorderListPresenter(NavigationOrderListContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        mModelRepository_discover = ModelRepository_Discover.getInstance();
    }

    @Override
    public void fetchNavigationServerOrder(String userCode, int rowNo, int num) {
        Observable<ServerOrderBean> observable = mModelRepository.fetchNavigationServerOrder(userCode, rowNo, num);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ServerOrderBean>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(ServerOrderBean serverOrderBean) {
                        super.onNext(serverOrderBean);
                        // The bean is passed on as received. showServerOrder handles a result
                        // other than 1 and empty data itself.
                        mView.showServerOrder(serverOrderBean);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // An error code of 0 is treated as having no orders and clears the list
                        // through showNoOrder. Any other code only shows its message as a toast
                        // and leaves the list as it was.
                        if(e.getCode() != 0) {
                            ToastUtils.show(e.getMessage());
                        } else {
                            mView.showNoOrder();
                        }
                        // The dialog is hidden on both branches because RxJava does not call
                        // onComplete after onError.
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
