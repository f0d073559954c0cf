/*
 * Binds a list of CallerOrderData records to rows of a RecyclerView, each row inflated from
 * item_customer_order and held in MyViewHolder. onBindViewHolder fills the texts and decides which
 * badges and action buttons are visible from the record's fields, then calls setUpItemEvent to
 * attach click listeners. Those listeners send the row view, its current layout position and the
 * record to the OnItemClickListener set by the caller. The list field is shared state: setDataList
 * swaps it, deleteData changes it, and every click looks the record up in it again by position, so
 * it must match what is on screen. setActivityOnOrOff sets a flag that binding reads, and the
 * nested LinearLayoutManager subclass logs index errors during layout instead of throwing them.
 */
package com.elvinix.call.intelligence.fight.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.me.settings.bean.ParamSettingBean;
import com.elvinix.memenu.callerorder.bean.CallerOrderData;
import com.elvinix.util.DateUtils;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

//实现Adapter适配器，重写相应方法

public class CustomerOrderViewAdapter extends RecyclerView.Adapter<CustomerOrderViewAdapter.MyViewHolder>{

    /**
     * Held by reference, never copied, so a caller's later edits show up after a notify call;
     * getItemCount reads its size, so it must not be null.
     */
    private List<CallerOrderData> mCallerOrderData;
    private LayoutInflater mInflater;//动态加载view的类
    private Context mContext;
    /**
     * Starts false and is set true only by setActivityOnOrOff; no shown code sets it back to
     * false. Binding reads it to decide whether the lottery button appears.
     */
    private boolean isNewOrderActivityOn;

    //首先自定义一个ViewHolder继承RecyclerView.ViewHolder
   class MyViewHolder extends RecyclerView.ViewHolder {
              TextView tv_server_name;
              TextView tv_serialno;
	TextView tv_create_time;
	   TextView tv_order_type;
	   TextView tv_order_note;
	   TextView tv_order_num;
	   TextView tv_order_status;
	   TextView tv_report;

	   TextView tv_comment;
	   TextView tv_one_more_order;

	   ImageView iv_customer_icon;
	   ImageView iv_phone;
	   LinearLayout ll_phone;
	   LinearLayout ll_request_view;
	   TextView tv_request_time;

	   LinearLayout ll_2020_order;
	   TextView tv_electric_form;
	   TextView tv_device_appraisal;
	   TextView tv_lottery;
	   TextView tv_go_pay;
	   TextView tv_order_feedback;
	   TextView tv_honor_engineer;


        /**
         * Each cast assumes the layout gives that id the matching widget type; a mismatch throws
         * ClassCastException when the row is created.
         */
        public MyViewHolder(View view) {//直接在参数中传入view，即item_customer_order.xml布局了

            super(view);
		tv_server_name = (TextView) view.findViewById(R.id.tv_server_name);
		tv_serialno = (TextView) view.findViewById(R.id.tv_serialno);
		tv_create_time = (TextView) view.findViewById(R.id.tv_create_time);
		tv_order_type = (TextView) view.findViewById(R.id.tv_order_type);
		tv_order_note = (TextView) view.findViewById(R.id.tv_order_note);
		tv_order_num = (TextView) view.findViewById(R.id.tv_order_num);
		tv_order_status = (TextView) view.findViewById(R.id.tv_order_status);
		tv_report = (TextView) view.findViewById(R.id.tv_report);
		tv_comment = (TextView) view.findViewById(R.id.tv_comment);
		tv_one_more_order = (TextView) view.findViewById(R.id.tv_one_more_order);
		iv_customer_icon = (ImageView) view.findViewById(R.id.iv_customer_icon);
		iv_phone = (ImageView) view.findViewById(R.id.iv_phone);
		ll_phone = (LinearLayout) view.findViewById(R.id.ll_phone);
		ll_request_view = (LinearLayout) view.findViewById(R.id.ll_request_view);
		tv_request_time = (TextView) view.findViewById(R.id.tv_request_time);

		ll_2020_order = (LinearLayout) view.findViewById(R.id.ll_2020_order);
		tv_electric_form = (TextView) view.findViewById(R.id.tv_electric_form);
		tv_device_appraisal = (TextView) view.findViewById(R.id.tv_device_appraisal);
		tv_lottery = (TextView) view.findViewById(R.id.tv_lottery);
		tv_go_pay = (TextView) view.findViewById(R.id.tv_go_pay);
		tv_order_feedback = (TextView) view.findViewById(R.id.tv_order_feedback);
		tv_honor_engineer = (TextView) view.findViewById(R.id.tv_honor_engineer);
        }
    }

