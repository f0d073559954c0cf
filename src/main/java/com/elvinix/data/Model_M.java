/*
 * Declares the remote calls for activities, categories, goods, points, addresses, sign-in records,
 * cart, orders and user updates, each as an Observable of a ResultObject around its payload.
 * ModelRepository_M implements it by delegation, and several of its parameter names differ from
 * those declared here, so arguments match by position.
 */
package com.elvinix.data;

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

import retrofit2.http.Query;

public interface Model_M {

    Observable<ResultObject<List<ActivityBean>>> activityList();


    /**
     * Category and goods lists come wrapped twice, a ListResult inside a ResultObject, while the
     * other calls wrap their payload once.
     */
    Observable<ResultObject<ListResult<List<GoodsTypeBean>>>> categoryList(int parent_id);


    Observable<ResultObject<ListResult<List<GoodDetailBean>>>> goodsList(int categoryId,
                                                                         String keyword,
                                                                         String sort);

    Observable<ResultObject<IntegralTotalBean>> integralTotal(String toAccount);


    Observable<ResultObject<String>> saveOrUpdate(String id, String addr_name, String addr_mobile, String address, String audit_notes);


    Observable<ResultObject<List<AddressListBean>>> AddressList(String open_id);


    Observable<ResultObject<String>> addressSet(String open_id, String id);


    Observable<ResultObject<String>> deleteAddress(String open_id, String id);

    //--------------- 签到 ------------------------------------------------------------

    Observable<ResultObject<Object>> userSign(String open_id);

    /**
     * Start and end times are plain strings; nothing in the interface fixes their format.
     */
    Observable<ResultObject<List<SignRecordBean>>> userSignRecord(String open_id, String start_time, String end_time);

    //--------------------------  商品 -------------------------------------------
    Observable<ResultObject<GoodsInfoBean>> fetchGoodsDetail(String goods_id);

    Observable<ResultObject<CustomServiceMobileBean>> fetchServiceMobile();

    Observable<ResultObject<CartAddResponseBean>> fetchCartAdd(String user_id, String spec_key, String goods_num, String goods_id);

    Observable<ResultObject<List<CartGoodsBean>>> fetchCartList(String user_id);

    Observable<ResultObject<String>> fetchDeleteCart(String id, String user_id);

    Observable<ResultObject<CommitOrderBean>> fetchCartCalc(String ids, String user_id, String address_id, String coupon_id);

    /**
     * All six arguments are strings, including the money and points ones, so callers format any
     * numbers themselves.
     */
    Observable<ResultObject<CommitOrderBean>> fetchOrderAdd(String ids, String address_id, String user_id, String user_money, String pay_points, String user_note);

    Observable<ResultObject<String>> fetchOrderPay(@Query("order_id")String order_id);

    /**
     * The payload type is left as Object, so callers get no typed result from this call or from
     * fetchUserUpdate.
     */
    Observable<ResultObject<Object>> fetchPointsChange(String openId, String Abs, String Rule_Desc);

    Observable<ResultObject<Object>> fetchUserUpdate(String open_id, String real_name, String firm_name, String address);
}
