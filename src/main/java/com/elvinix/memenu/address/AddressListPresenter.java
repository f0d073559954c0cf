/*
 * Runs the address screen's four network calls through ModelRepository_V3 as RxJava streams,
 * subscribing on the io scheduler and delivering results on the Android main thread so the view
 * callbacks can update widgets. Each subscription's Disposable is added to mCompositeDisposable,
 * inherited from BaseRxPresenter. The list and order-edit calls wrap the request in showDialog and
 * hideDialog, hiding the dialog on either completion or error. The default-setting and delete
 * calls show no dialog and only toast errors, leaving any reload to the view.
 */
package com.elvinix.memenu.address;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AddressListPresenter extends BaseRxPresenter implements AddressListContract.Presenter {
    private ModelRepository_V3 mModelRepository;
    private AddressListContract.View mView;

    /**
     * Registers itself through the view's setPresenter during construction, so the view must
     * accept that call before the constructor returns.
     */
    public AddressListPresenter(AddressListContract.View view, ModelRepository_V3 modelRepository) {
        mView = view;
        mModelRepository = modelRepository;
        view.setPresenter(this);
    }

    @Override
    public void addressList(String uid) {
        // Example: a successful fetch passes the raw bean to showAddressList, which chooses
        // between the list and the empty view, and onComplete then hides the dialog.
        mModelRepository.fetchShippingAddressList(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<AddressBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        // The dialog appears before any response and is hidden in exactly one of
                        // onError or onComplete, since an Rx stream ends with only one of them.
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<AddressBean>> bean) {
                        mView.showAddressList(bean);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // The exception's message is shown as is; the view is not told to show its
                        // empty state.
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void editOrderAddress(String addressId, String commodityCode,
                                 String commodityStandardCode, String outTradeNo, String userCode) {
        mModelRepository.editOrderAddress(addressId, commodityCode, commodityStandardCode, outTradeNo, userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 t) {
                        // Only result 1 counts as success; any other result produces no message,
                        // and onComplete still hides the dialog.
                        if (t.getResult() == 1) {
                            mView.showEditAddressResult();
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void addressSet(String usercode, Integer addressid, String region, String address,
                           String mobile, String username, Integer isdefault) {
        // No dialog is shown for this call; the view's showAddressSet checks for success and
        // reloads the list.
        mModelRepository.upsertShippingAddress(usercode, addressid, region, address, mobile, username, isdefault)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<AddressBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<AddressBean>> bean) {
                        mView.showAddressSet(bean);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Errors only toast; nothing is reloaded and no view state changes.
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void deleteAddress(String uid, Integer addressid) {
        // Same pattern as addressSet: no dialog, and showDeleteAddress handles success by
        // reloading the list.
        mModelRepository.deleteShippingAddress(uid, addressid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<AddressBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<AddressBean>> bean) {
                        mView.showDeleteAddress(bean);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // As with addressSet, a failed delete only shows the message and leaves
                        // the list as it is.
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