    //创建构造函数
    public CustomerOrderViewAdapter(Context context, ArrayList<CallerOrderData> consumerRemote) {
        // The context is kept for the Glide icon load in onBindViewHolder and is also used to
        // build the inflater.
        this.mContext = context;
        this.mCallerOrderData = consumerRemote;
        mInflater = LayoutInflater.from(context);//用来加载布局
    }
    /**
     * Swaps in the new list by reference and asks for a full rebind, with no per-item change
     * events, so every visible row is bound again.
     */
    public void setDataList(List<CallerOrderData> dataList){
        this.mCallerOrderData = dataList;
        notifyDataSetChanged();
    }
    //创建自定义Interface供上层调用
    private OnItemClickListener mOnItemClickListener;

    /**
     * Every callback gets the whole row view (itemView) rather than the child that was tapped,
     * plus the position and the record found at that position when the tap happens.
     */
    public interface OnItemClickListener {
        void onOrderRemindClick(View view, int position, CallerOrderData data);

        void onItemClick(View view, int position, CallerOrderData data);
        void onItemPhoneClick(View view, int position, CallerOrderData data);
        void onCommentOrderClick(View view, int position, CallerOrderData data);
        void onOneMoreOrderClick(View view, int position, CallerOrderData data);
        void onItemReportClick(View view, int position, CallerOrderData data);
        void on2020OrderClick(View view, int position, CallerOrderData data);
        void onEleReportClick(View view, int position, CallerOrderData data);
        void onDeviceAppraisalClick(View view, int position, CallerOrderData data);
        void onLotteryClick(View view, int position, CallerOrderData data);
        void onCustomerFeedback(View view, int position, CallerOrderData data);
    }
    /**
     * Set this before rows are bound, because setUpItemEvent attaches listeners only when a
     * callback exists, and rows bound earlier get none until they are bound again.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {

        // The count always comes from the current list, so it changes after setDataList or
        // deleteData even before a notify call.
        return mCallerOrderData.size();
    }
    @Override
    public void onBindViewHolder( final MyViewHolder holder, final int position) {
        // Keeps this holder out of the recycle pool, so visibility and text set for one position
        // are never carried over to another row. The cost is a newly inflated row for positions
        // that scroll into view.
        holder.setIsRecyclable(false);//防止错乱
        CallerOrderData data = mCallerOrderData.get(position);
	    holder.tv_server_name.setText(data.getReal_name_engineer());
	    holder.tv_serialno.setText(data.getCall_serialno());
	    holder.tv_create_time.setText(TimeUtils.parseTimeMinute(data.getCreate_time()));
	    holder.tv_order_type.setText(data.getProcess_type_desc());
	    holder.tv_order_note.setText(data.getCall_reason());
	    holder.tv_order_num.setText(data.getSrv_no());
	    // The badge background is always green here. Only the exact text "派给工程师" is relabelled
	    // "已接收", and any other status text is shown unchanged.
	    holder.tv_order_status.setBackgroundResource(R.drawable.bg_radius_green_30);
	    if("派给工程师".equals(data.getStatus_txt())){
		    holder.tv_order_status.setText("已接收");
	    }else{
		    holder.tv_order_status.setText(data.getStatus_txt());
	    }
	    // An empty status text hides the badge whatever was set above, so no empty green pill is
	    // drawn.
	    if (StringUtils.isEmpty(data.getStatus_txt())){
		   holder.tv_order_status.setVisibility(View.GONE);
	    }else{
		    holder.tv_order_status.setVisibility(View.VISIBLE);
	    }


	    // Hidden first, then shown only when the process type is ZV02 or ZV04 and at least one of
	    // these holds: node 70 or 80, status E9999, or a non-empty yjwgsj. For example, ZV04 with
	    // node 50 and yjwgsj set is shown, but ZV03 with node 70 is not.
	    holder.tv_order_feedback.setVisibility(View.GONE);
	    if(("ZV02".equals(data.getProcess_type()) || "ZV04".equals(data.getProcess_type())) && ("70".equals(data.getOperation_node()) ||
			    "80".equals(data.getOperation_node()) || "E9999".equals(data.getStatus()) || !StringUtils.isEmpty(data.getYjwgsj()))){
		    holder.tv_order_feedback.setVisibility(View.VISIBLE);
	    }

	    // Pay status "2" shows "已支付". Any other non-empty pay status shows "待支付" only when the
	    // amount parses above zero: "12.5" shows it, while "0" or an empty amount keeps it hidden.
	    // A non-numeric amount makes parseFloat throw NumberFormatException out of the bind.
	    holder.tv_go_pay.setVisibility(View.GONE);
	    if(!StringUtils.isEmpty(data.getPay_status())){
		    if("2".equals(data.getPay_status())){
			   holder.tv_go_pay.setText("已支付");
			    holder.tv_go_pay.setVisibility(View.VISIBLE);
		    }else{
			    if(!StringUtils.isEmpty(data.getOrder_amount_pay())){
                    if(Float.parseFloat(data.getOrder_amount_pay()) > 0){
                        holder.tv_go_pay.setText("待支付");
                        holder.tv_go_pay.setVisibility(View.VISIBLE);
                    }else{
                        holder.tv_go_pay.setVisibility(View.GONE);
                    }
			    }
		    }
	    }

		// Only the exact value "X" shows the badge; null, lowercase or any other text hides it.
		if("X".equals(data.getHonorEng())){
			holder.tv_honor_engineer.setVisibility(View.VISIBLE);
		}else{
			holder.tv_honor_engineer.setVisibility(View.GONE);
		}


	    // Only a flag of exactly 1 shows the reorder button; any other value hides it.
	    if (data.getCallAgainFlag() == 1){
		    holder.tv_one_more_order.setVisibility(View.VISIBLE);
	    }else{
		    holder.tv_one_more_order.setVisibility(View.GONE);
	    }

	    // Hiding the phone area when srvbp is empty also stops its click listener from firing,
	    // since a GONE view takes no taps.
	    if (StringUtils.isEmpty(data.getSrvbp())){
		    holder.ll_phone.setVisibility(View.GONE);
	    }else{
		    holder.ll_phone.setVisibility(View.VISIBLE);
	    }


	    // Both buttons start hidden and are shown again only in the evaluation == 1 and
	    // cancelState == 0 branch below.
	    holder.tv_comment.setVisibility(View.GONE);
	    holder.tv_report.setVisibility(View.GONE);
	    if (!StringUtils.isEmpty(data.getRequest_time())){
		    holder.ll_request_view.setVisibility(View.VISIBLE);
            // Only a trimmed value of exactly 14 characters goes through DateUtils.dateStrFormat;
            // any other length is shown trimmed but otherwise as received.
            if(data.getRequest_time().trim().length() == 14){
                holder.tv_request_time.setText(DateUtils.dateStrFormat(data.getRequest_time().trim()));
            }else{
                holder.tv_request_time.setText(data.getRequest_time().trim());
            }
	    }else{
		    holder.ll_request_view.setVisibility(View.GONE);
	    }
        data.getComfirm_status();
	    // With evaluation 1 and cancelState 0, the report button is relabelled "取消订单" but still
	    // reaches onItemReportClick, and the comment button becomes "提醒处理". Its listener is
	    // attached here, not in setUpItemEvent. With cancelState non-zero, the lottery button
	    // shows only for order_way "13" while the activity flag is on.
	    if(data.getEvalution() == 1){
		    if(data.getCancelState() == 0){
			    holder.tv_report.setVisibility(View.VISIBLE);
			    holder.tv_report.setText("取消订单");
			    holder.tv_comment.setVisibility(View.VISIBLE);
			    holder.tv_comment.setText("提醒处理");
			    holder.tv_comment.setOnClickListener(new View.OnClickListener() {
				    @Override
				    public void onClick(View view) {
					    Callback.onClick_enter(view);
					    try {
						    // The position is read when the tap happens, not captured at bind
						    // time, so the record passed on is the one at the row's current place
						    // after any insert or delete.
						    int pos1 =holder.getLayoutPosition();
						    mOnItemClickListener.onOrderRemindClick(holder.itemView, pos1, mCallerOrderData.get(pos1));
					    } finally {
						    Callback.onClick_exit();
						    SensorsDataAutoTrackHelper.trackViewOnClick(view);
					    }
				    }
			    });

		   }else {
                if("13".equals(data.getOrder_way()) && isNewOrderActivityOn){
                    holder.tv_lottery.setVisibility(View.VISIBLE);
                }else{
                    holder.tv_lottery.setVisibility(View.GONE);
                }
		   }
	    }


	    // Each of these two buttons depends on a single field: a non-empty evaluation URL shows
	    // the e-report, and a non-empty ueId shows device appraisal.
	    if (!StringUtils.isEmpty(data.getEvaluation_url())){
		    holder.tv_electric_form.setVisibility(View.VISIBLE);
	    }else{
		    holder.tv_electric_form.setVisibility(View.GONE);
	    }
	    if (!StringUtils.isEmpty(data.getUeId())){
		    holder.tv_device_appraisal.setVisibility(View.VISIBLE);
	    }else{
		    holder.tv_device_appraisal.setVisibility(View.GONE);
	    }
	    // A value of 1 shows the section; other values leave it as the layout inflated it.
	    if(data.getIsWlxSrv() == 1){
		    holder.ll_2020_order.setVisibility(View.VISIBLE);
	    }

        // StringUtils.checkEmpty wraps the icon URL before the load, and default_device is given
        // as the fallback image for the circular icon.
        GlideUtil.LoadCircleYellowImage(mContext, StringUtils.checkEmpty(data.getHead_ico_engineer()),
                R.mipmap.default_device, holder.iv_customer_icon);
	    // Runs after all visibility decisions, and attaches a fresh set of listeners to this
	    // holder on every bind.
	    setUpItemEvent(holder);

    }
    /**
     * Catches IndexOutOfBoundsException thrown while laying out children, which can occur when the
     * adapter's list and the notified changes disagree.
     */
    public static class RecyclerViewNoBugLinearLayoutManager extends LinearLayoutManager {

