/*
 * Defines the contract between the cart screen and its presenter. The presenter's three fetch
 * methods take ids, quantity and session as strings and start the requests. The view gets each
 * reply wrapped in a ResultObject, between showDialog and hideDialog calls.
 */
package com.elvinix.homemenu.market.http;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.market.bean.CartAddResponseBean;
import com.elvinix.homemenu.market.bean.CartGoodsBean;
import com.elvinix.homemenu.market.bean.ResultObject;

import java.util.List;

public class CartListContract {
    public interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showCartList(ResultObject<List<CartGoodsBean>> object);

        void showDeleteCart(ResultObject<String> object);

        void showCartAdd(ResultObject<CartAddResponseBean> object);
    }

    public interface Presenter extends BasePresenter {
        void fetchCartList(String userId);

        void fetchDeleteCart(String userId, String cartId);

        void fetchCartAdd(String goodsId, String spec_id, String quantity, String pageSession);
    }

}
