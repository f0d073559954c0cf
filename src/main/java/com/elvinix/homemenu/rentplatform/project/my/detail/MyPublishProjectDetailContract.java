package com.elvinix.homemenu.rentplatform.project.my.detail;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;

/**
 * Contract between the detail screen of one of the user's published projects and the presenter
 * that updates or deletes it.
 */
public interface MyPublishProjectDetailContract {

    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showUpdateProject(HttpBeanV3 bean);

        void showDeleteProject(HttpBeanV3 bean);
    }

    interface Presenter extends BasePresenter {
        void updateProject(long id, String userUniquecode, String realName, String mobileTel, String machineryNumber,
                           String modelNumber, String payMonthly, String workPlaceProvince, String workPlaceCity,
                           String workPlaceDistrict, String profile);

        void deleteProject(String id);
    }
}
