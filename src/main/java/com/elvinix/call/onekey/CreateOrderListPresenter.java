/*
 * Sends one one-key order creation request per call and reports the outcome to the view through
 * showCreateOrderResult. The constructor registers itself with the view through setPresenter. Each
 * request's disposable joins the shared composite. An error is turned into an OneKeyOrderBean with
 * code "-1" and the error's message. The view therefore gets one result callback per request
 * whether it succeeds or fails, and the activity's sequential creation depends on that.
 */
package com.elvinix.call.onekey;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;

import io.reactivex.disposables.Disposable;

public class CreateOrderListPresenter extends BaseRxPresenter implements CreateOrderListContract.Presenter {

    private CreateOrderListContract.View mView;
    private ModelRepository mModelRepository;


    public CreateOrderListPresenter(CreateOrderListContract.View view) {
        this.mView = view;
        mModelRepository = ModelRepository.getInstance();
        // Makes the view hold this instance even if the view did not assign it.
        mView.setPresenter(this);
    }

    /**
     * 获取返回的订单号
     *
     * @param uid      用户ID
     * @param sybbh    机型
     * @param spart    配置
     * @param serialno 机号
     */
    @Override
    public void fetchOneKeyCreateOrder(String uid, String sybbh, String spart, String serialno, String name, String mobile, String zztype, String lon, String lat, String addr, int orderway) {
        // Parameters pass through unchanged. sybbh carries the device's division and orderway is
        // the fixed value the activity sends.
        mModelRepository.fetchOneKeyCreateOrder(uid, sybbh, spart, serialno, name, mobile, zztype, lon, lat, addr, orderway).subscribe(new BaseObserver<OneKeyOrderBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                mCompositeDisposable.add(d);
                mView.showDialog();
            }

            @Override
            public void onNext(OneKeyOrderBean bean) {
                super.onNext(bean);
                // The view advances its request chain from this callback, so it must fire once per
                // successful response.
                mView.showCreateOrderResult(bean);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mView.hideDialog();
            }

            @Override
            public void onError(ResponseException e) {
                // The failure is reported as a normal result, so the view records it as a failed
                // device instead of stalling.
                OneKeyOrderBean bean = new OneKeyOrderBean();
                bean.setCODE("-1");
                bean.setMessage(e.getMessage());
                mView.showCreateOrderResult(bean);
                mView.hideDialog();
            }
        });
    }
}
