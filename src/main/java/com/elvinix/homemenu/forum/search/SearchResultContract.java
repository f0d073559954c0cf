/*
 * Defines the pair of interfaces the search result screen and its presenter talk through: the
 * presenter fetches one page for a SearchBean, and the view shows or hides a progress dialog and
 * receives that page of posts.
 */
package com.elvinix.homemenu.forum.search;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.forum.home.bean.PostBean;
import com.elvinix.homemenu.forum.search.bean.SearchBean;

import java.util.List;

public interface SearchResultContract {

    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showPostList(List<PostBean> postList);
    }

    interface Presenter extends BasePresenter {

        void fetchResultList(SearchBean searchBean);

    }
}
