/*
 * A lazily created singleton that implements Model_M by passing each call, with its arguments in
 * the same order, to an ApiService_M built once by HttpHelper_M. The methods fall into the groups
 * marked by section comments: mall listings and points, addresses, sign-in, goods, cart and order,
 * and user profile. Every method returns the service's ResultObject Observable unchanged. No
 * result-code check, error mapping or thread scheduling happens here, so subscribers must read the
 * ResultObject themselves and choose their own schedulers.
 */
package com.elvinix.data.source.remote;

import com.elvinix.data.Model_M;
import com.elvinix.homemenu.market.bean.ActivityBean;
import com.elvinix.homemenu.market.bean.CartAddResponseBean;
import com.elvinix.homemenu.market.bean.CartGoodsBean;
import com.elvinix.homemenu.market.bean.CustomServiceMobileBean;
import com.elvinix.homemenu.market.bean.GoodDetailBean;
import com.elvinix.homemenu.market.bean.GoodsInfoBean;
import com.elvinix.homemenu.market.bean.GoodsTypeBean;
import com.elvinix.homemenu.market.bean.IntegralTotalBean;
import com.elvinix.homemenu.market.bean.ListResult;
import com.elvinix.homemenu.market.bean.ResultObject;
import com.elvinix.homemenu.market.commit.CommitOrderBean;
import com.elvinix.http.api.ApiService_M;
import com.elvinix.http.helper.HttpHelper_M;
import com.elvinix.me.sign.SignRecordBean;
import com.elvinix.memenu.address.AddressListBean;

import io.reactivex.Observable;

import java.util.List;

public class RemoteModel_M implements Model_M {
    /**
     * volatile keeps double-checked locking correct, so other threads never see a partly
     * constructed instance.
     */
    private static volatile RemoteModel_M instance;

    /**
     * Checking null again inside the lock stops two threads that both saw null from creating two
     * instances, each with its own service.
     */
    public static RemoteModel_M getInstance() {
        if (instance == null) {
            synchronized (RemoteModel_M.class) {
                if (instance == null) {
                    instance = new RemoteModel_M();
                }
            }
        }

        return instance;
    }

    private ApiService_M apiService;

    private RemoteModel_M() {
        // The service is built once, when the single instance is created, and every method below
        // shares it.
        apiService = HttpHelper_M.getInstance().createService(ApiService_M.class);
    }

    // ----------聚惠商城相关----------

    /**
     * 活动列表
     */
    @Override
    public Observable<ResultObject<List<ActivityBean>>> activityList() {
        return apiService.activityList();
    }

    /**
     * 商品分类列表
     */
    @Override
    public Observable<ResultObject<ListResult<List<GoodsTypeBean>>>> categoryList(int unused) {
        // The parameter named unused is still passed on to the service exactly as given.
        return apiService.categoryList(unused);
    }


    /**
     * 商品列表
     */
    @Override
    public Observable<ResultObject<ListResult<List<GoodDetailBean>>>> goodsList(int pageNum, String searchString,
            String categoryId) {
        // Page number, search text and category id are passed on without range or null checks, so
        // a null search string reaches the service as null.
        return apiService.goodsList(pageNum, searchString, categoryId);
    }


    /**
     * 获取用户积分信息
     */
    @Override
    public Observable<ResultObject<IntegralTotalBean>> integralTotal(String userId) {
        return apiService.integralTotal(userId);
    }

    // ----------地址相关----------

    /**
     * 设置地址
     */
    @Override
    public Observable<ResultObject<String>> saveOrUpdate(String userId, String provinceCityName, String numberName,
            String isExistId, String addressPhone) {
        // Five Strings are passed by position, and four of them sit next to each other in the same
        // type. A mistake in argument order at a call site still compiles, so callers must match
        // this order exactly.
        return apiService.saveOrUpdate(userId, provinceCityName, numberName, isExistId, addressPhone);
    }

    /**
     * 获取地址列表
     */
    @Override
    public Observable<ResultObject<List<AddressListBean>>> AddressList(String userId) {
        return apiService.AddressList(userId);
    }

