/*
 * Sends the device remark edits to the repository and reports each raw response to the view. Each
 * method runs the call on the I/O scheduler, observes on the main thread, adds its disposable to
 * the inherited composite, and closes the dialog on completion or on error. No method checks the
 * result code; the view callbacks receive the whole HttpBeanV3 and decide what counts as success.
 * The icon upload and cancel-focus requests never open the dialog, and the group-name and
 * cancel-focus requests use a plain Observer, so their onError receives any Throwable.
 */
package com.elvinix.memenu.device.remark;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.device.bean.MachineListBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class DeviceRemarkPresenter extends BaseRxPresenter implements DeviceRemarkContract.Presenter {

    private DeviceRemarkContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public DeviceRemarkPresenter(DeviceRemarkContract.View view, ModelRepository_V3 modelRepository) {
        this.mView = view;
        this.mModelRepository = modelRepository;

        // Links the view back to this presenter once both fields are assigned, so the view can
        // call the fetch methods.
        view.setPresenter(this);
    }


    @Override
    public void fetchEditNick(String usercode, String macid, int macclass, String nickname, String topname, String macname, String optionname) {
        // All seven arguments go to fetchMachineRevision in the same order, so nickname, topname,
        // macname and optionname must match the repository's parameter order.
        mModelRepository.fetchMachineRevision(usercode, macid, macclass, nickname, topname, macname, optionname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<MachineListBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<MachineListBean> bean) {
                        // The response reaches the view even when its result code reports failure;
                        // only onComplete closes the dialog.
                        mView.showEditNick(bean);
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
    public void fetchEditIcon(RequestBody description, MultipartBody.Part imgFile, String usercode, String oldiconame, String macid, int macclass) {

        // No showDialog is called for this upload, yet hideDialog still runs in onComplete and
        // onError whether or not a dialog was open.
        mModelRepository.fetchMachineIcon(description, imgFile, usercode, oldiconame, macid, macclass)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<MachineListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<MachineListBean> bean) {
                        mView.showEditIcon(bean);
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
    public void fetchEditGroup(String usercode, String macid, int macclass, String groupname) {
        mModelRepository.fetchMachineGroupName(usercode, macid, macclass, groupname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3<MachineListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<MachineListBean> bean) {
                        mView.showEdiGroupName(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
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
    public void fetchCancelFocus(String usercode, String assetNo) {
        // Sends the user code and asset number; the response is typed with Object, so its data is
        // not read by this code.
        mModelRepository.fetchCencalFocus(usercode, assetNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBeanV3<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Only registers the disposable; no dialog is opened for this request.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Object> bean) {
                        mView.showCancelFocus(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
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
    public void fetchStopAuth(String usercode, String authusercode, String macid, int roleid) {
        // roleid is passed as an int alongside both user codes so the server knows whose
        // authorization on macid is being stopped.
        mModelRepository.fetchStopAuth(usercode, authusercode, macid, roleid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> bean) {
                        // The String-typed response is forwarded unchecked; the dialog closes only
                        // after onComplete fires.
                        mView.showStopAuth(bean);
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
