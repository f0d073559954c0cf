/*
 * Pairs the checkout screen with its presenter. Presenter methods start address loading, cart
 * settlement or a single-item order. View methods receive each result or error and toggle the
 * progress dialog.
 */
package com.elvinix.homemenu.market.commit;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.market.bean.ResultObject;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.address.AddressListBean;

import java.util.List;

public class CommitOrderContract {
    public interface View extends BaseView<CommitOrderContract.Presenter> {

        void showDialog();

        void hideDialog();

        void showCartCalc(ResultObject<CommitOrderBean> result);

        void showAddressList(ResultObject<List<AddressListBean>> result);

        void showOrderCommit(ResultObject<CommitOrderBean> result);

        void showError(ResponseException e);
    }

    /**
     * Each request method returns nothing; its outcome arrives later through the matching View
     * callback.
     */
    public interface Presenter extends BasePresenter {
        void addressList(String userCode);

        void fetchCartCalc(String uniquecode, String shopIds, String addressid, String remarks);

        void fetchOrderCommit(String uniquecode, String goods_id, String speces, String count, String addressid, String remarks);
    }
}
