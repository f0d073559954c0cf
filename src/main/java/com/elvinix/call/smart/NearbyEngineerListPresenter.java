/*
 * Fetches the nearby engineer list through the ModelRepository_Discover singleton and passes the
 * result to the bound view. The request runs on the io scheduler and its callbacks run on the
 * Android main thread, so every view call happens on the UI thread. Each subscription's disposable
 * goes into the inherited mCompositeDisposable, and the progress dialog is shown when the
 * subscription starts and hidden on completion or error.
 */
package com.elvinix.call.smart;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.smart.bean.NearbyServiceBean;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class NearbyEngineerListPresenter extends BaseRxPresenter implements NearbyEngineerListContract.Presenter {


    private NearbyEngineerListContract.View mView;
    private ModelRepository_Discover mModelRepository;


    public NearbyEngineerListPresenter(NearbyEngineerListContract.View mView) {
        this.mView = mView;
        this.mModelRepository = ModelRepository_Discover.getInstance();
        // Registering itself on the view here means that constructing the presenter is enough to
        // connect both sides.
        this.mView.setPresenter(this);
    }

    /**
     * 附近网点工程师列表
     * @param province
     * @param city
     * @param district
     */
    @Override
    public void getNearbyEngineerList(String province,String city,String district) {
        mModelRepository.getNearbyEngineerList(province,city,district)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<NearbyServiceBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Keeping the disposable in the inherited composite lets the presenter
                        // cancel the request later.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<NearbyServiceBean> response) {
                        int resultCode = response.getResult();

                        // A result code of 1 is the only success case. Any other code, e.g. 0,
                        // shows the server message as a toast and leaves the list as it was.
                        if (1 == resultCode) {
                            mView.showNearbyEngineerList(response.getData());
                        } else {
                            ToastUtils.show(  response.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The dialog is hidden here even after a non-success result. onError hides
                        // it separately, because in RxJava an error is never followed by
                        // onComplete.
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        ToastUtils.show(  e.getMessage());
                    }
                });

    }

}
