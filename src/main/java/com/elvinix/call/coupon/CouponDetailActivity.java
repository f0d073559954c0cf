/*
 * Shows one coupon that arrives in the intent as a serialized CouponBean. initData fills the
 * amount, balance, name, ID, date range, source, bearer and note fields. It also colours the
 * amount and ID by status and lists usage records when there are any. The status decides whether
 * the go-use button is shown, and onClick checks it again before opening a web page built from the
 * coupon ID, stored user values, a timestamp and an MD5 sign. initView must run before initData,
 * because initData writes to the views that initView looks up.
 */
package com.elvinix.call.coupon;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.hutool.crypto.SecureUtil;

import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.call.coupon.adapter.CouponDetailAdapter;
import com.elvinix.call.coupon.bean.CouponBean;
import com.elvinix.http.URL_V3;
import com.elvinix.util.StringUtils;
import com.elvinix.web.ds.DWebViewActivity;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Description: 优惠券详情 <br>
 */
public class CouponDetailActivity extends BaseRxActivity {
    private ImageView iv_coupon_state;
    private TextView tv_amount_icon,tv_coupon_value,tv_coupon_remain,
            tv_coupon_name,tv_coupon_id,tv_coupon_range,tv_coupon_number,
            tv_coupon_source,tv_coupon_agent,tv_coupon_note,tv_go_use;
    private RecyclerView cl_coupon_detail_list;//券详情列表

    private CouponDetailAdapter couPonAdapter;
    private CouponBean couponData;
    /**
     * Stored unique code read in initData and sent as the userId parameter of the go-use URL. It
     * stays null if initData returned early.
     */
    private String uid;

    @Override
    protected void initView() {
        setContentView(R.layout.act_coupon_detail);
        initToolbar("详情");
        cl_coupon_detail_list = (RecyclerView) getView(R.id.cl_coupon_detail_list);
        tv_amount_icon = (TextView) getView(R.id.tv_amount_icon);
        tv_coupon_value = (TextView) getView(R.id.tv_coupon_value);
        tv_coupon_remain = (TextView) getView(R.id.tv_coupon_remain);
        tv_coupon_name = (TextView) getView(R.id.tv_coupon_name);
        tv_coupon_id = (TextView) getView(R.id.tv_coupon_id);
        tv_coupon_range = (TextView) getView(R.id.tv_coupon_range);
        iv_coupon_state = (ImageView) getView(R.id.iv_coupon_state);
        tv_coupon_number = (TextView) getView(R.id.tv_coupon_number);
        tv_coupon_source = (TextView) getView(R.id.tv_coupon_source);
        tv_coupon_agent = (TextView) getView(R.id.tv_coupon_agent);
        tv_coupon_note = (TextView) getView(R.id.tv_coupon_note);
        tv_go_use = (TextView) getView(R.id.tv_go_use);
    }

