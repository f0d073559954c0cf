/*
 * Pairs the list screen's view callbacks with its single presenter request: the presenter fetches
 * one page of projects by user code, and the view toggles progress and receives the raw page
 * response.
 */
package com.elvinix.homemenu.rentplatform.project.my.publish;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;

import java.util.List;

public interface MyPublishProjectContract {
    interface View extends BaseView<Presenter> {
        void showDialog();
        void hideDialog();
        void showMyPublishProject(HttpBeanV3<List<MyPublishProjectBean>> httpBeanV3);
    }

    interface Presenter extends BasePresenter {
        void getMyPublishProject(String userUniquecode, int pageNo, int pageSize);
    }
}
