package com.elvinix.homemenu.rentplatform.device.list;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;

import java.util.List;

/**
 * Contract between the project list (found by device owners) and the presenter that loads it one
 * page at a time with the current filter values.
 */
public interface ProjectListContract {

    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showProjectList(List<ProjectListBean> bean);
    }

    interface Presenter extends BasePresenter {
        //分页获取工程列表
        void getProjectList(Object id, String userUniquecode, String realName, String mobileTel, String machineryNumber, String modelNumber, String payMonthly,
                            String workPlaceProvince, String workPlaceCity, String workPlaceDistrict, String profile, int pageNo, int pageSize);
    }
}
