/*
 * Runs two network requests for the push receiver view and hands their results back to it. Each
 * request comes from the ModelRepository_V3 singleton and runs on the io scheduler. It is observed
 * on the Android main thread, so view calls happen there, and its Disposable is registered in the
 * mCompositeDisposable inherited from BaseRxPresenter. Errors end either request without any call
 * to the view.
 */
package com.elvinix.jPush;

import android.content.Context;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.home.bean.UniAppInfoBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class JPushReceiverPresenter extends BaseRxPresenter implements JPushReceiverContract.Presenter {

    private ModelRepository_V3 mModelRepository;
    private JPushReceiverContract.View mView;
    private ArrayList<MachineData> permissionServiceMachineList = new ArrayList<>();
    private ModelRepository_Discover mModelRepository_Discover;

    /**
     * Binds itself to the view during construction, so the view's presenter is set as soon as this
     * object exists.
     */
    public JPushReceiverPresenter(JPushReceiverContract.View view) {
        this.mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        mModelRepository_Discover = ModelRepository_Discover.getInstance();
        mView.setPresenter(this);
    }

    /**
     * Forwards the response data to storeUniAppInfo without checking the result code; uniAppType
     * and context are passed through to the view unchanged.
     */
    @Override
    public void fetchUniAppInfo(String appIds, String uniAppType, Context context) {
        mModelRepository.fetchUniAppInfo(appIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<UniAppInfoBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked in the shared composite so it can be disposed together with the
                        // presenter's other requests.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<UniAppInfoBean>> httpBeanV3) {
                        mView.storeUniAppInfo(httpBeanV3.getData(), uniAppType, context);
                    }

                    @Override
                    public void onError(ResponseException e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shows the page only when the response result equals 1; any other result, like an error,
     * leaves the view untouched.
     */
    @Override
    public void fetchSXBankNewUrl(String resource, String urlCode) {
        mModelRepository.fetchSXBankNewUrl(resource, urlCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> bean) {
                        if (1 == (bean.getResult())) {
                            mView.showSXBankNewPage(bean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }
}
