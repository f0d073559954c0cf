/*
 * Defines the calls between the project publishing form and its presenter: the view can show and
 * hide a dialog and has a showAddProject callback.
 */
package com.elvinix.homemenu.rentplatform.project.publish;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;

/**
 * Contract between the project publishing form and the presenter that adds the project.
 */
public interface ProjectPublishContract {

    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showAddProject();
    }

    interface Presenter extends BasePresenter {
        /**
         * Every field is passed as a string, the price included.
         */
        void addProject(String userUniquecode, String realName, String mobileTel, String machineryNumber,
                        String modelNumber, String payMonthly, String workPlaceProvince, String workPlaceCity,
                        String workPlaceDistrict, String profile);
    }
}