    /**
     * 默认地址设置
     */
    @Override
    public Observable<ResultObject<String>> addressSet(String userId, String addressId) {
        return apiService.addressSet(userId, addressId);
    }


    /**
     * 删除地址
     */
    @Override
    public Observable<ResultObject<String>> deleteAddress(String userId, String addressId) {
        return apiService.deleteAddress(userId, addressId);
    }

    // ----------签到相关----------

    /**
     * 用户签到
     */
    @Override
    public Observable<ResultObject<Object>> userSign(String openId) {
        // Sign-in takes openId while the record query below takes user_id. Both are passed on as
        // given.
        return apiService.userSign(openId);
    }

    /**
     * 用户签到记录
     */
    @Override
    public Observable<ResultObject<List<SignRecordBean>>> userSignRecord(String user_id, String startDate,
            String endDate) {
        // The start and end dates are plain Strings, with no format or ordering check here.
        return apiService.userSignRecord(user_id, startDate, endDate);
    }

    // ----------天天乐豆、乐豆豆相关----------
    /**
     * 商品详情
     */
    @Override
    public Observable<ResultObject<GoodsInfoBean>> fetchGoodsDetail(String goodsId) {
        return apiService.fetchGoodsDetail(goodsId);
    }

    /**
     * 在线客服手机号
     */
    @Override
    public Observable<ResultObject<CustomServiceMobileBean>> fetchServiceMobile() {
        return apiService.fetchServiceMobile();
    }

    /**
     * 购物车添加
     */
    @Override
    public Observable<ResultObject<CartAddResponseBean>> fetchCartAdd(String userId, String goodsId, String addNum,
            String speId) {
        // addNum is passed as a String, not a number, and is not parsed or range-checked here.
        return apiService.fetchCartAdd(userId, goodsId, addNum, speId);
    }

    /**
     * 购物车商品列表
     */
    @Override
    public Observable<ResultObject<List<CartGoodsBean>>> fetchCartList(String userId) {
        return apiService.fetchCartList(userId);
    }

    /**
     * 购物车商品删除
     */
    @Override
    public Observable<ResultObject<String>> fetchDeleteCart(String userId, String cartId) {
        return apiService.fetchDeleteCart(userId, cartId);
    }

    /**
     * 购物车金额计算
     */
    @Override
    public Observable<ResultObject<CommitOrderBean>> fetchCartCalc(String userId, String cartId, String addrId,
            String couponId) {
        // Takes the same cart, address and coupon ids as fetchOrderAdd and also yields a
        // CommitOrderBean. In fetchOrderAdd, couponId moves to the end, after remark and payWay.
        return apiService.fetchCartCalc(userId, cartId, addrId, couponId);
    }

    /**
     * 购物车结算添加
     */
    @Override
    public Observable<ResultObject<CommitOrderBean>> fetchOrderAdd(String userId, String cartId, String addrId,
            String remark, String payWay, String couponId) {
        return apiService.fetchOrderAdd(userId, cartId, addrId, remark, payWay, couponId);
    }

    /**
     * 微信支付获取参数
     */
    @Override
    public Observable<ResultObject<String>> fetchOrderPay(String orderId) {
        // The payment parameters come back as one String inside the ResultObject, and this method
        // does not parse them.
        return apiService.fetchOrderPay(orderId);
    }

    /**
     * 积分、乐豆、乐豆豆增减记录
     */
    @Override
    public Observable<ResultObject<Object>> fetchPointsChange(String userId, String points, String pointsType) {
        // points and pointsType are both Strings and are passed on without checks.
        return apiService.fetchPointsChange(userId, points, pointsType);
    }

    // ----------用户相关----------

    /**
     * 修改昵称、头像、生日
     */
    @Override
    public Observable<ResultObject<Object>> fetchUserUpdate(String userId, String nickName, String avatarUrl,
            String birthday) {
        // All four profile values are sent on every call. Nothing here leaves out fields that are
        // null.
        return apiService.fetchUserUpdate(userId, nickName, avatarUrl, birthday);
    }
}
