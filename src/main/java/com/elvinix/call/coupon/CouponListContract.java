/*
 * Pairs the coupon list view with its presenter: the presenter fetches coupons for a mobile
 * number, and the view shows or hides a progress dialog and receives the list, which may be null.
 */
package com.elvinix.call.coupon;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.coupon.bean.CouponBean;

import java.util.List;

/**
 * Description: MVP <br>
 */
public interface CouponListContract {

    interface View extends BaseView<Presenter>{

        void showDialog();
        void hideDialog();

        /**
         * 显示优惠卷列表
         */
        void showCouponData(List<CouponBean> data);

    }

    interface Presenter extends BasePresenter{
		/**
         * 请求优惠券列表数据
         */
        void fetchCouponListData(String mobile);
    }
}
