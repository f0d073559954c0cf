/*
 * Pairs the filter popup's view with its presenter. The presenter fetches filter choices for a
 * given model, emission and engine value, and the view receives them through showMaintainFilter.
 */
package com.elvinix.call.intelligence.fight.maintainpackage.pop;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.intelligence.fight.maintainpackage.bean.MaintainPackageFilterBean;

/**
 * desc:保养包备件对话框设备机型-排放-发动机型号筛选数据契约
 */
public interface MaintainPackageFilterContract {

    interface View extends BaseView<Presenter> {

        void showMaintainFilter(MaintainPackageFilterBean maintainPackageFilterBean);

        //加载弹框
        void hideDialog();

        void showDialog();
    }

    interface Presenter extends BasePresenter {

        void fetchMaintainFilter(String name, String etPf, String etFdjno);
    }
}