    @Override
    protected void initData() {
        // The caller puts the bean under the key couponData, as CouponListFragment does. With no
        // bean nothing below runs, and the views keep what the layout gave them.
        couponData = (CouponBean) getIntent().getSerializableExtra("couponData");
        if(couponData==null){
            return;
        }
        uid = (String) Hawk.get("uniquecode");
        tv_coupon_value.setText(couponData.getGiveAmount());
        tv_coupon_remain.setText("剩余金额："+couponData.getBalanceAmount());
        tv_coupon_name.setText(couponData.getCouponTypeDesc());
        tv_coupon_id.setText("优惠ID:"+couponData.getCouponId());
        tv_coupon_range.setText("有效日期："+couponData.getValidStartDate()+"至"+couponData.getValidEndDate());

        // Hidden first so that only statuses 03 and 05 below bring the stamp image back; any other
        // status leaves it hidden.
        iv_coupon_state.setVisibility(View.GONE);
        tv_coupon_number.setText("优惠券号："+couponData.getCouponNo());
        tv_coupon_source.setText("优惠来源："+couponData.getCouponFromTypeDesc());
        tv_coupon_agent.setText("赠送承担方："+couponData.getPresentName());
        // The note row is shown only for non-empty terms; otherwise its text is cleared and it is
        // removed from the layout with GONE.
        if(!StringUtils.isEmpty(couponData.getPreferentialTerms())){
            tv_coupon_note.setText("说明："+couponData.getPreferentialTerms());
            tv_coupon_note.setVisibility(View.VISIBLE);
        }else{
            tv_coupon_note.setText("");
            tv_coupon_note.setVisibility(View.GONE);
        }

        // Status 03 gets the valid stamp with a red amount and ID, and 05 gets the over stamp with
        // grey. Other statuses keep the layout's own colours.
        if("03".equals(couponData.getStatus())){
            iv_coupon_state.setImageResource(R.mipmap.ic_coupon_state_valid);
            iv_coupon_state.setVisibility(View.VISIBLE);
            tv_coupon_id.setBackgroundResource(R.drawable.shape_rectangle_round_red);
            tv_amount_icon.setTextColor(mContext.getResources().getColor(R.color.important_red));
            tv_coupon_value.setTextColor(mContext.getResources().getColor(R.color.important_red));
            tv_coupon_id.setTextColor(mContext.getResources().getColor(R.color.important_red));
        }else if("05".equals(couponData.getStatus())){
            iv_coupon_state.setImageResource(R.mipmap.ic_coupon_state_over);
            iv_coupon_state.setVisibility(View.VISIBLE);
            tv_coupon_id.setBackgroundResource(R.drawable.shape_rectangle_round_grey);
            tv_amount_icon.setTextColor(mContext.getResources().getColor(R.color.material_grey_400));
            tv_coupon_value.setTextColor(mContext.getResources().getColor(R.color.material_grey_400));
            tv_coupon_id.setTextColor(mContext.getResources().getColor(R.color.material_grey_400));
        }

        // 01 and 03 are treated as usable. CouponListFragment files the same pair under its unused
        // tab and accepts the same pair for its go-use action.
        if("01".equals(couponData.getStatus())||"03".equals(couponData.getStatus())){//可用
            tv_go_use.setVisibility(View.VISIBLE);
        }else{
            tv_go_use.setVisibility(View.GONE);
        }

        // The adapter and layout manager are set only when usage records exist, so with a null or
        // empty list the RecyclerView has no adapter and shows nothing.
        if(couponData.getUsedList()!=null&&couponData.getUsedList().size()>0){
            couPonAdapter = new CouponDetailAdapter(CouponDetailActivity.this,couponData.getUsedList());
            cl_coupon_detail_list.setAdapter(couPonAdapter);
            cl_coupon_detail_list.setLayoutManager(new LinearLayoutManager(CouponDetailActivity.this));
        }
    }

    @Override
    protected void setListener() {
        tv_go_use.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The enter and exit callbacks bracket the handler. The catch repeats the exit and click
        // tracking before rethrowing, so both run whether or not the body throws.
        com.dynatrace.android.callback.Callback.onClick_enter(view);
        try {
            // The status is checked again here, so a tap on a coupon that isn't 01 or 03 does
            // nothing beyond the tracking calls.
            if (view.getId() == R.id.tv_go_use//马上使用
                    && ("01".equals(couponData.getStatus())||"03".equals(couponData.getStatus()))) {//可用
                Intent intent=new Intent(CouponDetailActivity.this, DWebViewActivity.class);
                // Seconds since the epoch. This one value goes into both the timestamp parameter
                // and the sign input, so both must come from this single read.
                long timestamp = (System.currentTimeMillis()/1000);
                String loginName = (String) Hawk.get("login_name");
                // The sign is the MD5 hex of the timestamp text with a fixed string appended; for
                // example, a timestamp of 12345 hashes the string 12345 followed by that suffix.
                String sign = SecureUtil.md5( timestamp + "SIGN_SALT_PLACEHOLDER");//获取sign值
                // The query carries source, timestamp, userId, phoneNumber, sign and couponId. A
                // null uid or login name is concatenated as the text null.
                String url = URL_V3.CRM_PARTS_URL
                        +"?source=evi" +
                        "&timestamp="+timestamp+
                        "&userId="+uid+
                        "&phoneNumber="+loginName+
                        "&sign="+sign+
                        "&couponId="+couponData.getCouponId();
                intent.putExtra("home_item_url", url);
                intent.putExtra("home_item_title", "配件需求意向");
                startActivity(intent);
            }
            com.dynatrace.android.callback.Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } catch (Throwable e) {
            com.dynatrace.android.callback.Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            throw e;
        }
    }
}
