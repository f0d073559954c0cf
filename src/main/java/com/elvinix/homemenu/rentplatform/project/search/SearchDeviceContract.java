/*
 * Pairs the device search screen with its presenter. Presenter methods start requests, and the
 * View's show methods receive their results, with the dialog calls wrapped around each request.
 */
package com.elvinix.homemenu.rentplatform.project.search;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean.HttpBean;
import com.elvinix.homemenu.operator.bean.SearchBean;
import com.elvinix.homemenu.rentplatform.project.list.DeviceListBean;

import java.util.List;

public interface SearchDeviceContract {
    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showDeviceList(List<DeviceListBean> bean);

        void showSearchHotList(List<SearchBean> bean);

        /**
         * Receives the whole response, or null when the request fails, so the view checks getData
         * itself.
         */
        void showSearchHistoryList(HttpBean<List<SearchBean>> bean);

        void showSaveSearchKey(HttpBean<String> bean);

        void showClearSearch(HttpBean<String> str);

    }

    interface Presenter extends BasePresenter {

        /**
         * pageNo is 1-based, as the activity uses it, and pageSize is the number of rows per page.
         */
        void searchDevice(String keywords,int pageNo, int pageSize);

        void searchHotList();

        void saveSearchKey(String searchKey, String userUniquecode);

        void getSearchHistoryList(String userUniquecode);

        void clearSearchHistoryList(String userUniquecode);
    }


}
