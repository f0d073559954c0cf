/*
 * Pairs the slot history list screen with its presenter. The presenter fetches one page of either
 * device type's slot history for a machine and a time window; the view shows or hides progress and
 * receives each page.
 */
package com.elvinix.devices.pile.curve;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.pile.data.LxqzdSlotBean;
import com.elvinix.devices.pile.data.SlxSlotBean;

import java.util.List;

public interface GroovingCurveContract {
	interface Presenter extends BasePresenter{
		void fetchLxqzdSlotHistory(String macNo, int currentPage, int pageSizes, String minTime, String maxTime);
		void fetchSlxSlotHistory(String macNo, int currentPage, int pageSizes, String minTime, String maxTime);
	}

	interface View extends BaseView<Presenter>{
		void showDialog();
		void hideDialog();
		void showSlxSlotHistory(List<SlxSlotBean> slotBeans);
		void showLxqzdSlotHistory(List<LxqzdSlotBean> slotBeans);
	}
}
