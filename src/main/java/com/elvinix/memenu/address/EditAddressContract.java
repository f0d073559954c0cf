/*
 * Pairs the address-edit screen with its presenter: the view shows and hides a progress dialog and
 * receives the server reply, while the presenter takes one save-or-update request carrying all the
 * address fields.
 */
package com.elvinix.memenu.address;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;

import java.util.List;

public class EditAddressContract {
    public interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showEditAddress(HttpBeanV3<List<AddressBean>> data);
    }

    public interface Presenter extends BasePresenter {
        void saveOrUpdateAddress(String usercode, Integer addressid, String region, String address, String mobile, String username, Integer isdefault);

    }
}
