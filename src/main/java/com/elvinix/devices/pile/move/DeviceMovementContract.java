/*
 * Defines the movement-history screen's two sides: the view shows and hides a progress dialog and
 * renders a page of records, and the presenter fetches one page for a device id by page number and
 * size.
 */
package com.elvinix.devices.pile.move;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.pile.move.bena.DeviceMovingBean;

import java.util.List;

public interface DeviceMovementContract {

    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showMoveHistory(List<DeviceMovingBean> dataList);
    }

    interface Presenter extends BasePresenter {
        void fetchPileMoveHistory(String macid, int rowNo, int pageSize);
    }
}
