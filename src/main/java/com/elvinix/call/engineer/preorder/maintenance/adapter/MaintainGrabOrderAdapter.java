/*
 * Binds a list of GrabOrderBean into maintenance grab-order rows: it fills device and customer
 * text, shows optional sections only when their values exist, colours a status badge by level, and
 * builds a nested horizontal list of extras for each row. Every tap is forwarded to one optional
 * OnItemClickListener together with the row's bind-time position and bean. Each click handler is
 * bracketed by Dynatrace enter/exit calls and ends with Sensors click tracking. The data list is
 * shared by reference with the caller, and setDataList swaps it and rebinds every row.
 */
package com.elvinix.call.engineer.preorder.maintenance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.call.onekey.adapter.ExtraAdapter;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.PreOrderExtrasBean;
import com.elvinix.util.DateUtils;
import com.elvinix.util.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * Rows are always inflated from one layout, so onCreateViewHolder ignores viewType, and
 * getItemCount is just the size of the list.
 */
public class MaintainGrabOrderAdapter extends RecyclerView.Adapter<MaintainGrabOrderAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied: getItemCount and onBindViewHolder read it directly, so a
     * caller that mutates it must call a notify method itself, while setDataList swaps it and
     * rebinds everything.
     */
    private List<GrabOrderBean> mData;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * May stay null; every click handler checks it first, so without a listener a tap is only
     * tracked and does nothing else.
     */
    private OnItemClickListener mOnItemClickListener;

    public MaintainGrabOrderAdapter(Context context, List<GrabOrderBean> data) {
        this.mContext = context;
        this.mData = data;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Keeps this holder out of the recycle pool, so a row's views are not handed to a
        // different item, and each new row needs its own inflate.
        holder.setIsRecyclable(false);
        GrabOrderBean grabOrderBean = mData.get(position);
        holder.tv_device_no.setText(grabOrderBean.getSerialNo());
        // 累计工时
        try {
            // The work time string passes through StringUtils.checkEmpty and is parsed as a float,
            // so "12.5" gives 12.5f for DateUtils.workTimeFormat; any parse failure is swallowed
            // and the text view keeps whatever it already showed.
            float orderWorkTimeCount = Float.parseFloat(StringUtils.checkEmpty(grabOrderBean.getTotalWorktime()));
            holder.tv_total_work_time.setText(DateUtils.workTimeFormat(orderWorkTimeCount));
        } catch (Exception e) {

        }
        // 维保步骤
        holder.tv_maintain_step.setText(grabOrderBean.getMaintainStep() + " 小时");
        // 设备地址
        if (!StringUtils.isEmpty(grabOrderBean.getDeviceAddress())) {
            holder.ll_device_location.setVisibility(View.VISIBLE);
            holder.tv_device_location.setText(grabOrderBean.getDeviceAddress());
        } else {
            holder.ll_device_location.setVisibility(View.GONE);
        }
        // 设备昵称
        if (StringUtils.isEmpty(grabOrderBean.getMachineNickName())) {
            holder.ll_nick_name.setVisibility(View.GONE);
        } else {
            holder.ll_nick_name.setVisibility(View.VISIBLE);
            holder.tv_nick_name.setText(grabOrderBean.getMachineNickName());
        }
        // Distance and customer name are cleared to "" when empty rather than hidden, so their
        // rows keep their place in the layout.
        if (StringUtils.isEmpty(grabOrderBean.getNavigateDistance())) {
            holder.tv_distance.setText("");
        } else {
            holder.tv_distance.setText(grabOrderBean.getNavigateDistance());
        }
        if (StringUtils.isEmpty(grabOrderBean.getUserName())) {
            holder.tv_customer_name.setText("");
        } else {
            holder.tv_customer_name.setText(grabOrderBean.getUserName());
        }

        // Captures the bind-time position and bean, so onItemClick, onSisClickListener and
        // onCallPreviousEngineer get these values rather than a position looked up at click time.
        holder.ll_main_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClick_enter and onClick_exit bracket the listener call, and the finally block
                // runs the exit and the Sensors tracking even if the listener throws.
                Callback.onClick_enter(v);
                try {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position, grabOrderBean);
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        holder.tv_sis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onSisClickListener(v, position, grabOrderBean);
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        if (StringUtils.isEmpty(grabOrderBean.getCreateAt())) {
            holder.ll_device_first_create.setVisibility(View.GONE);
        } else {
            holder.ll_device_first_create.setVisibility(View.VISIBLE);
            holder.tv_device_first_create.setText(grabOrderBean.getCreateAt());
        }
        // 上次维保联系信息
        if (!StringUtils.isEmpty(grabOrderBean.getLastContactSrvName())) {
            holder.ll_previous_contact_info.setVisibility(View.VISIBLE);
            holder.tv_previous_contact_info.setText(grabOrderBean.getLastContactSrvName() + "(" + StringUtils.checkEmpty(grabOrderBean.getLastContactTime()) + ")");
            if (!StringUtils.isEmpty(grabOrderBean.getLastContactSrvVirtualTel())) {
                holder.iv_call_previous_contact.setVisibility(View.VISIBLE);
            }
        }

        // The contact text and the call icon both report onCallPreviousEngineer with the same
        // position and bean, so either tap gives the listener the same callback.
        holder.tv_previous_contact_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onCallPreviousEngineer(v, position, grabOrderBean);
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        holder.iv_call_previous_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onCallPreviousEngineer(v, position, grabOrderBean);
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

        // Badge by level: null hides it, 0 shows green "抢先下单", 1 shows yellow "立即下单", and any
        // other value, such as 2 or -1, falls through to red "即将超期".
        if (grabOrderBean.getLevel() != null) {
            holder.tv_maintain_state.setVisibility(View.VISIBLE);
            if (grabOrderBean.getLevel() == 0) {
                holder.tv_maintain_state.setBackgroundResource(R.drawable.shape_border_green_bg);
                holder.tv_maintain_state.setText("抢先下单");
                holder.tv_maintain_state.setTextColor(Color.parseColor("#64cc6d"));
            } else if (1 == grabOrderBean.getLevel()) {
                holder.tv_maintain_state.setBackgroundResource(R.drawable.shape_border_yellow_bg);
                holder.tv_maintain_state.setText("立即下单");
                holder.tv_maintain_state.setTextColor(Color.parseColor("#f4ad40"));
            } else {
                holder.tv_maintain_state.setBackgroundResource(R.drawable.shape_border_red_bg);
                holder.tv_maintain_state.setText("即将超期");
                holder.tv_maintain_state.setTextColor(Color.parseColor("#ff2800"));
            }
        } else {
            holder.tv_maintain_state.setVisibility(View.GONE);
        }

        // The fee icon appears only for the exact string "1"; null or any other value hides it.
        if ("1".equals(grabOrderBean.getSpotCheck())) {
            holder.iv_fee.setVisibility(View.VISIBLE);
        } else {
            holder.iv_fee.setVisibility(View.GONE);
        }

        // Hidden first and shown again only when the bean has at least one extra, so a null or
        // empty extras list leaves the section hidden.
        holder.ll_order_extra_tips.setVisibility(View.GONE);
        if (grabOrderBean.getExtras() != null && grabOrderBean.getExtras().size() > 0) {
            holder.ll_order_extra_tips.setVisibility(View.VISIBLE);
            // A new ExtraAdapter and layout manager are built each time a row with extras is
            // bound.
            ExtraAdapter extraAdapter = new ExtraAdapter(mContext, grabOrderBean.getExtras());
            extraAdapter.setOnItemClickListener(new ExtraAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, PreOrderExtrasBean bean) {
                    if (mOnItemClickListener != null) {
                        // Extras taps forward only the tip text, with position fixed at 0 rather
                        // than the extra's index or the row's index.
                        mOnItemClickListener.onOrderExtraClickListener(view, 0, bean.getTips());
                    }
                }
            });
            LinearLayoutManager gridLayoutManager = new LinearLayoutManager(mContext);
            gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // 使RecyclerView保持倒序
            gridLayoutManager.setReverseLayout(true);

            holder.rv_extra_list.setAdapter(extraAdapter);
            holder.rv_extra_list.setLayoutManager(gridLayoutManager);
            // A null item animator turns off item change animations in the nested list.
            holder.rv_extra_list.setItemAnimator(null);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed so
        // that the layout's params resolve against it.
        View view = mInflater.inflate(R.layout.item_maintain_grab_item, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Looks up each child view once at creation so binding does not repeat findViewById; view and
     * itemView are the same object here because super stores view as itemView.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_device_no;
        TextView tv_nick_name;
        TextView tv_total_work_time;
        TextView tv_maintain_step;
        TextView tv_device_location;
        LinearLayout ll_nick_name;
        LinearLayout ll_device_location;
        LinearLayout ll_main_view;
        TextView tv_maintain_state;
        TextView tv_sis;
        LinearLayout ll_customer_name;
        TextView tv_customer_name;
        TextView tv_distance;
        LinearLayout ll_device_first_create;
        TextView tv_device_first_create;
        LinearLayout ll_previous_contact_info;
        TextView tv_previous_contact_info;
        ImageView iv_call_previous_contact;
        ImageView iv_fee;
        RecyclerView rv_extra_list;

        LinearLayout ll_order_extra_tips;

        public MyViewHolder(@NonNull View view) {
            super(view);
            tv_device_no = view.findViewById(R.id.tv_device_no);
            tv_nick_name = view.findViewById(R.id.tv_nick_name);
            tv_total_work_time = view.findViewById(R.id.tv_total_work_time);
            tv_maintain_step = view.findViewById(R.id.tv_maintain_step);
            tv_device_location = view.findViewById(R.id.tv_device_location);
            ll_nick_name = view.findViewById(R.id.ll_nick_name);
            ll_device_location = view.findViewById(R.id.ll_device_location);
            ll_main_view = itemView.findViewById(R.id.ll_main_view);
            tv_maintain_state = itemView.findViewById(R.id.tv_maintain_state);
            tv_sis = itemView.findViewById(R.id.tv_sis);
            ll_customer_name = view.findViewById(R.id.ll_customer_name);
            tv_customer_name = itemView.findViewById(R.id.tv_customer_name);
            tv_distance = itemView.findViewById(R.id.tv_distance);

            ll_device_first_create = itemView.findViewById(R.id.ll_device_first_create);
            tv_device_first_create = itemView.findViewById(R.id.tv_device_first_create);

            ll_previous_contact_info = itemView.findViewById(R.id.ll_previous_contact_info);
            tv_previous_contact_info = itemView.findViewById(R.id.tv_previous_contact_info);
            iv_call_previous_contact = itemView.findViewById(R.id.iv_call_previous_contact);

            iv_fee = itemView.findViewById(R.id.iv_fee);
            ll_order_extra_tips = itemView.findViewById(R.id.ll_order_extra_tips);
            rv_extra_list = itemView.findViewById(R.id.rv_extra_list);
        }
    }

    /**
     * 通知指定位置已插入数据
     *
     * @param position
     */
    public void addData(int position) {
        //添加动画
        notifyItemInserted(position);
    }

    /**
     * Replaces the list reference and triggers a full rebind, after which the previous list is no
     * longer read.
     */
    public void setDataList(List<GrabOrderBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    /**
     * Callbacks for a row tap, the sis label, the previous-contact text or icon, and an extras
     * tip; they are called from view click handlers, so they run on the UI thread.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, GrabOrderBean bean);

        void onCallPreviousEngineer(View view, int position, GrabOrderBean bean);

        void onSisClickListener(View view, int position, GrabOrderBean bean);

        /**
         * Receives the tip text of the tapped extra, and this adapter always passes 0 as its
         * position.
         */
        void onOrderExtraClickListener(View view, int position, String text);
    }
}
