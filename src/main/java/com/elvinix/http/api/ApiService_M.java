/*
 * Declares Retrofit GET calls for the market's goods, categories, activities, addresses, cart,
 * orders, points and sign-in endpoints. Each method turns its arguments into query parameters and
 * returns an Observable that emits a ResultObject wrapping the typed payload. No request is sent
 * until that Observable is subscribed.
 */
package com.elvinix.http.api;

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
import com.elvinix.me.sign.SignRecordBean;
import com.elvinix.memenu.address.AddressListBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * <pre>
 *     desc   : 商城、积分及签到相关的Api
 * </pre>
 */

public interface ApiService_M {

    /**
     * pageNo selects the page. Retrofit drops any query parameter whose value is null, so a null
     * categoryId or title leaves that filter out of the URL.
     */
    @GET("goods/list")
    Observable<ResultObject<ListResult<List<GoodDetailBean>>>> goodsList(@Query("pageNo") int page, @Query("category_id") String categoryId, @Query("title") String title);

    @GET("category/list")
    Observable<ResultObject<ListResult<List<GoodsTypeBean>>>> categoryList(@Query("level") int level);

    @GET("activity/list")
    Observable<ResultObject<List<ActivityBean>>> activityList();

    /**
     * Sends the address fields under dotted query names such as addr.username, all as query
     * strings on a GET request.
     */
    @GET("address/saveOrUpdate")
    Observable<ResultObject<String>> saveOrUpdate(@Query("addr.id") String id,@Query("addr.user_id") String user_id,@Query("addr.username") String name,@Query("addr.mobile") String mobile,@Query("addr.address") String detailAddress);


    @GET("address/list")
    Observable<ResultObject<List<AddressListBean>>> AddressList(@Query("uid") String userID);

    @GET("goods/detail")
    Observable<ResultObject<GoodsInfoBean>> fetchGoodsDetail(@Query("id") String goodsID);

    @GET("address/setPreferred")
    Observable<ResultObject<String>> addressSet(@Query("uid") String userid, @Query("id") String addressid);

    @GET("address/delete")
    Observable<ResultObject<String>> deleteAddress(@Query("uid") String userid,@Query("id") String addressid);

    /**
     * count is passed as a String, so callers format the quantity themselves; speces carries the
     * chosen specification.
     */
    @GET("cart/add")
    Observable<ResultObject<CartAddResponseBean>> fetchCartAdd(@Query("uid") String userId, @Query("goods_id") String goodsId, @Query("count") String count, @Query("speces") String speces);

    @GET("cart/delete")
    Observable<ResultObject<String>> fetchDeleteCart(@Query("uid") String userId, @Query("ids") String ids);

    @GET("cart/list")
    Observable<ResultObject<List<CartGoodsBean>>> fetchCartList(@Query("uid") String userid);

    /**
     * This call and fetchOrderAdd both return a CommitOrderBean. This one builds it from the cart
     * items named in idsStr, and fetchOrderAdd builds it from one goods id with its specification
     * and count.
     */
    @GET("cart/calc")
    Observable<ResultObject<CommitOrderBean>> fetchCartCalc(@Query("uid") String userId, @Query("ids") String idsStr, @Query("address_id") String addressId, @Query("remark") String remark);

    /**
     * Orders a single goods item directly; as in the cart calls, count and address_id are passed
     * as strings.
     */
    @GET("order/add")
    Observable<ResultObject<CommitOrderBean>> fetchOrderAdd(@Query("uid") String userId, @Query("goods_id") String goodsId, @Query("speces") String speces, @Query("count") String count, @Query("address_id") String addressId, @Query("remark") String remark);

    /**
     * 积分兑换结口
     *
     * @param userId 用户Id
     * @param points 积分
     * @param type   类型
     * @return
     */
    @GET("integral/change")
    Observable<ResultObject<Object>> fetchPointsChange(@Query("uid") String userId, @Query("points") String points, @Query("type") String type);

    /**
     * OrderPayPresenter.PointPay calls a repository method of the same name with an order id and
     * expects this same ResultObject<String> type, which it passes to showPayResult.
     */
    @GET("order/pointsPay")
    Observable<ResultObject<String>> fetchOrderPay(@Query("order_id") String orderId);

    /**
     * 请求商城首页客服手机号
     */
    @GET("system/getKefuMobile")
    Observable<ResultObject<CustomServiceMobileBean>> fetchServiceMobile();
    /**
     * The query keys mix naming styles (uid, user_name, phone, DelegateServiceName). They must
     * match the server keys exactly, so do not rename them.
     */
    @GET("user/saveOrUpdate")
    Observable<ResultObject<Object>> fetchUserUpdate(@Query("uid") String uid, @Query("user_name") String username,
                                                     @Query("phone") String phone,@Query("DelegateServiceName") String delegateServiceName);

    /**
     * 积分结口
     */
    @GET("integral/total")
    Observable<ResultObject<IntegralTotalBean>> integralTotal(@Query("uid") String uid);

    /**
     * 签到 结口
     */
    @GET("user/sign")
    Observable<ResultObject<Object>> userSign(@Query("uid") String uid);
    /**
     * 签到 记录结口
     */
    @GET("user/signRecords")
    Observable<ResultObject<List<SignRecordBean>>> userSignRecord(@Query("uid") String uid,
                                                           @Query("year") String year,
                                                           @Query("month") String month);

}
