/*
 * Ties the device detail screen to its presenter: the view shows and hides progress, renders a
 * device and reacts to a collect change, while the presenter loads details and sends collect
 * requests.
 */
package com.elvinix.homemenu.rentplatform.project.detail;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;

public interface DeviceDetailContract {

    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showDeviceDetail(DeviceDetailBean bean);

        void updateCollectionStatus();
    }

    interface Presenter extends BasePresenter {
        void getDeviceDetail(long id, String userUniquecode);
        void collectDevice(Object id, String status, String userUniquecode, String type, String collectId);
    }
}
