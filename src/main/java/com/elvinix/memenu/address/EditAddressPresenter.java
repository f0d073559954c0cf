/*
 * Sends an address save or update to ModelRepository_V3 on the io scheduler and delivers the reply
 * to the view on the Android main thread. A reply goes to showEditAddress. A ResponseException
 * only shows its message as a toast, so the view is not told of the failure.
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

public class EditAddressPresenter extends BaseRxPresenter implements EditAddressContract.Presenter {

    private ModelRepository_V3 mModelRepository;
    private EditAddressContract.View mView;

    public EditAddressPresenter(EditAddressContract.View view, ModelRepository_V3 modelRepository) {
        mView = view;
        mModelRepository = modelRepository;
        // Registers itself with the view; EditAddressActivity keeps its own reference to the
        // presenter in mPresent.
        view.setPresenter(this);
    }

    @Override
    public void saveOrUpdateAddress(String usercode, Integer addressid, String region, String address, String mobile, String username, Integer isdefault) {
        mModelRepository.upsertShippingAddress(usercode, addressid, region, address, mobile, username, isdefault)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<AddressBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is kept in the inherited mCompositeDisposable alongside
                        // the presenter's other subscriptions.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<AddressBean>> addressBeans) {
                        mView.showEditAddress(addressBeans);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
