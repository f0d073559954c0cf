/*
 * Links the search screen and its presenter. The view supplies the serial number and user code and
 * shows progress and results, while the presenter runs the search and follow requests.
 */
package com.elvinix.home.search;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.home.search.data.AdditionDiggerBean;
import com.elvinix.home.search.data.FollowResultBean;

public interface SearchDiggerContract {

    interface View extends BaseView<Presenter>{

        void showDialog();

        void hideDialog();

        String getSerialno();

        /**
         * The activity returns null when no user code is stored.
         */
        String getUid();

        void showAdditionDiggerBean(AdditionDiggerBean bean);

        void showFollowDiggerResult(FollowResultBean bean);
    }

    interface Presenter extends BasePresenter{

        void searchDigger();

        void followDigger(String serialno);
    }
}
