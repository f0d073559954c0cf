/*
 * Pairs the history-video screen with its presenter: the View asks the Presenter for a day's list
 * or a segment's pull address with a request body, and the Presenter answers through loading
 * toggles plus one success or error callback per request.
 */
package com.elvinix.devices.deviceGuard;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.deviceGuard.bean.Jt808HistoryItemBean;

import java.util.List;
import java.util.Map;

public interface Jt808HistoryVideoContract {

    interface View extends BaseView<Presenter> {

        // 列表加载
        void showListLoading();

        void hideListLoading();

        void onHistoryListSuccess(List<Jt808HistoryItemBean> list);

        void onHistoryListError(String message);

        // 回放地址加载
        void showPlayerLoading();

        void hidePlayerLoading();

        void onPlaybackSuccess(String pullAddress);

        void onPlaybackError(String message);
    }

    interface Presenter extends BasePresenter {

        void fetchHistoryList(Map<String, Object> body);

        void fetchHistoryPlayback(Map<String, Object> body);
    }
}
