/*
 * Pairs a presenter that fetches slot detail and paged slot history for two device kinds with a
 * view that shows and hides a loading dialog and receives the resulting lists. Each fetch takes a
 * serial number and a time range, plus either slot keys or paging values, and answers through the
 * matching show method.
 */
package com.elvinix.devices.pile.curve.detail;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.pile.data.LxqzdSlotBean;
import com.elvinix.devices.pile.data.LxqzdSlotDetailBean;
import com.elvinix.devices.pile.data.SlxSlotBean;
import com.elvinix.devices.pile.data.SlxSlotDetailBean;

import java.util.List;

public interface GroovingCurveDetailContract {

    interface Presenter extends BasePresenter {

        void fetchLxqzdSlotDetail(String serialNo, String projectName, String slotNo, String startTime, String endTime);

        void fetchSlxSlotDetail(String serialNo, String reportId, String startTime, String endTime);

        /**
         * currentPage and pageSize are handed to the repository unchanged.
         */
        void fetchLxqzdSlotHistory(String serialNo, int currentPage, int pageSize, String startTime, String endTime);

        void fetchSlxSlotHistory(String serialNo, int currentPage, int pageSize, String startTime, String endTime);
    }

    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showLxqzdSlotDetail(List<LxqzdSlotDetailBean> beans);

        /**
         * The presenter passes null here when the request fails, so implementations must accept a
         * null list.
         */
        void showSlxSlotDetail(List<SlxSlotDetailBean> beans);

        void showLxqzdSlotHistory(List<LxqzdSlotBean> beans);

        /**
         * Receives null on failure, as showSlxSlotDetail does.
         */
        void showSlxSlotHistory(List<SlxSlotBean> beans);
    }
}
