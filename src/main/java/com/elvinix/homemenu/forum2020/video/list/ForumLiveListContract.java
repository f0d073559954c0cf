/*
 * Pairs a view that toggles a loading dialog and renders LiveBean items with a presenter whose
 * single call fetches the live list.
 */
package com.elvinix.homemenu.forum2020.video.list;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.forum2020.video.bean.LiveBean;

import java.util.List;

public interface ForumLiveListContract {

    interface View extends BaseView<Presenter> {
        void hideDialog();

        void showDialog();

        void showLiveList(List<LiveBean> postListBean);
    }

    interface Presenter extends BasePresenter {
        void fetchForumLiveList();
    }

}
