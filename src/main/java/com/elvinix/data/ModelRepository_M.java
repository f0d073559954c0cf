/*
 * A single shared implementation of Model_M that forwards every activity, category, goods, points,
 * address, sign-in, cart, order and user call to RemoteModel_M's instance. Each method returns the
 * remote Observable unchanged, so when the request runs, on which thread, and how errors reach the
 * subscriber are all settled by the remote model and the caller. Nothing is cached here, so every
 * call goes to the remote model.
 */
package com.elvinix.data;

import com.elvinix.data.source.remote.RemoteModel_M;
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

public class ModelRepository_M implements Model_M {
    private static ModelRepository_M INSTANCE;

    /**
     * Typed as the interface, so the repository relies only on Model_M's methods; it is set once
     * in the constructor and never replaced.
     */
    private final Model_M mRemoteModel;

    private ModelRepository_M() {
        mRemoteModel = RemoteModel_M.getInstance();
    }

    /**
     * Checks for null, then checks again inside a lock on the class, so only the first caller
     * builds the instance and later calls skip the lock.
     */
    public static ModelRepository_M getInstance() {
        if (INSTANCE == null) {
            synchronized (ModelRepository_M.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ModelRepository_M();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public Observable<ResultObject<List<ActivityBean>>> activityList() {
        return mRemoteModel.activityList();
    }

    @Override
    public Observable<ResultObject<ListResult<List<GoodsTypeBean>>>> categoryList(int parentId) {
        // The parent id is forwarded as given; the result wraps the category list in a ListResult
        // inside a ResultObject.
        return mRemoteModel.categoryList(parentId);
    }

    @Override
    public Observable<ResultObject<ListResult<List<GoodDetailBean>>>> goodsList(int categoryId, String keyword, String sort) {
        // Category id, keyword and sort key pass through untouched, with no defaults filled in for
        // null or empty values.
        return mRemoteModel.goodsList(categoryId, keyword, sort);
    }

    @Override
    public Observable<ResultObject<IntegralTotalBean>> integralTotal(String userId) {
        return mRemoteModel.integralTotal(userId);
    }

    @Override
    public Observable<ResultObject<String>> saveOrUpdate(String id, String address_id, String userId, String addr_name, String addr_mobile) {
        // The five strings reach the remote model in this order, even though Model_M names the
        // positions differently; the remote side decides what each position means.
        return mRemoteModel.saveOrUpdate(id, address_id, userId, addr_name, addr_mobile);
    }

    @Override
    public Observable<ResultObject<List<AddressListBean>>> AddressList(String userId) {
        return mRemoteModel.AddressList(userId);
    }

    @Override
    public Observable<ResultObject<String>> addressSet(String addressId, String userId) {
        // addressSet takes the address id before the user id, while deleteAddress below takes the
        // user id first; keep each order when calling them.
        return mRemoteModel.addressSet(addressId, userId);
    }

    @Override
    public Observable<ResultObject<String>> deleteAddress(String userId, String addressId) {
        return mRemoteModel.deleteAddress(userId, addressId);
    }

    @Override
    public Observable<ResultObject<Object>> userSign(String userId) {
        return mRemoteModel.userSign(userId);
    }

    @Override
    public Observable<ResultObject<List<SignRecordBean>>> userSignRecord(String userId, String startTime, String endTime) {
        // Start and end times are forwarded as strings, and no parsing or checking happens here.
        return mRemoteModel.userSignRecord(userId, startTime, endTime);
    }

    @Override
    public Observable<ResultObject<GoodsInfoBean>> fetchGoodsDetail(String goods_id) {
        return mRemoteModel.fetchGoodsDetail(goods_id);
    }

    @Override
    public Observable<ResultObject<CustomServiceMobileBean>> fetchServiceMobile() {
        return mRemoteModel.fetchServiceMobile();
    }

    @Override
    public Observable<ResultObject<CartAddResponseBean>> fetchCartAdd(String user_id, String spec_key, String goods_num, String goods_id) {
        // The quantity travels as a String, so no numeric check happens before the request.
        return mRemoteModel.fetchCartAdd(user_id, spec_key, goods_num, goods_id);
    }

    @Override
    public Observable<ResultObject<List<CartGoodsBean>>> fetchCartList(String user_id) {
        return mRemoteModel.fetchCartList(user_id);
    }

    @Override
    public Observable<ResultObject<String>> fetchDeleteCart(String id, String user_id) {
        return mRemoteModel.fetchDeleteCart(id, user_id);
    }

    @Override
    public Observable<ResultObject<CommitOrderBean>> fetchCartCalc(String ids, String user_id, String address_id, String coupon) {
        // Cart calculation and order creation both yield a CommitOrderBean; for the order call,
        // the six strings are forwarded in place whatever their names here.
        return mRemoteModel.fetchCartCalc(ids, user_id, address_id, coupon);
    }

    @Override
    public Observable<ResultObject<CommitOrderBean>> fetchOrderAdd(String cartIds, String addressId, String userId, String invoiceTitle, String message, String taxpayerId) {
        return mRemoteModel.fetchOrderAdd(cartIds, addressId, userId, invoiceTitle, message, taxpayerId);
    }

    @Override
    public Observable<ResultObject<String>> fetchOrderPay(String order_id) {
        return mRemoteModel.fetchOrderPay(order_id);
    }

    @Override
    public Observable<ResultObject<Object>> fetchPointsChange(String userId, String abs, String msg) {
        return mRemoteModel.fetchPointsChange(userId, abs, msg);
    }

    @Override
    public Observable<ResultObject<Object>> fetchUserUpdate(String userId, String user_name, String nick_name, String province) {
        // Like every method here, this forwards its arguments by position and returns the remote
        // Observable without subscribing to it.
        return mRemoteModel.fetchUserUpdate(userId, user_name, nick_name, province);
    }

}
