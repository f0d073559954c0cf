/*
 * Fetches one page of fault descriptions from the V3 repository on an IO thread and delivers it to
 * the view on the main thread. Each subscription is added to the base presenter's composite
 * disposable. The progress dialog is shown on subscribe and hidden on completion or error.
 */
package com.elvinix.call.fault;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CustomerSearchFaultAppearancePresenter extends BaseRxPresenter implements CustomerSearchFaultAppearanceContract.Presenter {
    private CustomerSearchFaultAppearanceContract.View mView;
    private ModelRepository_Discover mModelRepository;
    private ModelRepository_V3 mModelRepository_v3;

    public CustomerSearchFaultAppearancePresenter(CustomerSearchFaultAppearanceContract.View view) {
        mView = view;
        mModelRepository_v3 = ModelRepository_V3.getInstance();
        mModelRepository = ModelRepository_Discover.getInstance();
        // Hands this presenter to the view through the contract's setPresenter.
        mView.setPresenter(this);
    }

    @Override
    public void fetchFaultAppearanceList(String faultDesc, int pageNumber, int pageSize, String serialNo, int serialType) {
        mModelRepository_v3.fetchCustomerFaultAppearanceList(faultDesc, pageNumber, pageSize, serialNo, serialType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<String>> responseData) {
                        // Only a result of 1 is passed to the view; any other result leaves the
                        // list and the refresh state unchanged.
                        if (responseData.getResult() == 1) {
                            mView.showFaultAppearanceList(responseData.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Errors surface as a toast carrying the exception message. The dialog is
                        // hidden here as well as in onComplete, since an RxJava stream ends with
                        // one or the other.
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }
}
