/*
 * Presenter for the engineer's order-reassign screen that runs each network request on the io
 * scheduler and delivers results on the Android main thread. Every method adds its Disposable to
 * mCompositeDisposable, which is inherited from BaseRxPresenter, and forwards the response to the
 * view. All methods except fetchMachineDetail show a progress dialog on subscribe and hide it on
 * the terminal event. The image variant chains an upload and the reassign call into one stream, so
 * the view sees a single result.
 */
package com.elvinix.call.onekey.engineer.fragment;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.onekey.bean.CancelResignReasonBean;
import com.elvinix.call.onekey.bean.PreOrderVO;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.DeviceDetailBean;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.list.data.MachineRtListBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * 工程转单
 */

public class EngineerResignOrderPresenter extends BaseRxPresenter implements EngineerResignOrderContract.Presenter {
    /**
     * Both repositories are fetched as shared singletons in the constructor; reassign, device
     * list, device detail and cancel reasons go through the V3 repository, and only the image
     * upload uses this one.
     */
    private ModelRepository_Discover mModelRepository_discover;
    private EngineerResignOrderContract.View mView;
    private ModelRepository_V3 mModelRepository;

    /**
     * setPresenter is called last, after both repositories are assigned, so the view can start
     * calling presenter methods as soon as it receives the presenter.
     */
    public EngineerResignOrderPresenter(EngineerResignOrderContract.View view) {
        this.mView = view;
        this.mModelRepository = ModelRepository_V3.getInstance();
        this.mModelRepository_discover = ModelRepository_Discover.getInstance();
        mView.setPresenter(this);
    }

    /**
     * 工单重新分配
     *
     * @param preOrderVO
     */
    @Override
    public void reassignOnekeyOrder(PreOrderVO preOrderVO) {
        // The data string of the response is passed to showReassignOrderResult without looking at
        // its result code; failures reach the view only through onError.
        mModelRepository.reassignOnekeyOrder(preOrderVO).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registering the Disposable lets the base presenter dispose the request
                        // when the screen goes away, which stops later callbacks from reaching a
                        // dead view.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> httpBeanV3) {
                        super.onNext(httpBeanV3);
                        mView.showReassignOrderResult(httpBeanV3.getData());
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // RxJava delivers either onError or onComplete, never both, so the dialog
                        // has to be hidden here as well as in onComplete.
                        mView.hideDialog();
                        ToastUtils.show(e.message);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }

    /**
     * 工单重新分配(带图)
     *
     * @param files
     * @param preOrderVO
     */
    @Override
    public void reassignOnekeyOrderWithImages(List<MultipartBody.Part> files, PreOrderVO preOrderVO) {
        // The upload runs first; its response drives the flatMap below, which then issues the
        // reassign request, so the two calls are strictly sequential.
        mModelRepository_discover.batch2020UploadImages(files)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<HttpBeanV3<List<String>>>() {
                    @Override
                    public void accept(HttpBeanV3<List<String>> listHttpBeanV3) throws Exception {

                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<HttpBeanV3<List<String>>, ObservableSource<HttpBeanV3<String>>>() {
                    // The caller's preOrderVO is changed in place. If the upload returns result 1
                    // with data ["u1","u2"], those URLs become its imageUrls before the reassign
                    // is sent. With any other result the reassign is still sent, carrying whatever
                    // imageUrls the object already had.
                    @Override
                    public ObservableSource<HttpBeanV3<String>> apply(HttpBeanV3<List<String>> beanV3) throws Exception {
                        //图片上传成功
                        if (beanV3.getResult() == 1) {
                            preOrderVO.setImageUrls(beanV3.getData());
                        }
                        return mModelRepository.reassignOnekeyOrder(preOrderVO);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    // The subscriber sees only one onSubscribe for the whole chain, so the dialog
                    // opens once. It closes only when the flattened reassign stream completes or
                    // either request fails.
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> postBean) {
                        super.onNext(postBean);
                        mView.showReassignOrderResult(postBean.getData());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {
                        // Errors from either the upload or the reassign request end up here.
                        mView.hideDialog();
                        ToastUtils.show(responseThrowable.getMessage());
                    }
                });
    }

    /**
     * 设备列表
     *
     * @param usercode
     * @param macclass
     * @param isFuzzy
     */
    @Override
    public void fetchMachineRtList(String usercode, int macclass, int isFuzzy) {
        // The device list is filtered before it is shown, and a non-1 result code is reported as a
        // toast instead of updating the list.
        mModelRepository.fetchMachineRtList(usercode, macclass, isFuzzy).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MachineRtListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(MachineRtListBean machineRtListBean) {
                        // Only result 1 counts as success; in that case the filtered list is shown
                        // even if it is empty.
                        if (machineRtListBean.getResult() == 1) {
                            ArrayList<MachineData> data = new ArrayList<>();
                            List<MachineData> machineData = machineRtListBean.getData();
                            //过滤设备
                            for (MachineData machineData1 : machineData) {
                                if (machineData1.getFunction_machine_service() == 1) {
                                    data.add(machineData1);
                                }
                            }
                            mView.showDeviceList(data);
                        } else {
                            ToastUtils.show(machineRtListBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * 获取设备详情
     *
     * @param deviceNo
     */
    @Override
    public void fetchMachineDetail(String deviceNo) {
        // The detail request shows no progress dialog, so onComplete has nothing to undo.
        mModelRepository.fetchMachineDetail(deviceNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DeviceDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(DeviceDetailBean deviceDetailBean) {
                        if (deviceDetailBean.getResult() == 1) {
                            // Only the first entry of the returned data list is shown.
                            DetailData detailData = deviceDetailBean.getData().get(0);
                            mView.showMachineDetail(detailData);
                        } else {
                            ToastUtils.show(deviceDetailBean.getMessage());
                        }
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

    /**
     * 获取取消订单原因
     *
     * @param codeType
     * @param preOrderNo
     */
    @Override
    public void fetchCancelResignReason(String codeType, String preOrderNo) {
        mModelRepository.fetchCancelResignReason(codeType, preOrderNo).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<CancelResignReasonBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<CancelResignReasonBean>> reasonBeanHttpBeanV3) {
                        super.onNext(reasonBeanHttpBeanV3);
                        // A result other than 1 is dropped silently: no reasons are shown and no
                        // toast is raised, though the dialog is still hidden in onComplete.
                        if (1 == reasonBeanHttpBeanV3.getResult()) {
                            mView.showUserResignReason(reasonBeanHttpBeanV3.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        ToastUtils.show(e.message);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }
}
