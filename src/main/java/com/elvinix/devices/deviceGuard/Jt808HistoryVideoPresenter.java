/*
 * Sends the view's request bodies to the repository and turns each response into View callbacks.
 * Requests run on the io scheduler and are observed on the Android main thread, so the View
 * methods run there. Each subscription is added to the inherited mCompositeDisposable and turns on
 * the matching loading indicator as it starts. The list and playback flows differ in cleanup: the
 * list spinner is hidden on every outcome, while the player spinner is left on after a good
 * address for the view to clear when video renders.
 */
package com.elvinix.devices.deviceGuard;

import android.text.TextUtils;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_GW;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.deviceGuard.bean.Jt808HistoryListBean;
import com.elvinix.devices.deviceGuard.bean.Jt808LiveWebBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * JT808 历史视频查询 Presenter。
 */
public class Jt808HistoryVideoPresenter extends BaseRxPresenter implements Jt808HistoryVideoContract.Presenter {

    private Jt808HistoryVideoContract.View mView;
    private ModelRepository_GW mModelRepository_gw;

    /**
     * Registers itself with the view immediately, so the view can issue requests as soon as this
     * constructor returns.
     */
    public Jt808HistoryVideoPresenter(Jt808HistoryVideoContract.View view) {
        this.mView = view;
        this.mModelRepository_gw = ModelRepository_GW.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchHistoryList(Map<String, Object> body) {
        mModelRepository_gw.fetchJt808HistoryList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Jt808HistoryListBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The spinner is turned on at subscription, before any network result.
                        mCompositeDisposable.add(d);
                        mView.showListLoading();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Jt808HistoryListBean> bean) {
                        // Hidden before the result is checked, so both branches below leave it
                        // off.
                        mView.hideListLoading();
                        // Success needs result code 1 and a non-null inner list; an empty list
                        // still counts as success and leads to the empty label.
                        if (bean != null && bean.getResult() == 1 && bean.getData() != null
                                && bean.getData().getData() != null) {
                            mView.onHistoryListSuccess(bean.getData().getData());
                        } else {
                            // The server's message is used when present; otherwise a fixed
                            // fallback is shown.
                            String err = (bean == null || TextUtils.isEmpty(bean.getMessage()))
                                    ? "获取历史视频失败"
                                    : bean.getMessage();
                            mView.onHistoryListError(err);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideListLoading();
                        // Transport or parsing failures reach the view through the same error
                        // callback as a rejected response.
                        mView.onHistoryListError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // Hidden again after a normal end; repeating it after onNext leaves the
                        // spinner hidden.
                        mView.hideListLoading();
                    }
                });
    }

    @Override
    public void fetchHistoryPlayback(Map<String, Object> body) {
        mModelRepository_gw.fetchJt808HistoryPlayback(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Jt808LiveWebBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        // The player spinner shows while the address request runs, inside the
                        // overlay the view has already opened.
                        mView.showPlayerLoading();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Jt808LiveWebBean> bean) {
                        // A result code of 1 with data is still a failure if the pull address is
                        // empty, handled by the inner else.
                        if (bean != null && bean.getResult() == 1 && bean.getData() != null) {
                            String addr = bean.getData().getPullAddress();
                            if (!TextUtils.isEmpty(addr)) {
                                // The spinner is left on here; the view hides it when the first
                                // frame renders or playback fails.
                                mView.onPlaybackSuccess(addr);
                            } else {
                                mView.hidePlayerLoading();
                                mView.onPlaybackError("未获取到历史视频播放地址");
                            }
                        } else {
                            // Rejected responses clear the spinner and report the server's
                            // message, or the fallback when the message is empty.
                            mView.hidePlayerLoading();
                            String err = (bean == null || TextUtils.isEmpty(bean.getMessage()))
                                    ? "获取历史视频地址失败"
                                    : bean.getMessage();
                            mView.onPlaybackError(err);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Request failures clear the spinner as well, so the overlay does not keep
                        // spinning without a stream.
                        mView.hidePlayerLoading();
                        mView.onPlaybackError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // 成功路径在 onNext 中已 invoke
                    }
                });
    }
}
