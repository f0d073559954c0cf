/*
 * Pairs a presenter that fetches one hole's records for a machine id and date with a view that
 * shows and hides loading and receives records grouped under string keys.
 */
package com.elvinix.devices.pile.CFA;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.pile.CFA.bean.SingleHoleBean;

import java.util.List;
import java.util.Map;

public interface SingleHoleContract {

    interface Presenter extends BasePresenter {
         void fetchSingleHole(String macid,String date);
    }

    interface View extends BaseView<Presenter> {
        /**
         * show loading view
         */
        void showDialog();

        /**
         * hide loading view
         */
        void hideDialog();

        /**
         * Each key maps to one list of records, and PileEarthFragment charts every list.
         */
        void showSingleHoleDetail(Map<String, List<SingleHoleBean>> dataDetail);

    }
}
