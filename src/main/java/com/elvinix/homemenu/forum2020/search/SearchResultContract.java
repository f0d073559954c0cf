/*
 * Pairs the search result screen with its presenter: the presenter loads results for a SearchBean,
 * while the view shows or hides a progress dialog and receives each page of posts.
 */
package com.elvinix.homemenu.forum2020.search;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.forum2020.home.bean.PostBean;
import com.elvinix.homemenu.forum2020.search.bean.SearchBean;

import java.util.List;

public interface SearchResultContract {

    interface View extends BaseView<Presenter> {

		void showDialog();

		void hideDialog();

		void showPostList(List<PostBean> postListBean);
	}

    interface Presenter extends BasePresenter {

		void fetchResultList(SearchBean searchBean);
	}
}
