/*
 * Runs the fence detail screen's server calls and routes each reply to the view. Every method
 * subscribes a repository stream on the io scheduler and observes it on the Android main thread,
 * so View callbacks run there. It also registers its Disposable in the mCompositeDisposable
 * inherited from BaseRxPresenter. A reply counts as successful only when getResult() is 1; the
 * detail, update and device-list requests toast the server message otherwise. Those three requests
 * show the dialog on subscribe and hide it on error or completion, while the notice request runs
 * with no dialog.
 */
package com.elvinix.devices.fence.detail;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.fence.bean.FenceBean;
import com.elvinix.devices.fence.notice.bean.FenceNoticeBean;
import com.elvinix.devices.list.data.MachineRtListBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FenceDetailPresenter extends BaseRxPresenter implements FenceDetailContract.Presenter{
    /**
     * View given at construction; every observer callback below calls into it on the main thread.
     */
    private FenceDetailContract.View mView;
    /**
     * Fence detail, update and notice calls go to this repository, while device lists come from
     * mModelRepository_v3.
     */
    private ModelRepository_Discover mModelRepository;
    private ModelRepository_V3 mModelRepository_v3;

    public FenceDetailPresenter(FenceDetailContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_Discover.getInstance();
        mModelRepository_v3 = ModelRepository_V3.getInstance();

        // Registers this presenter with the view as the last step, after both repositories are
        // set.
        mView.setPresenter(this);
    }

    @Override
    public void fetchFenceDetail(String fenceCode) {
        mModelRepository.fetchFenceDetail(fenceCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<FenceBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept in the inherited disposable container along with every other
                        // subscription this presenter opens.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<FenceBean> data) {
                        // Only result 1 counts as success. Any other value toasts the server
                        // message and leaves the view unchanged, while the dialog stays up until
                        // the stream terminates.
                        if (data.getResult()==1){
                            mView.showFenceDetail(data.getData());
                        } else{
                            ToastUtils.show(data.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        // An error ends the stream without onComplete, so the dialog has to be
                        // hidden here as well.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        // Runs after an accepted or rejected reply alike, so the dialog closes in
                        // both cases.
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void updateFence(FenceBean newFenceBean) {
        mModelRepository.updateFence(newFenceBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<FenceBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<FenceBean> data) {
                        if (data.getResult()==1){
                            // On success the view gets the fence returned by the server, not the
                            // bean that was sent.
                            mView.updateFenceSuccess(data.getData());
                        } else{
                            ToastUtils.show(data.getMessage());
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
    public void fetchFenceNotice(String fencecode, int start, int limit) {
        mModelRepository.fetchFenceNotice(fencecode, start, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<FenceNoticeBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<FenceNoticeBean>> beanV3) {
                        // A result other than 1 is dropped silently here, with no toast and no
                        // view call, unlike the other requests.
                        if (beanV3.getResult()==1){
                            mView.showFenceNoticeList(beanV3.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Errors are toasted but no dialog is touched, since this request never
                        // opened one.
                        ToastUtils.show(e.getMessage());
                    }

                    // Nothing to close on completion because no dialog was shown for notices.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void fetchMachineRtList(String code, int macclass, int rtData) {
        // The device list comes from the V3 repository; code, macclass and rtData are forwarded
        // unchanged.
        mModelRepository_v3.fetchMachineRtList(code, macclass, rtData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MachineRtListBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(MachineRtListBean machineRtListBean) {
                        // MachineRtListBean carries its own result, data and message, so the same
                        // result-of-1 check applies without the HttpBeanV3 wrapper.
                        if (machineRtListBean.getResult()==1){
                            mView.showDeviceList(machineRtListBean.getData());
                        } else{
                            ToastUtils.show(machineRtListBean.getMessage());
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
}
