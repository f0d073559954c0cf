/*
 * Loads several paged and location-based order lists from the V3 repository, submits a list of
 * chosen orders as one grab request, and passes the results to the view. All five requests follow
 * the same chain. The repository call runs on the IO scheduler and its callbacks come back on the
 * Android main thread. The subscription is added to the inherited composite disposable and a
 * loading dialog is shown. Data reaches the view only when the result code is 1, and the dialog is
 * hidden when the request ends in an error or completes.
 */
package com.elvinix.call.onekey.engineer.grabOrder;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.engineer.preorder.check.bean.CheckPreOrderBean;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.engineer.grabOrder.bean.AroundDevicePreOrderBean;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DeviceOtherPreOrderPresenter extends BaseRxPresenter implements DeviceOtherPreOrderContract.Presenter {

    /**
     * Receives both the dialog show and hide calls and the list or result data. It is also the
     * object this presenter registers itself with in the constructor.
     */
    private DeviceOtherPreOrderContract.View mView;
    /**
     * Shared singleton repository that builds the observable for every request this presenter
     * makes.
     */
    private ModelRepository_V3 mModelRepositoryV3;

    public DeviceOtherPreOrderPresenter(DeviceOtherPreOrderContract.View view) {
        this.mView = view;
        this.mModelRepositoryV3 = ModelRepository_V3.getInstance();
        // Runs after both fields are assigned, so any call the view makes back through the
        // presenter from setPresenter already finds the repository in place.
        this.mView.setPresenter(this);
    }


    @Override
    public void fetchMaintainSystemList(int currentPage, int pageSize, String respFlag, String serialNo) {
        // currentPage, pageSize, respFlag and serialNo go to the repository unchanged. The
        // subscribeOn and observeOn pair means the network work runs off the main thread, while
        // onNext and the dialog calls run on it.
        mModelRepositoryV3.fetchMaintainSystemList(currentPage,pageSize,respFlag,serialNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<GrabOrderBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the disposable at subscribe time puts the in-flight request in
                        // the container that all five methods share.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<GrabOrderBean>> httpBean) {
                        // A result of 1 is the only case that updates the view. Any other code
                        // skips showMaintainSystemList without reporting anything, and the dialog
                        // still closes later in onComplete.
                        if (httpBean.getResult() == 1) {
                            mView.showMaintainSystemList(httpBean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Only the dialog is closed here. The view gets no message about the
                        // failure and keeps whatever list it showed before.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        // BaseObserver's own completion handling runs first, then the dialog shown
                        // in onSubscribe is closed.
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchCheckPreOrderList(int currentPage, int pageSize, String serialNo) {
        // This request uses the same chain as above but has no respFlag. Its rows are
        // CheckPreOrderBean.
        mModelRepositoryV3.fetchCheckPreOrderList(currentPage,pageSize,serialNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<CheckPreOrderBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<CheckPreOrderBean>> httpBean) {
                        if (httpBean.getResult() == 1) {
                            mView.showCheckPreOrderList(httpBean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchTechImpPreOrderList(int currentPage, int pageSize, String serialNo) {
        // The parameters and row type match fetchCheckPreOrderList. Only the repository call and
        // the view method that receives the list differ.
        mModelRepositoryV3.fetchTechImpPreOrderList(currentPage,pageSize,serialNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<CheckPreOrderBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<CheckPreOrderBean>> httpBean) {
                        if (httpBean.getResult() == 1) {
                            // Like the other lists, this only reaches the view when the result
                            // code is exactly 1.
                            mView.showTechImpPreOrderList(httpBean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }


    @Override
    public void fetchGrabComBOrder(List<GrabOrderBean> grabOrderList) {
        // Sends the whole list of selected orders in one request. The response data is a single
        // String rather than a list, and it goes to showGrabResult.
        mModelRepositoryV3.fetchGrabComBOrder(grabOrderList).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> httpBean) {
                        if (httpBean.getResult() == 1) {
                            // A failed grab with a result other than 1 shows nothing; the user
                            // sees only the dialog close.
                            mView.showGrabResult(httpBean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }


    @Override
    public void fetchAroundDevicePreOrder(double latitude,double longitude) {
        // Latitude and longitude are passed to the repository unchanged, and this request has no
        // paging parameters.
        mModelRepositoryV3.fetchAroundDevicePreOrder(latitude,longitude).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<AroundDevicePreOrderBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<AroundDevicePreOrderBean>> httpBean) {
                        if (httpBean.getResult() == 1) {
                            mView.showAroundDevicePreOrderList(httpBean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // As in the other requests, an error hides the dialog and leaves the
                        // view's device list as it was.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }
}
