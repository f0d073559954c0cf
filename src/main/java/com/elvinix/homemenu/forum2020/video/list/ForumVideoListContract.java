/*
 * Pairs a view that toggles a loading dialog and renders PostBean video posts with a presenter
 * that fetches one page given a start page and a page size.
 */
package com.elvinix.homemenu.forum2020.video.list;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.forum2020.home.bean.PostBean;

import java.util.List;

public interface ForumVideoListContract {

    interface View extends BaseView<Presenter> {
        void hideDialog();

        void showDialog();

        void showVideoPostList(List<PostBean> postListBean);
    }

    interface Presenter extends BasePresenter {
        void fetchVideoList(int roeStart, int pageSize);
    }

}
