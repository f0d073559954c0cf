/*
 * Defines the two sides of the maintenance-parts screen. The view shows and hides a progress
 * dialog and displays the machine type name and the parts list. The presenter fetches the type
 * name by serial number, then fetches parts filtered by device fields plus model name, cpl and
 * engine number.
 */
package com.elvinix.call.intelligence.fight.maintainpackage;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.intelligence.fight.maintainpackage.bean.MaintainPartBean;

import java.util.List;

public interface MaintainPackageContract {
    interface View extends BaseView<MaintainPackageContract.Presenter> {

        void showDialog();

        void hideDialog();

        void showMachineTypeName(String machineTypeName);

        void showMaintainPartData(List<MaintainPartBean> maintainPartData);
    }

    interface Presenter extends BasePresenter {
        void fetchMaintainTypeName(String serialno);

        void fetchMaintainPartData(String serialno, Float totalwktime, String division, String zehdSpart, String modelname, String cpl, String enginenumber);
    }
}
