/*
 * Shows one status group of coupons. Instance stores the group index and mobile number as
 * arguments; initData builds an adapter over a shared list and asks CouponListPresenter for all of
 * the user's coupons. showCouponData keeps only the beans whose status belongs to this group.
 * Tapping a row opens CouponDetailActivity with the bean, and the go-use action builds the same
 * signed web address as the detail screen for status 01 or 03. After filtering, the kept count
 * goes to the hosting CouponListActivity as a tab badge.
 */
package com.elvinix.call.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.hutool.crypto.SecureUtil;

import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.call.coupon.adapter.CouponAdapter;
import com.elvinix.call.coupon.bean.CouponBean;
import com.elvinix.http.URL_V3;
import com.elvinix.util.StringUtils;
import com.elvinix.web.ds.DWebViewActivity;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 优惠券里的fragment <br>
 */
public class CouponListFragment extends BaseLazyFragment implements CouponListContract.View{
    private RecyclerView cl_coupon_list;//优惠卷列表
    private LinearLayout ll_no_data;
    /**
     * The same list object the adapter was built with; showCouponData adds to it and then hands it
     * back through setDataList.
     */
    private List<CouponBean> couponData;
    private CouponAdapter couPonAdapter;
    private int couponState; // 优惠券状态 0:未使用，1:已使用，2:已过期
    private CouponListContract.Presenter mPresenter;
    private String userMobile;
    private String uid;

    /**
     * Status must be 0, 1 or 2 to match a filter branch in showCouponData; any other value keeps
     * no coupons. The mobile may be null or empty, which makes initData fall back to the stored
     * login name.
     */
    public static final CouponListFragment Instance (int status, String mobile){
        CouponListFragment f = new CouponListFragment();
        Bundle b = new Bundle(1);
        b.putInt("status", status);
        b.putString("mobile", mobile);
        f.setArguments(b);
        return f;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.frag_coupon_list);
        cl_coupon_list = (RecyclerView) getView(R.id.cl_coupon_list);
        ll_no_data = (LinearLayout) getView(R.id.ll_no_data);
    }

    @Override
    protected void initData() {
        uid = (String) Hawk.get("uniquecode");
        // Created before the adapter so that the adapter and this field refer to the same list.
        couponData = new ArrayList<>();

        mPresenter = new CouponListPresenter(this);

        couPonAdapter = new CouponAdapter(getActivity(),couponData);
        cl_coupon_list.setAdapter(couPonAdapter);
        cl_coupon_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        couponState = getArguments().getInt("status");
        userMobile = getArguments().getString("mobile");
        // A passed mobile takes precedence. If it is empty the stored login name is used instead,
        // and with neither nothing is requested.
        if (!StringUtils.isEmpty(userMobile)){
            mPresenter.fetchCouponListData(userMobile);
        }else{
            if (Hawk.contains("login_name")) {
                mPresenter.fetchCouponListData(Hawk.get("login_name",""));
            }
        }

    }

    @Override
    protected void setListener() {
        couPonAdapter.setOnItemClickListener(new CouponAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CouponBean data) {
                Intent intent = new Intent();
                Bundle budle = new Bundle();
                budle.putSerializable("couponData", data);
                intent.setClass(getActivity(), CouponDetailActivity.class);
                intent.putExtras(budle);
                startActivity(intent);
            }

            @Override
            public void onUserItemClick(View view, int position, CouponBean data) {
                // Only 01 and 03 open the page; taps on other coupons are ignored.
                if("01".equals(data.getStatus())||"03".equals(data.getStatus())){//可用
                    Intent intent=new Intent(getActivity(),DWebViewActivity.class);
                    long timestamp = (System.currentTimeMillis()/1000);
                    String loginName = (String) Hawk.get("login_name");
                    // Same sign as CouponDetailActivity: the MD5 of the seconds timestamp with the
                    // same fixed string appended, and the timestamp is also sent in the query.
                    String sign = SecureUtil.md5( timestamp + "SIGN_SALT_PLACEHOLDER");//获取sign值
                    String url = URL_V3.CRM_PARTS_URL
                            +"?source=evi" +
                            "&timestamp="+timestamp+
                            "&userId="+uid+
                            "&phoneNumber="+loginName+
                            "&sign="+sign+
                            "&couponId="+data.getCouponId();
                    intent.putExtra("home_item_url", url);
                    intent.putExtra("home_item_title", "配件需求意向");
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on initData having set mPresenter before the fragment is destroyed.
        mPresenter.unsubscribe();
    }

    @Override
    public void setPresenter(CouponListContract.Presenter presenter) {

    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    @Override
    public void showCouponData(List<CouponBean> data) {
        // A null list, which the presenter sends on error or on a result other than 1, shows the
        // no-data view instead of the list, and so does an empty list.
        if(data!=null&&data.size()>0){
            cl_coupon_list.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
            // All coupons come back in one list and each tab keeps its own statuses: tab 0 keeps
            // 01 and 03, tab 1 keeps 05, and tab 2 keeps 04 and 06. For beans with statuses 01,
            // 03, 05, 04 and 06, the tabs keep 2, 1 and 2.
            for (CouponBean couponBean:data){
                if(couponState==0){//未使用
                    if("01".equals(couponBean.getStatus())||"03".equals(couponBean.getStatus())){
                        couponData.add(couponBean);
                    }
                }else if(1==couponState){//已使用
                    if("05".equals(couponBean.getStatus())){
                        couponData.add(couponBean);
                    }
                }else if(2==couponState){//已过期
                    if("04".equals(couponBean.getStatus())||"06".equals(couponBean.getStatus())){
                        couponData.add(couponBean);
                    }
                }
            }
            couPonAdapter.setDataList(couponData);
        }else{
            cl_coupon_list.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
        }
        // The badge count is the size of the kept list. The cast requires the host to be a
        // CouponListActivity, and the null check skips the call when the fragment has no activity.
        if (getActivity() != null) {
            ((CouponListActivity)getActivity()).setMsgNum(couponState,couponData.size());
        }
    }
}
