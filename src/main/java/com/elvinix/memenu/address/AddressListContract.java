/*
 * Pairs the address screen's view and presenter contracts. The presenter methods start the list,
 * order-edit, default-setting and delete requests, and the view methods receive each outcome and
 * toggle the progress dialog. Response beans wrap a list of AddressBean, while
 * showEditAddressResult takes none because the presenter checks the result itself.
 */
package com.elvinix.memenu.address;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;

import java.util.List;

public class AddressListContract {
    public interface View extends BaseView<Presenter> {
        void showAddressList(HttpBeanV3<List<AddressBean>> bean);

        void showAddressSet(HttpBeanV3<List<AddressBean>> bean);

        void showDeleteAddress(HttpBeanV3<List<AddressBean>> bean);

        void showEditAddressResult();

        void showDialog();

        void hideDialog();

    }

    public interface Presenter extends BasePresenter {
        void addressList(String uid);

        void editOrderAddress(String addressId, String commodityCode,
                              String commodityStandardCode, String outTradeNo, String userCode);

        void addressSet(String usercode, Integer addressid, String region, String address,
                        String mobile, String username, Integer isdefault);

        void deleteAddress(String uid, Integer addressid);
    }
}
