/*
 * Declares the goods detail screen contract with three requests: the goods record, the
 * CustomServiceMobileBean lookup, and adding goods to the cart. Each reply reaches the view
 * wrapped in a ResultObject through its own show method. The add-to-cart pair has the same
 * signatures as the one in the cart contract.
 */
package com.elvinix.homemenu.market.http;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.market.bean.CartAddResponseBean;
import com.elvinix.homemenu.market.bean.CustomServiceMobileBean;
import com.elvinix.homemenu.market.bean.GoodsInfoBean;
import com.elvinix.homemenu.market.bean.ResultObject;

public class GoodsDetailContract {
    public interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showGoodsDetail(ResultObject<GoodsInfoBean> result);

        void showServiceMobile(ResultObject<CustomServiceMobileBean> object);

        void showCartAdd(ResultObject<CartAddResponseBean> object);
    }

    public  interface Presenter extends BasePresenter{
        void fetchGoodsDetail(String categoryId);

        void fetchServiceMobile();

        void fetchCartAdd(String goodsId, String spec_id, String quantity, String pageSession);
    }
}
