/*
 * Links the completion screen to its presenter in a model-view-presenter split. The view only
 * toggles progress and reacts to a finished update, while the presenter owns the network calls.
 */
package com.elvinix.memenu.serverorder.detail;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.memenu.serverorder.bean.OrderTrackBean;

public interface ServerOrderCompleteContract {

    interface View extends BaseView<ServerOrderCompleteContract.Presenter> {

        void showDialog();

        void hideDialog();

        /**
         * The argument may be null, since the completion presenter passes null after marking the
         * order.
         */
        void showOrderTrack(OrderTrackBean orderNum);

    }

    interface Presenter extends BasePresenter {

        /**
         * State, offline flag and arrival time, and start and end coordinates with addresses all
         * go to the server unchanged.
         */
        void fetchPutOrderTrack(String usercode, String srvno, int state,
                                int isOffline,
                                String offlineArriveTime,
                                String startLat, String startLon, String startAddress,
                                String endLat, String endLon, String endAddress);

        void fetchUpdateMockOrder(String srvNo);

    }
}
