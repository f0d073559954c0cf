/*
 * Runs the bill-user lookup for the add-account view. The repository request runs on the IO
 * scheduler and is observed on the main thread, and its callbacks drive the view's progress dialog
 * and its success callback. The constructor registers this presenter with the view through
 * setPresenter, so constructing it wires up both sides.
 */
package com.elvinix.me.bill.account;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AddAccountPresenter extends BaseRxPresenter implements AddAccountContract.Presenter{
    private AddAccountContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public AddAccountPresenter(AddAccountContract.View view) {
        this.mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchBillUserInfo(String moblie,String encryIdCardNo) {
        mModelRepository.fetchBillUserInfo(moblie,encryIdCardNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the disposable to the base class's composite lets that composite
                        // cancel an in-flight request. The dialog opens as soon as the
                        // subscription starts.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> stringHttpBeanV3) {
                        // Success needs result 1 and non-empty data. The data becomes the first
                        // argument of getCrmUserInfo, with the encrypted card number passed
                        // unchanged. Otherwise the server message is shown, and onComplete still
                        // closes the dialog.
                        if (stringHttpBeanV3.getResult() == 1 && !StringUtils.isEmpty(stringHttpBeanV3.getData())){
                            mView.getCrmUserInfo(stringHttpBeanV3.getData(),encryIdCardNo);
                        }else {
                            ToastUtils.show(stringHttpBeanV3.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // onComplete does not follow an error, so the dialog has to be hidden here
                        // as well.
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
