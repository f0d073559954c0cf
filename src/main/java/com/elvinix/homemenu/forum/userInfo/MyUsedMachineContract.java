/*
 * Defines the view and presenter pair for one user's second-hand machine list. The presenter loads
 * pages, changes a price or deletes an entry, and the view shows a loading dialog, the fetched
 * list, or a refresh after an edit or removal.
 */
package com.elvinix.homemenu.forum.userInfo;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.forum.used.list.bean.UsedMachineBean;

import java.util.List;

/**
 * 说明: UsedMachineList的view的Presenter
 */
public interface MyUsedMachineContract {
    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showUsedMachineList(List<UsedMachineBean> list);

        void updateList();

        /**
         * Receives the adapter position that was passed to deleteUsedMachine, so only that row is
         * removed.
         */
        void updateDeletedList(int position);

    }

    interface Presenter extends BasePresenter {
        void fetchUsedMachineList(String userUid, int startPage, int pageSize);

        void updateUsedMachinePrice(String usedMachineUid, double price);

        void deleteUsedMachine(String usedMachineUid, int position);
    }
}