        public RecyclerViewNoBugLinearLayoutManager(Context context) {
            super(context);
        }

        public RecyclerViewNoBugLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public RecyclerViewNoBugLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // Only IndexOutOfBoundsException is caught, and its stack trace is printed; any other
            // exception from the layout pass still propagates.
            try {
                //布局时的越界异常只打印，不抛出
                super.onLayoutChildren(recycler, state);
            } catch (java.lang.IndexOutOfBoundsException e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Attaches listeners only when a callback is set and the list is non-empty. Each handler wraps
     * the callback between Callback.onClick_enter and onClick_exit, and the finally block makes
     * sure the exit hook and SensorsDataAutoTrackHelper tracking still run if the callback throws.
     */
    protected void setUpItemEvent(final MyViewHolder holder) {
        //如果设置了回调，则设置点击事件
        if (mOnItemClickListener != null) {
            if (mCallerOrderData != null && mCallerOrderData.size() > 0){
                // A tap on any part of the row that no child consumes reaches this listener and is
                // forwarded as onItemClick.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Callback.onClick_enter(v);
                        try {
                            int pos = holder.getLayoutPosition();
                            mOnItemClickListener.onItemClick(holder.itemView, pos, mCallerOrderData.get(pos));
                        } finally {
                            Callback.onClick_exit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }

                    }
                });
                holder.ll_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Callback.onClick_enter(view);
                        try {
                            int pos1 = holder.getLayoutPosition();
                            mOnItemClickListener.onItemPhoneClick(holder.itemView, pos1, mCallerOrderData.get(pos1));
                        } finally {
                            Callback.onClick_exit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    }
                });

