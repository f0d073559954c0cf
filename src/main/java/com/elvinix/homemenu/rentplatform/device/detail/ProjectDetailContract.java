/*
 * Links the project-detail screen to its presenter: the presenter loads and collects projects,
 * then calls back to show or hide progress, show the detail, or report a collect change.
 */
package com.elvinix.homemenu.rentplatform.device.detail;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;

public interface ProjectDetailContract {

    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showProjectDetail(ProjectDetailBean bean);

        void updateCollectionStatus();
    }

    interface Presenter extends BasePresenter {

        void getProjectDetail(long id, String uniquecode);

        void collectProject(Object id, String status, String user_uniquecode, String type, String collect_id);
    }
}
