/*
 * Pairs the division-and-tag picker view with its presenter. The presenter fetches the two lists
 * and hands them over through showDivisions and showTags, and it can bracket the work with
 * showDialog and hideDialog.
 */
package com.elvinix.homemenu.forum.home.pop;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.forum.home.bean.DivisionBean;

import java.util.List;

public interface DivisionTagContract {
    interface View extends BaseView<Presenter> {
        void showDivisions(List<DivisionBean> divisionBeans);
        void showTags(List<String> tags);
        void showDialog();

        void hideDialog();
    }

    interface Presenter extends BasePresenter {
        // 获取分区列表
        void getDivisions();
        // 获取标签列表
        void getTags();
    }
}
