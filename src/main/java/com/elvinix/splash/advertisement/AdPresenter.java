/*
 * Fetches ad entries from the repository singleton on an IO thread, delivers them on the Android
 * main thread, and passes the first entry to the view for preloading. An empty or missing result
 * deletes the cached ad data instead, and errors only show a toast.
 */
package com.elvinix.splash.advertisement;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.splash.advertisement.bean.AdBean;
import com.elvinix.util.ToastUtils;
import com.orhanobut.hawk.Hawk;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AdPresenter extends BaseRxPresenter implements AdContract.Presenter {

    private AdContract.View mView;

    private ModelRepository_V3 mModelRepository_v3;

    public AdPresenter(AdContract.View view) {
        this.mView = view;
        mModelRepository_v3 = ModelRepository_V3.getInstance();
        // Runs after mView is assigned, so the view can call back into this presenter straight
        // away.
        mView.setPresenter(this);
    }

    @Override
    public void getAdImage() {
        mModelRepository_v3.getAdImage().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<AdBean>>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Joins the inherited composite, so this request is disposed along with
                        // the presenter's other subscriptions.
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<AdBean>> listHttpBeanV3) {
                        if (listHttpBeanV3 != null && listHttpBeanV3.getData() != null && listHttpBeanV3.getData().size() > 0) {
                            // Only the first entry is used; any further ads in the list are
                            // ignored.
                            AdBean adBean = listHttpBeanV3.getData().get(0);
                            mView.preLoadImage(adBean);
                        } else {
                            // no ad available: drop the cached ad image data
                            Hawk.delete("ad_image_data");
                        }
                    }

                    @Override
                    public void onError(ResponseException exception) {
                        // The view gets no preLoadImage call here, and the cached ad data is left
                        // untouched.
                        ToastUtils.show(exception.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
