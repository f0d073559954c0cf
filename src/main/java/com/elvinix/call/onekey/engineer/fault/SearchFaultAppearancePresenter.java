/*
 * Fetches the fault appearance list for a question and product group from ModelRepository_V3 and
 * passes it to the view. Work runs on the io scheduler, and results arrive on the main thread. The
 * dialog opens on subscribe and closes on completion or error. The disposable is kept in the
 * inherited mCompositeDisposable.
 */
package com.elvinix.call.onekey.engineer.fault;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.onekey.engineer.fault.bean.FaultAppearanceBean;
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

public class SearchFaultAppearancePresenter extends BaseRxPresenter implements SearchFaultAppearanceContract.Presenter {
    private SearchFaultAppearanceContract.View mView;
    private ModelRepository_V3 mModelRepository_v3;
    private ModelRepository_Discover mModelRepository;

    public SearchFaultAppearancePresenter(SearchFaultAppearanceContract.View view) {
        this.mView = view;
        this.mModelRepository_v3 = ModelRepository_V3.getInstance();
        this.mModelRepository = ModelRepository_Discover.getInstance();
        // Registers itself with the view during construction, so creating the presenter is enough
        // to wire both sides.
        mView.setPresenter(this);
    }

    @Override
    public void fetchFaultAppearanceList(String question, String productGroup) {
        mModelRepository_v3.fetchFaultAppearanceList(question, productGroup)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<FaultAppearanceBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<FaultAppearanceBean>> responseData) {
                        // Only result 1 reaches the view, and the data passed there may be null or
                        // empty; any other result is dropped without a toast.
                        if (responseData.getResult() == 1) {
                            mView.showFaultAppearanceList(responseData.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Errors only show their message as a toast and close the dialog, leaving
                        // the view's list as it was.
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
