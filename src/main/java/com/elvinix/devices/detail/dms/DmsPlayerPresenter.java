/*
 * Runs the DMS room server calls on the io scheduler and handles the results on the main thread,
 * adding each subscription to mCompositeDisposable. getSignatureInfo hands the app id and
 * signature to the view, then chains into enterRoom. When enterRoom succeeds, the view joins the
 * TRTC room. If enterRoom fails with a message containing "417", removeUser clears the occupying
 * user and, on success, calls enterRoom again. The shared count field limits these removals. A
 * result value of 1 is treated as success throughout. Any other value, or an error, hides the
 * progress dialog.
 */
package com.elvinix.devices.detail.dms;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.dms.bean.DmsEnterRoomBean;
import com.elvinix.devices.detail.dms.bean.SignatureBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.LogUtils;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DmsPlayerPresenter extends BaseRxPresenter implements DmsPlayerContract.Presenter {
    private ModelRepository_Discover mModelRepository_discover;
    private DmsPlayerContract.View mView;
    private ModelRepository_V3 mModelRepository;

    private boolean isShowNearbyServer = false;
    /**
     * Counts successful removals across the presenter's lifetime and is never reset. With values
     * 0, 1 and 2 a "417" error triggers another removal. After the third successful removal (count
     * 3), a "417" error shows a toast instead.
     */
    int count =0;

    public DmsPlayerPresenter(DmsPlayerContract.View view) {
        this.mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        mModelRepository_discover = ModelRepository_Discover.getInstance();
        mView.setPresenter(this);
    }


    @Override
    public void getSignatureInfo(final String userId, final String loginId) {
        mModelRepository.dmsGetSignatureInfo(userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<SignatureBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
                mView.showDialog();
            }

            @Override
            public void onNext(HttpBeanV3<SignatureBean> value) {
                // A non-success result only hides the dialog, and no room is entered.
                if (value.getResult() == 1) {
                    String sdkAppId=value.getData().getAppId();
                    String signature=value.getData().getSignature();
                    mView.setParams(sdkAppId,signature);


                    // The device channel ids come from loginId. For example, "abc" gives
                    // "abc_ADAS" and "abc_DMS", and loginId is also passed as the room id.
                    String adasId = loginId + "_ADAS";
                    String dmsId = loginId + "_DMS";
                    DmsEnterRoomBean enterRoomParams = new DmsEnterRoomBean(adasId, dmsId,
                            loginId, loginId, userId);
                    enterRoom(enterRoomParams);
                } else {
                    mView.hideDialog();
                }

            }

            @Override
            public void onError(ResponseException e) {
                mView.hideDialog();
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    public void enterRoom(final DmsEnterRoomBean enterRoomParams) {
        mModelRepository.dmsEnterRoom(enterRoomParams).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
                mView.showDialog();
            }

            @Override
            public void onNext(HttpBeanV3<Boolean> value) {
                // On success, the dialog stays up until the activity's onEnterRoom callback hides
                // it.
                if (value.getResult() == 1) {
                mView.enterLivingRoom();
                } else {
                    mView.hideDialog();
                }

            }

            @Override
            public void onError(ResponseException e) {
                // 417：账号已占用房间，先移除原用户再重新进房
                if(count<3&&e.getMessage().contains("417")){
                    removeUser(enterRoomParams.getRoomId(),enterRoomParams.getUserId(),enterRoomParams.getLoginId());

                }else {
                    ToastUtils.show(e.getMessage());
                    mView.hideDialog();
                }

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void outRoom(String roomId, String userId) {
        mModelRepository.dmsOutRoom(roomId, userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
                // The dialog shown here is hidden by onComplete or onError, not by onNext.
                mView.showDialog();
            }

            @Override
            public void onNext(HttpBeanV3<Boolean> value) {
                if (value.getResult() == 1) {
                    // A successful result is only logged, and the view is not notified.
                    LogUtils.e("退出房间成功");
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

    @Override
    public void removeUser(String roomId,final String userId,final String loginId) {
        mModelRepository.dmsRemoveUser(roomId, userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // No dialog is shown here, because the caller's dialog from enterRoom stays
                // visible across the retry.
                mCompositeDisposable.add(d);

            }

            @Override
            public void onNext(HttpBeanV3<Boolean> value) {
                if (value.getResult() == 1) {
                    // count rises only on a successful removal, before the new enterRoom call, so
                    // the retry sees the updated value.
                    count++;

                    String adasId = loginId + "_ADAS";
                    String dmsId = loginId + "_DMS";
                    // The request is rebuilt from loginId and userId, matching the one built in
                    // getSignatureInfo.
                    DmsEnterRoomBean enterRoomParams = new DmsEnterRoomBean(adasId, dmsId,
                            loginId, loginId, userId);
                    enterRoom(enterRoomParams);
                } else {
                    mView.hideDialog();
                }

            }

            @Override
            public void onError(ResponseException e) {
                // A failed removal ends the retry chain and only hides the dialog.
                mView.hideDialog();
            }

            @Override
            public void onComplete() {

            }
        });
    }

  

}
