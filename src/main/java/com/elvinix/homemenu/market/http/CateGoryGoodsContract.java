/*
 * Declares the category goods list contract. The presenter's goodsList takes a page number, a
 * category id and a keyword, and the view gets the paged reply through showGoodsList, with
 * showDialog and hideDialog around the load.
 */
package com.elvinix.homemenu.market.http;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.market.bean.GoodDetailBean;
import com.elvinix.homemenu.market.bean.ListResult;
import com.elvinix.homemenu.market.bean.ResultObject;

import java.util.List;

public class CateGoryGoodsContract {
    public interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showGoodsList(ResultObject<ListResult<List<GoodDetailBean>>> resultObject);
    }

    public  interface Presenter extends BasePresenter{
        void goodsList(int page, String categoryId, String keyword);
    }
}
