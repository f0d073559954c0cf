/*
 * Defines the view and presenter pair for the used-machine list screen, covering list fetching,
 * price update and delete callbacks.
 */
package com.elvinix.homemenu.forum2020.userInfo;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.forum.used.list.bean.UsedMachineBean;

import java.util.List;

public interface MyUsedMachineContract {

    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showUsedMachineList(List<UsedMachineBean> dataList);

        void updateList();

        void updateDeletedList(int position);

    }

    interface Presenter extends BasePresenter {

        /**
         * rowStart is the 1-based page number tracked by the activity.
         */
        void fetchUsedMachineList(String userUid, int rowStart, int pageSize);

        void updateUsedMachinePrice(String usedMachineId, double newPrice);

        /**
         * position is carried through unchanged so the view can drop that row on success.
         */
        void deleteUsedMachine(String usedMachineId,int position);

    }

}
