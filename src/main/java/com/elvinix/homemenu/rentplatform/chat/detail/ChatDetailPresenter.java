/*
 * Presenter for the chat detail screen. Each public method sends one RentPlatformApiService
 * request on the io scheduler, handles the result on the Android main thread, and reports to the
 * view given at construction. Most calls follow one pattern. They show a loading dialog on
 * subscribe, pass the response to the view in onNext, and hide the dialog in onComplete. On error
 * they hide the dialog and toast the exception message. Those calls add their subscription to the
 * inherited mCompositeDisposable. updateMessageStatus differs: it shows no dialog and ignores
 * errors.
 */
package com.elvinix.homemenu.rentplatform.chat.detail;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.rentplatform.device.detail.ProjectDetailBean;
import com.elvinix.homemenu.rentplatform.http.RentPlatformApiService;
import com.elvinix.homemenu.rentplatform.project.detail.DeviceDetailBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ChatDetailPresenter extends BaseRxPresenter implements ChatDetailContract.Presenter {


    /**
     * The screen this presenter drives; every callback below reports to it, so it must remain
     * usable until the requests finish or are cancelled.
     */
    private ChatDetailContract.View mView;
    private RentPlatformApiService mApiService;

    public ChatDetailPresenter(ChatDetailContract.View view) {
        mView = view;
        mApiService = RentPlatformApiService.getInstance();
    }

    /**
     * Loads the messages of one conversation by chat_id and passes bean.getData() to
     * showChatContentList without a null check, so a response with no data reaches the view as
     * null.
     */
    @Override
    public void getMessageContentList(String chat_id) {
        mApiService.getMessageContentList(chat_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<ChatContentBean>>>(){

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registering the disposable as soon as the request starts lets the
                        // inherited composite cancel it while it is still in flight.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<ChatContentBean>> bean) {
                        super.onNext(bean);
                        mView.showChatContentList(bean.getData());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // RxJava never calls onComplete after onError, so the dialog must be
                        // closed on both paths; here and in onError.
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // This override does not call super; it closes the dialog itself because
                        // onComplete will not follow, then toasts the exception message.
                        mView.hideDialog();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * Posts one message, passing the eight string arguments to the API in the same order. The
     * whole HttpBeanV3<Boolean> wrapper, not just its data, goes to showSaveMessageResult.
     */
    @Override
    public void saveMessage(String type, String collect_id, String collect_realName, String user_uniquecode, String message, String collect_id_uniquecode, String user_realName, String send_uniquecode) {
        mApiService.saveMessage(type, collect_id, collect_realName, user_uniquecode, message, collect_id_uniquecode, user_realName, send_uniquecode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> bean) {
                        super.onNext(bean);
                        mView.showSaveMessageResult(bean);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * Fetches a project by numeric id for the given user. A response whose data is null never
     * reaches the view; its message is toasted instead.
     */
    @Override
    public void getProjectDetail(long id,String userUniquecode) {
        mApiService.getProjectDetail(id, userUniquecode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<ProjectDetailBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<ProjectDetailBean> listHttpBeanV3) {
                        super.onNext(listHttpBeanV3);
                        if (listHttpBeanV3.getData() != null) {
                            mView.showProjectDetail(listHttpBeanV3.getData());
                        } else {
                            ToastUtils.show(listHttpBeanV3.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * Same flow as getProjectDetail but for a device id, ending in showDeviceDetail.
     */
    @Override
    public void getDeviceDetail(long id, String userUniquecode) {
        mApiService.getDeviceDetail(id, userUniquecode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<DeviceDetailBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<DeviceDetailBean> listHttpBeanV3) {
                        super.onNext(listHttpBeanV3);
                        if (listHttpBeanV3.getData() != null) {
                            mView.showDeviceDetail(listHttpBeanV3.getData());
                        } else {
                            ToastUtils.show(listHttpBeanV3.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * Status update for one message id with no dialog and no view callback. The empty onError
     * drops failures, so the screen shows nothing whether the update succeeds or fails.
     */
    @Override
    public void updateMessageStatus(long id) {
        mApiService.updateMessageStatus(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onError(ResponseException e) {

                    }
                });
    }

    /**
     * Sends a reply into the conversation identified by chatId, with the same dialog and error
     * handling as saveMessage. The raw result wrapper goes to showBackMessageResult.
     */
    @Override
    public void backMessage(String type, String chatId, String message, String userUniquecode) {
        mApiService.backMessage(type, chatId, message, userUniquecode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mView.showDialog();
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> bean) {
                        super.onNext(bean);
                        mView.showBackMessageResult(bean);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

}
