/*
 * Builds a schedule list in which each row is one date, and that date's schedule items are
 * inflated during binding into two columns: order cards in ll_schedule_item and colored order-type
 * labels in ll_order_type. The label column gets spacer views sized from the measured height of
 * the preceding card. A tap on a card's phone area goes to the registered OnItemClickListener.
 */
package com.elvinix.call.engineer.schedule.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.call.engineer.schedule.bean.EngineerScheduleBean;
import com.elvinix.call.engineer.schedule.bean.EngineerScheduleItemBean;
import com.elvinix.util.UIUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class EngineerScheduleAdapter extends RecyclerView.Adapter<EngineerScheduleAdapter.MyViewHolder> {

    /**
     * Stored by reference, not copied; getItemCount reads its size, so it must not be null.
     */
    private List<EngineerScheduleBean> dataList;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mListener;

    public EngineerScheduleAdapter(Context context, List<EngineerScheduleBean> data) {
        mContext = context;
        dataList = data;
        mInflater = LayoutInflater.from(context);
    }

    public void setDataList(List<EngineerScheduleBean> data) {
        dataList = data;
        notifyDataSetChanged();
    }

    /**
     * Must be set before any phone area is tapped, since the click handler calls mListener without
     * a null check.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_engineer_calendar_schedule_item, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Binding only appends child views, so a reused holder would stack the old orders under
        // the new ones; opting out of recycling gives each bind a fresh holder.
        holder.setIsRecyclable(false);
        final EngineerScheduleBean bean = dataList.get(position);

        holder.tv_schedule_time.setText(bean.getDateStr());

        // INVISIBLE keeps the column's space for dates without orders; the loop makes it VISIBLE
        // once an item exists.
        holder.ll_order_type.setVisibility(View.INVISIBLE);
        int itemHeight = 0;//定位线y轴坐标
        if (bean.getScheduleData() != null && bean.getScheduleData().size() > 0) {
            for (int i = 0; i < bean.getScheduleData().size(); i++) {
                final EngineerScheduleItemBean scheduleItemBean = bean.getScheduleData().get(i);

                //订单列表item
                View orderItemView = mInflater.inflate(R.layout.item_engineer_calendar_schedule_order_item, null);
                LinearLayout ll_order_item = orderItemView.findViewById(R.id.ll_order_item);
                LinearLayout ll_phone = orderItemView.findViewById(R.id.ll_phone);
                RelativeLayout rl_order_item = orderItemView.findViewById(R.id.rl_order_item);

                TextView tv_order_no = orderItemView.findViewById(R.id.tv_order_no);
                TextView tv_request_time = orderItemView.findViewById(R.id.tv_request_time);
                TextView tv_device_no = orderItemView.findViewById(R.id.tv_device_no);
                TextView tv_device_location = orderItemView.findViewById(R.id.tv_device_location);

                holder.ll_order_type.setVisibility(View.VISIBLE);
                // Inserting 11 after the hash adds a low alpha, e.g. "#FF6600" becomes
                // "#11FF6600", a faint tint. getColor must return a non-null "#RRGGBB" string, or
                // parseColor throws.
                rl_order_item.setBackgroundColor(Color.parseColor(scheduleItemBean.getColor().replace("#", "#11")));
                rl_order_item.setVisibility(View.VISIBLE);
                tv_order_no.setText(scheduleItemBean.getSrvNo());
                tv_request_time.setText(scheduleItemBean.getStartTime());
                tv_device_no.setText(scheduleItemBean.getSerialNo());
                tv_device_location.setText(scheduleItemBean.getAddress());


                //订单类型item

                View orderTypeItemView = mInflater.inflate(R.layout.item_engineer_calendar_schedule_order_type_item, null);
                LinearLayout ll_order_type_bg = orderTypeItemView.findViewById(R.id.ll_order_type_bg);
                TextView tv_order_type = orderTypeItemView.findViewById(R.id.tv_order_type);
                ll_order_type_bg.setBackgroundColor(Color.parseColor(scheduleItemBean.getColor().replace("#", "#11")));
                tv_order_type.setTextColor(Color.parseColor(scheduleItemBean.getColor()));
                tv_order_type.setText(scheduleItemBean.getProcessTypeTxt());

                // From the second item on, an 8dp gap precedes each card and a 40dp-wide spacer of
                // height itemHeight precedes each label.
                if (i != 0) {
                    View view = new View(mContext);
                    ViewGroup.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dp2px(8));
                    view.setLayoutParams(viewLayoutParams);
                    holder.ll_schedule_item.addView(view);

                    View _view = new View(mContext);
                    ViewGroup.LayoutParams _viewLayoutParams = new LinearLayout.LayoutParams(UIUtils.dp2px(40), itemHeight);
                    _view.setLayoutParams(_viewLayoutParams);
                    holder.ll_order_type.addView(_view);
                }

                holder.ll_schedule_item.addView(orderItemView);
                holder.ll_order_type.addView(orderTypeItemView);

                // The card is not laid out yet, so unbounded specs are used to get its natural
                // height.
                orderItemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int height = orderItemView.getMeasuredHeight();

                // Example: with dp2px(8) at 24 and a 300px first card, itemHeight is 300 + 24 × 1
                // = 324, which gives the second label a 324px spacer. A 280px second card then
                // yields 280 + 24 × 2 = 328 for the third.
                itemHeight = height + (UIUtils.dp2px(8) * (i + 1));

                // position and scheduleItemBean are captured at bind time; the finally block runs
                // the monitoring exit and click tracking even if the listener throws.
                ll_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Callback.onClick_enter(view);
                        try {
                            mListener.onPhoneCallClick(holder.itemView, position, scheduleItemBean);
                        } finally {
                            Callback.onClick_exit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    }
                });
            }

        }


    }

    @Override
    public void onViewRecycled(@NonNull MyViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds the date text and the two columns that onBindViewHolder appends to.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_schedule_item;
        private TextView tv_schedule_time;
        private LinearLayout ll_order_type;

        public MyViewHolder(View convertView) {
            super(convertView);
            tv_schedule_time = convertView.findViewById(R.id.tv_schedule_time);
            ll_schedule_item = convertView.findViewById(R.id.ll_schedule_item);
            ll_order_type = convertView.findViewById(R.id.ll_order_type);
        }
    }


    /**
     * Receives the row's root view, its position at bind time and the tapped schedule item.
     */
    public interface OnItemClickListener {
        void onPhoneCallClick(View view, int position, EngineerScheduleItemBean bean);
    }
}
