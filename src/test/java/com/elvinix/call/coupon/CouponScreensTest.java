/*
 * Tests the customer coupon list and its detail screen. The list asks for coupons by mobile
 * number: the userMobile extra when a caller passes one, otherwise the signed-in user's number.
 * The tabs come from CouponListFragment instances. Tapping a coupon opens CouponDetailActivity,
 * whose relaunch from the captured Intent shows the amounts and parties. An empty answer swaps the
 * list for the no-data view.
 */
package com.elvinix.call.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.AppTest;
import com.elvinix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CouponScreensTest {

    /**
     * Coupon list by mobile; each item carries status, amounts, validity dates and who gave the
     * coupon.
     */
    private static final String LIST = "portal/srvorder/customer/coupon/list";

    @Before
    public void setUp() {
        // The signed-in user's number is the fallback mobile whenever no userMobile extra is
        // passed.
        AppTest.signIn();
    }

    /**
     * Starts the list for a given customer, as the grab-order map does.
     */
    private static CouponListActivity start() {
        // GrabOrderMapActivity's "送优惠券" passes the customer's phone.
        Intent intent = new Intent();
        intent.putExtra("userMobile", "13900000002");
        return AppTest.launch(CouponListActivity.class, intent);
    }

    @Test
    public void unusedTabListsTheCustomersUsableCouponsAndOpensTheDetail() {
        // C1 has status 01 and a full set of fields; C2 has status 05 and a zero balance, and only
        // C1 is checked in the unused tab.
        BackendServer.putData(LIST, "["
                + "{\"couponId\":\"C1\",\"couponNo\":\"N1\",\"status\":\"01\",\"couponTypeDesc\":\"保养券\",\"giveAmount\":\"100\",\"balanceAmount\":\"80\",\"validStartDate\":\"2025-01-01\",\"validEndDate\":\"2025-12-31\",\"couponFromTypeDesc\":\"活动\",\"presentName\":\"代理商\"},"
                + "{\"couponId\":\"C2\",\"status\":\"05\",\"couponTypeDesc\":\"维修券\",\"giveAmount\":\"50\",\"balanceAmount\":\"0\"}]");
        CouponListActivity activity = start();

        assertEquals("13900000002", BackendServer.lastRequest(LIST).query("mobile"));
        String texts = AppTest.texts(activity.findViewById(R.id.vp_coupon));
        // The row line joins couponTypeDesc, couponId and the validStartDate to validEndDate
        // range.
        assertTrue(texts, texts.contains("保养券 | 优惠ID:C1 | 有效日期：2025-01-01至2025-12-31"));

        AppTest.click(activity, "保养券");
        Intent next = AppTest.started(activity);
        assertEquals(CouponDetailActivity.class.getName(), next.getComponent().getClassName());

        CouponDetailActivity detail = AppTest.launch(CouponDetailActivity.class, next);
        String detailTexts = AppTest.texts(detail);
        // The detail shows balanceAmount (80, not giveAmount 100), couponNo and presentName.
        assertTrue(detailTexts, detailTexts.contains("剩余金额：80") && detailTexts.contains("优惠券号：N1")
                && detailTexts.contains("赠送承担方：代理商"));
        // The go-use button shows for this unused coupon with a remaining balance.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_go_use).getVisibility());

        // Tab 0 is built directly through Instance and added to a bare host, apart from
        // CouponListActivity.
        CouponListFragment left = CouponListFragment.Instance(0, "13900000002");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, left).commitNow();
        RecyclerView list = left.getView().findViewById(R.id.cl_coupon_list);
        // The fragment is removed before its request is settled.
        host.getSupportFragmentManager().beginTransaction().remove(left).commitNow();
        AppTest.settle();
        // No rows are added, so an answer that arrives after removal does not fill the detached
        // list.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void withoutAPhoneTheSignedInUsersCouponsAreAskedAndAnEmptyListShowsNoData() {
        CouponListActivity activity = AppTest.launch(CouponListActivity.class, new Intent());

        // With no extra, the signed-in user's mobile is sent instead.
        assertEquals("13800000001", BackendServer.lastRequest(LIST).query("mobile"));
        // With no canned data the answer holds no coupons, so the no-data view shows and no row
        // text appears.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_data).getVisibility());
        assertFalse(AppTest.texts(activity).contains("优惠ID"));
    }
}
