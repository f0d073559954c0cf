/*
 * Defines both sides of the calendar screen. The view receives a month's events, a signal after
 * add or delete, and progress toggles; the presenter fetches a month and adds and deletes events.
 */
package com.elvinix.me.calendar;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.me.calendar.bean.NewEventBean;
import com.elvinix.me.calendar.bean.ScheduleItemBean;

import java.util.List;

public interface UserCalendarContract {

    interface View extends BaseView<Presenter> {

        void showUserCalendarData(List<ScheduleItemBean> data);

        void showAddOrDeleteEventResult();

        void showDialog();

        void hideDialog();
    }

    interface Presenter extends BasePresenter {

        void fetchUserMonthEvent(String stm);

        void addUserEvent(NewEventBean data);

        void deleteEvent(String eventId);
    }


}
