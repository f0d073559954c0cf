/*
 * Pairs the daily-task screen with its presenter: the presenter fetches tasks, and the view shows
 * progress and then the fetched list.
 */
package com.elvinix.homemenu.forum2020.userInfo;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.forum2020.home.bean.TaskBean;

import java.util.List;

public interface DailyTaskContract{
    interface View extends BaseView<Presenter> {
        void showDialog();
        void hideDialog();
        //显示每日任务
        void showDailyTask(List<TaskBean> taskList);

    }

    interface Presenter extends BasePresenter {
        //获取每日任务
        void fetchDailyTask();
    }
}
