/*
 * Declares the goods search contract. goodsList takes a page number, category id and keyword, and
 * the view receives the paged reply through showGoodsList, with showDialog and hideDialog marking
 * the load.
 */
package com.elvinix.homemenu.market.http;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.homemenu.market.bean.GoodDetailBean;
import com.elvinix.homemenu.market.bean.ListResult;
import com.elvinix.homemenu.market.bean.ResultObject;

import java.util.List;

/**
 * @describe 商品搜索
 */

public class GoodsSearchContract {
    public interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showGoodsList(ResultObject<ListResult<List<GoodDetailBean>>> resultObject);
    }

    public  interface Presenter extends BasePresenter{
        void goodsList(int page, String categoryId, String keyword);
    }
}
