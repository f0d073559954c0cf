/*
 * Connects the history-video screen to the gateway repository. Each of the two list queries runs
 * on the io scheduler and is delivered on the Android main thread, and the view receives either
 * the content list or an error message. Starting and stopping downloads is handed to one
 * V7HistoryDownloadFlow. The flow reports back through this presenter's Callbacks methods, and
 * each of those only relays the outcome to the matching view method. unsubscribe runs the base
 * implementation and then cancels the flow.
 */
package com.elvinix.devices.deviceGuard;

import android.text.TextUtils;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_GW;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.deviceGuard.bean.V7HistoryListResponseBean;
import com.elvinix.devices.deviceGuard.bean.V7HistoryVideoBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * 历史视频 Presenter
 * 下载流程交给 V7HistoryDownloadFlow 处理。
 */
public class V7HistoryVideoPresenter extends BaseRxPresenter implements V7HistoryVideoContract.Presenter,
        V7HistoryDownloadFlow.Callbacks {

    private ModelRepository_GW mModelRepository_gw;
    private V7HistoryVideoContract.View mView;
    /**
     * Built once over the same repository instance, so every download start and stop from this
     * presenter goes through one flow object.
     */
    private final V7HistoryDownloadFlow mDownloadFlow;

    public V7HistoryVideoPresenter(V7HistoryVideoContract.View view) {
        mView = view;
        mModelRepository_gw = ModelRepository_GW.getInstance();
        mDownloadFlow = new V7HistoryDownloadFlow(mModelRepository_gw);
        // Registration with the view comes last, so the repository and flow already exist if the
        // view calls back into the presenter right away.
        mView.setPresenter(this);
    }

    @Override
    public void fetchFileList(Map<String, Object> bodyMap) {
        mModelRepository_gw.fetchV7HistoryFileList(bodyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<V7HistoryListResponseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is added to the base class's composite so it can be
                        // disposed along with the presenter's other subscriptions.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<V7HistoryListResponseBean> bean) {
                        // Success needs result == 1 and non-null data and content. An empty list
                        // still counts as success, but a response with result 0 goes to the error
                        // branch even if it carries data.
                        if (bean != null && bean.getResult() == 1 && bean.getData() != null
                                && bean.getData().getContent() != null) {
                            List<V7HistoryVideoBean> content = bean.getData().getContent();
                            mView.onFileListSuccess(content);
                        } else {
                            // The server's message is preferred. A null bean or an empty message
                            // falls back to the fixed text.
                            String msg = bean != null && !TextUtils.isEmpty(bean.getMessage()) ? bean.getMessage() : "获取历史视频失败";
                            mView.onFileListError(msg);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Network or parsing failures arrive here instead of in onNext, and only
                        // the exception message is passed on, which can be null.
                        mView.onFileListError(e.getMessage());
                    }
                });
    }

    @Override
    public void fetchDownloadList(Map<String, Object> bodyMap) {
        mModelRepository_gw.fetchV7HistoryDownloadList(bodyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<V7HistoryListResponseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<V7HistoryListResponseBean> bean) {
                        // Uses the same acceptance checks as the file list, but reports through
                        // the download-list view methods with their own fallback text.
                        if (bean != null && bean.getResult() == 1 && bean.getData() != null
                                && bean.getData().getContent() != null) {
                            List<V7HistoryVideoBean> content = bean.getData().getContent();
                            mView.onDownloadListSuccess(content);
                        } else {
                            String msg = bean != null && !TextUtils.isEmpty(bean.getMessage()) ? bean.getMessage() : "获取已下载视频失败";
                            mView.onDownloadListError(msg);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.onDownloadListError(e.getMessage());
                    }
                });
    }

    @Override
    public void checkAndDownloadVideo(Map<String, Object> bodyMap, String deviceType) {
        // Passing this as the callback routes the flow's results back through the four relay
        // methods below.
        mDownloadFlow.checkAndDownload(bodyMap, deviceType, this);
    }

    @Override
    public void stopDownload(Map<String, Object> bodyMap) {
        mDownloadFlow.stop(bodyMap, this);
    }

    /**
     * Each callback is keyed by the history file id, so the view can tell which item a submit or
     * stop result belongs to.
     */
    @Override
    public void onDownloadSubmitted(String historyFileId) {
        mView.onDownloadSubmitted(historyFileId);
    }

    @Override
    public void onDownloadSubmitError(String historyFileId, String message) {
        mView.onDownloadSubmitError(historyFileId, message);
    }

    @Override
    public void onStopDownloadResult(String historyFileId) {
        mView.onStopDownloadResult(historyFileId);
    }

    @Override
    public void onStopDownloadError(String historyFileId, String message) {
        mView.onStopDownloadError(historyFileId, message);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        // The flow is cancelled separately, after the base class's unsubscribe.
        mDownloadFlow.cancel();
    }
}