                holder.tv_one_more_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Callback.onClick_enter(view);
                        try {
                            int pos1 = holder.getLayoutPosition();
                            mOnItemClickListener.onOneMoreOrderClick(holder.itemView, pos1, mCallerOrderData.get(pos1));
                        } finally {
                            Callback.onClick_exit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    }
                });
                // Whether this button reads as a report or as "取消订单", taps always go to
                // onItemReportClick; the receiver tells them apart from the record.
                holder.tv_report.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Callback.onClick_enter(view);
                        try {
                            int pos1 = holder.getLayoutPosition();
                            mOnItemClickListener.onItemReportClick(holder.itemView, pos1, mCallerOrderData.get(pos1));
                        } finally {
                            Callback.onClick_exit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    }
                });

				holder.ll_2020_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Callback.onClick_enter(view);
                        try {
                            int pos1 = holder.getLayoutPosition();
                            mOnItemClickListener.on2020OrderClick(holder.itemView, pos1, mCallerOrderData.get(pos1));
                        } finally {
                            Callback.onClick_exit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    }
                });

		        holder.tv_electric_form.setOnClickListener(new View.OnClickListener() {
			        @Override
			        public void onClick(View view) {
				        Callback.onClick_enter(view);
				        try {
					        int pos1 = holder.getLayoutPosition();
					        mOnItemClickListener.onEleReportClick(holder.itemView, pos1, mCallerOrderData.get(pos1));
				        } finally {
					        Callback.onClick_exit();
					        SensorsDataAutoTrackHelper.trackViewOnClick(view);
				        }
			        }
		        });
		        holder.tv_device_appraisal.setOnClickListener(new View.OnClickListener() {
			        @Override
			        public void onClick(View view) {
				        Callback.onClick_enter(view);
				        try {
					        int pos1 = holder.getLayoutPosition();
					        mOnItemClickListener.onDeviceAppraisalClick(holder.itemView, pos1, mCallerOrderData.get(pos1));
				        } finally {
					        Callback.onClick_exit();
					        SensorsDataAutoTrackHelper.trackViewOnClick(view);
				        }
			        }
		        });

		        holder.tv_lottery.setOnClickListener(new View.OnClickListener() {
			        @Override
			        public void onClick(View view) {
				        Callback.onClick_enter(view);
				        try {
					        int pos1 = holder.getLayoutPosition();
					        mOnItemClickListener.onLotteryClick(holder.itemView, pos1, mCallerOrderData.get(pos1));
				        } finally {
					        Callback.onClick_exit();
					        SensorsDataAutoTrackHelper.trackViewOnClick(view);
				        }
			        }
		        });

		        holder.tv_order_feedback.setOnClickListener(new View.OnClickListener() {
			        @Override
			        public void onClick(View view) {
				        Callback.onClick_enter(view);
				        try {
					        int pos1 = holder.getLayoutPosition();
					        mOnItemClickListener.onCustomerFeedback(holder.itemView, pos1, mCallerOrderData.get(pos1));
				        } finally {
					        Callback.onClick_exit();
					        SensorsDataAutoTrackHelper.trackViewOnClick(view);
				        }
			        }
		        });


            }
        }
    }
    /**
     * Passing parent with attachToRoot false lets the row take its layout params from the
     * RecyclerView, while RecyclerView attaches the view itself.
     */
    @Override
    public MyViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        //布局的加载

        View view = mInflater.inflate(R.layout.item_customer_order, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Only notifies; the caller must already have inserted the record into the shared list at this
     * position, or the count and the shown rows disagree.
     */
    public void addData(int position)
    {
        notifyItemInserted(position);
    }

    /**
     * Removes first and then notifies, so the count already matches. For example, with five items,
     * deleteData(2) moves the old item 3 to position 2. The position must be in range and the list
     * must support remove.
     */
    public void deleteData(int position)
    {
        mCallerOrderData.remove(position);
        notifyItemRemoved(position);
    }


	/**
	 * Only a bean with id 32 and value "1" turns the flag on; any other bean leaves it unchanged.
	 * The full rebind applies the lottery visibility to rows already shown.
	 */
	public void setActivityOnOrOff(ParamSettingBean paramSettingBean) {
        if(32 == paramSettingBean.getParamId() && "1".equals(paramSettingBean.getParamValue())){
            isNewOrderActivityOn = true;
        }
        notifyDataSetChanged();
	}

    private String changSate2Text(TextView holder, int status, String statusText) {
        switch (status){
            case 0:
                holder.setBackgroundResource(R.drawable.bg_radius_blue_30);
                statusText = "待接收";
                break;
            case 1:
                holder.setBackgroundResource(R.drawable.bg_radius_green_30);
                statusText = "已接收";
                break;
            case 2:
                holder.setBackgroundResource(R.drawable.bg_radius_green_30);
                break;
            case 3:
                holder.setBackgroundResource(R.drawable.bg_radius_green_30);
                break;
            case 4:
                holder.setBackgroundResource(R.drawable.bg_radius_grey_30);
                statusText = "已结束";
                break;
            default:
                statusText = "";
                break;
        }
        return statusText;
    }
}
