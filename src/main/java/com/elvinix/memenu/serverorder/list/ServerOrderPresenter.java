/*
 * Loads an engineer's service orders and runs the requests behind calling a customer or opening a
 * machine's details, reporting results to the view. Every request follows the same pattern: the
 * repository call runs on the RxJava io scheduler, results arrive on the Android main thread, and
 * each subscription is added to mCompositeDisposable so the presenter can drop them together.
 * Every call except the action log shows the view's progress dialog on subscribe and hides it on
 * error or completion. Only a response whose result equals 1 reaches the view's call or detail
 * methods.
 */
package com.elvinix.memenu.serverorder.list;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.DeviceDetailBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.serverorder.bean.ServerOrderBean;
import com.elvinix.memenu.serverorder.bean.ServerOrderData;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ServerOrderPresenter extends BaseRxPresenter implements ServerOrderContract.Presenter {

    /**
     * The screen that receives every result; it is set once in the constructor and never replaced.
     */
    private ServerOrderContract.View mView;
    /**
     * Backs the order list, phone binding, 4008 binding and machine detail requests; only
     * engineerActionLog goes through mModelRepository_discover.
     */
    private ModelRepository_V3 mModelRepository;
    private ModelRepository_Discover mModelRepository_discover;

    public ServerOrderPresenter(ServerOrderContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        mModelRepository_discover = ModelRepository_Discover.getInstance();
    }

    /**
     * Requests orders for usercode in orderclass, passing rowstart and num through unchanged, and
     * hands the whole ServerOrderBean to the view.
     */
    @Override
    public void fetchServerOrder(String usercode, int orderclass, int rowstart, int num) {
        mModelRepository.fetchServerOrder(usercode, orderclass, rowstart, num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ServerOrderBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registering the subscription before the request runs lets a later
                        // dispose of the composite cancel a list load that is still in flight.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(ServerOrderBean serverOrderBean) {
                        super.onNext(serverOrderBean);
                        mView.showServerOrder(serverOrderBean);
                    }

                    @Override
                    public void onError(ResponseException responseException) {
                        // An error code of 0 is treated as an empty result and shows the no-order
                        // state instead of a toast, while any other code shows the server message.
                        // The dialog is hidden in both branches because onComplete does not follow
                        // an error.
                        if (responseException.getCode()!=0){
                            ToastUtils.show(responseException.getMessage());
                        }else {
                            mView.showNoOrder();
                        }
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });

    }

    /**
     * Reports an engineer action without touching the view. No dialog is shown, and the response,
     * error and completion are all ignored, so a failed log goes unnoticed.
     */
    @Override
    public void engineerActionLog(String cusMobile, String cusUserCode, String srvBp, String srvMobile, String type, String resource, String number) {
        mModelRepository_discover.engineerActionLog(cusMobile, cusUserCode, srvBp, srvMobile, type, resource, number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 resultBean) {
                    }

                    @Override
                    public void onError(ResponseException responseException) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }
    /**
     * Binds the customer to a relay number described by axbBindingBO. When the server answers with
     * result 1, the view dials axbBindingBO.getTelX(), which is the number from the request, not
     * from the response.
     */
    @Override
    public void fetchPhoneBinding(final ServerOrderData data, final PhoneBindingBean axbBindingBO) {
        mModelRepository.fetchPhoneBinding(axbBindingBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 preCallOrderResult) {
                        // Any other result code leaves the screen without a call or a message; the
                        // dialog still closes in onComplete.
                        if (preCallOrderResult.getResult() == 1) {
                            mView.callCustomer(axbBindingBO.getTelX());
                        }
                    }

                    @Override
                    public void onError(ResponseException responseException) {
                        mView.hideDialog();
                        ToastUtils.show(responseException.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });


    }

    /**
     * Works like fetchPhoneBinding, except that the number to dial comes from the response: a
     * result of 1 passes the returned string to callCustomer. Errors only hide the dialog, with no
     * toast.
     */
    @Override
    public void fetch4008BindEngineer(String traceId, String callerTelNo, String calledTelNo) {
        mModelRepository.fetch4008BindEngineer(traceId, callerTelNo, calledTelNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> dataResult) {
                        if (dataResult.getResult() == 1) {
                            mView.callCustomer(dataResult.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException responseException) {
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });


    }

    /**
     * Loads the machine macid and, on result 1, passes the first element of the returned list,
     * cast to DetailData, to the view together with the order data that started the request.
     */
    @Override
    public void fetchMachineDetail(String macid, final ServerOrderData data) {
        mModelRepository.fetchMachineDetail(macid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DeviceDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(DeviceDetailBean deviceDetailBean) {
                        if (deviceDetailBean.getResult() == 1) {
                            mView.showMachineDetail((DetailData) deviceDetailBean.getData().get(0),data);
                        }
                    }

                    @Override
                    public void onError(ResponseException responseException) {
                        ToastUtils.show(responseException.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }
}
