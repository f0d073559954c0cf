/*
 * Loads the user's coupons for CouponListFragment. The repository request runs on the IO
 * scheduler, and its callbacks come back on the Android main thread, where they drive the view.
 * The subscription is kept in the inherited composite disposable. The view's dialog is shown on
 * subscribe and hidden on error or completion.
 */
package com.elvinix.call.coupon;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.coupon.bean.CouponBean;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Description:请求数据，并将结果反馈给CouponListFragment <br>
 */
public class CouponListPresenter extends BaseRxPresenter implements CouponListContract.Presenter {
    private CouponListContract.View mView;
    private ModelRepository_V3 mModelRepository;
    public CouponListPresenter(CouponListContract.View view){
        this.mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        // Registers itself with the view, although CouponListFragment ignores this call and keeps
        // the instance it constructed.
        mView.setPresenter(this);
    }

    @Override
    public void fetchCouponListData(String mobile) {
        mModelRepository.fetchCouponListData(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<CouponBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<CouponBean>> postBean) {
                        // A result of 1 passes the data on, and that data may still be null or
                        // empty. Any other result is passed as null, so the view shows its empty
                        // state.
                        if(postBean.getResult()==1){
                            mView.showCouponData(postBean.getData());
                        }else{
                            mView.showCouponData(null);
                        }
                    }

                    @Override
                    public void onError(ResponseException error) {
                        // An error is shown as an empty list. The dialog is closed here because
                        // onComplete does not follow an error.
                        mView.showCouponData(null);
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }
}
