/*
 * Pairs a view and a presenter for the forum home screen. The presenter fetch methods load
 * new-style posting permissions, post types, reminder posts and used-machine listings, either
 * plain or filtered. The view receives each result as a list and shows or hides a loading dialog
 * around the requests.
 */
package com.elvinix.homemenu.forum.home;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.forum.home.bean.NewPosttypeAuthBean;
import com.elvinix.homemenu.forum.home.bean.PostBean;
import com.elvinix.homemenu.forum.home.bean.PostTypeBean;
import com.elvinix.homemenu.forum.used.list.bean.UsedMachineBean;

import java.util.List;

public interface ForumHomeContract {

    interface View extends BaseView<Presenter>{
        void showDialog();
        void hideDialog();
        void showNewMessage(List<PostBean> bean);
        void showUsedMachineList(List<UsedMachineBean> list);
        void showPostTypeList(List<PostTypeBean> list);
        void showNewPostTypeList(List<NewPosttypeAuthBean> list);
    }

    /**
     * All fetch methods return nothing; each result reaches the matching View show method.
     */
    interface Presenter extends BasePresenter {
        void fetchNewPostTypeAuth();
        void fetchPostTypeList(String userCode);
        void fetchRemindList(String userCode, int currentPage, int pageSize);
        void fetchUsedMachineList(int currentPage, int pageSize);
        /**
         * The price bounds are Number and the year bounds are Integer, so callers may pass null
         * for any of them.
         */
        void fetchFilterUsedMachineList(int currentPage, int pageSize, Number priceStart,
                                        Number priceEnd,Integer yearStart,Integer yearEnd,
                                        String address);
    }
}
