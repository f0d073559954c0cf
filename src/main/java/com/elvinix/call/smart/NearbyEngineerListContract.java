/*
 * Links the nearby-engineer screen and its presenter. The presenter fetches data by province, city
 * and district, and the view toggles a progress dialog and renders the NearbyServiceBean it
 * receives.
 */
package com.elvinix.call.smart;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.smart.bean.NearbyServiceBean;

public interface NearbyEngineerListContract {
    
    interface View extends BaseView<Presenter> { 

        void showDialog();
        void hideDialog();
        void showNearbyEngineerList(NearbyServiceBean nearbyServiceData);
    }

    interface Presenter extends BasePresenter {

        void getNearbyEngineerList(String province,String city,String district);


    }
}
