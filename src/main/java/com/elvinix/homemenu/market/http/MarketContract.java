package com.elvinix.homemenu.market.http;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.market.bean.ActivityBean;
import com.elvinix.homemenu.market.bean.GoodDetailBean;
import com.elvinix.homemenu.market.bean.GoodsTypeBean;
import com.elvinix.homemenu.market.bean.IntegralTotalBean;
import com.elvinix.homemenu.market.bean.ListResult;
import com.elvinix.homemenu.market.bean.ResultObject;
import com.elvinix.home.bean.UserAgentBean;

import java.util.List;

/**
 * <pre>
 *     desc   : 商城Contract
 * </pre>
 */
public interface MarketContract {

    /**
     * Each show method receives the whole response wrapper rather than unpacked data, so the view
     * reads the payload and status out of it itself.
     */
    interface View extends BaseView<Presenter> {
        /**
         * Meant to pair with hideDialog around each request, as OrderPayPresenter does: shown on
         * subscribe, hidden on error or completion.
         */
        void showDialog();

        void hideDialog();

        /**
         * 展示商品列表数据
         *
         * @param result
         */
        void showGoodsList(ResultObject<ListResult<List<GoodDetailBean>>> result);

        /**
         * 展示商品分类列表数据
         *
         * @param result
         */
        void showCategoryList(ResultObject<ListResult<List<GoodsTypeBean>>> result);

        /**
         * 展示活动列表数据
         *
         * @param result
         */
        void showActivityList(ResultObject<List<ActivityBean>> result);

        /**
         * 展示往用户中心插入用户信息
         *
         * @param result
         */
        void showSaveOrUodate(ResultObject<Object> result);

        /**
         * 展示积分总数
         *
         * @param result
         */
        void showIntegralTotal(ResultObject<IntegralTotalBean> result);

        /**
         * 展示绑定的用户信息
         *
         * @param result
         */
        void showUserAgent(HttpBeanV3<UserAgentBean> result);
    }

    /**
     * Each request method reports back through the View method of the same topic. fetchUserAgent's
     * result arrives as HttpBeanV3, not ResultObject, so it is shaped differently.
     */
    interface Presenter extends BasePresenter {
        /**
         * 请求商品列表数据
         *
         * @param pageNo
         * @param categoryId
         * @param title
         */
         void goodsList(int pageNo, String categoryId, String title);

        /**
         * 请求商品分类列表数据
         *
         * @param level 层级
         */
        void categoryList(int level);

        /**
         * 请求活动列表数据
         */
        void activityList();

        /**
         * 往用户中心插入用户信息
         *
         * @param userId
         * @param username
         * @param mobile
         * @param merchantCode
         */
        void saveOrUpdateUser(String userId, String username, String mobile, String merchantCode);

        /**
         * 获取积分总和
         *
         * @param uid
         */
        void integralToal(String uid);

        /**
         * 获取绑定的设备信息
         *
         * @param uid
         */
        void fetchUserAgent(String uid);
    }
}
