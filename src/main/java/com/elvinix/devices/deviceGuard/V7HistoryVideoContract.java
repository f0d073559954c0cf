/*
 * Declares the view callbacks and presenter requests for a history-video screen. The screen lists
 * files, submits and lists downloads, and stops a download. Requests take their parameters as
 * maps, and each request type has its own success and error callback.
 */
package com.elvinix.devices.deviceGuard;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.deviceGuard.bean.V7HistoryVideoBean;

import java.util.List;
import java.util.Map;

public interface V7HistoryVideoContract {
    interface View extends BaseView<Presenter> {
        void onFileListSuccess(List<V7HistoryVideoBean> list);
        void onFileListError(String message);
        void onDownloadSubmitted(String filePath);
        /**
         * The error callbacks for submitting and stopping take an event id as well as the message,
         * so the view can tell which item failed.
         */
        void onDownloadSubmitError(String eventId, String errorMessage);
        void onDownloadListSuccess(List<V7HistoryVideoBean> list);
        void onDownloadListError(String errorMessage);
        void onStopDownloadResult(String filePath);
        void onStopDownloadError(String eventId, String errorMessage);
    }

    interface Presenter extends BasePresenter {
        void fetchFileList(Map<String, Object> params);
        void checkAndDownloadVideo(Map<String, Object> params, String deviceId);
        void fetchDownloadList(Map<String, Object> body);
        void stopDownload(Map<String, Object> body);
    }
}
