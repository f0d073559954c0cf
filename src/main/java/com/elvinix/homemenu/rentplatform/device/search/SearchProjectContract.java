/*
 * Splits the project search screen into a View that shows progress, results, hot keywords and
 * history, and a Presenter that issues the matching requests. Each Presenter call is answered
 * later through a View show method.
 */
package com.elvinix.homemenu.rentplatform.device.search;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean.HttpBean;
import com.elvinix.homemenu.operator.bean.SearchBean;
import com.elvinix.homemenu.rentplatform.device.list.ProjectListBean;

import java.util.List;

public interface SearchProjectContract {
    interface View extends BaseView<Presenter>{
        void showDialog();

        void hideDialog();

        /**
         * May receive null, since the presenter passes the reply's data through unchecked.
         */
        void showProjectList(List<ProjectListBean> bean);

        void showSearchHotList(List<SearchBean> bean);

        void showSearchHistoryList(HttpBean<List<SearchBean>> bean);

        void showClearSearch(HttpBean<String> bean);

        void showSaveSearchKey(HttpBean<String> bean);
    }

    interface Presenter extends BasePresenter {
        void searchProject(String key,int pageNo,int pageSize);

        void searchHotList();

        void getSearchHistoryList(String userUniquecode);

        void clearSearchHistoryList(String userUniquecode);

        void saveSearchKey(String key,String userUniquecode);
    }
}
