/*
 * Shows a list of fault alarm pre-orders in a RecyclerView, one row per PreOrderBean in a list
 * shared with the caller. onCreateViewHolder inflates the row layout, and MyViewHolder looks up
 * its views once. onBindViewHolder fills those views from the bean at that position, then attaches
 * listeners through setUpItemEvent. Each listener forwards the view, position and bean to a single
 * OnItemClickListener, so the screen that owns the adapter handles every action. setDataList swaps
 * the list and redraws it, while addData only reports an insert into the current list.
 */
package com.elvinix.call.engineer.preorder.fault.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.call.engineer.preorder.forum.bean.PreOrderBean;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class FaultOrderAdapter extends RecyclerView.Adapter<FaultOrderAdapter.MyViewHolder> {

    /**
     * Held by reference and not copied, so changes the caller makes to its list show up here once
     * the adapter is notified.
     */
    private List<PreOrderBean> mData;
    private LayoutInflater mInflater;
    private Context mContext;

    public FaultOrderAdapter(Context context, List<PreOrderBean> datas) {
        this.mContext = context;
        this.mData = datas;
        this.mInflater = LayoutInflater.from(context);

    }

    /**
     * Must be set before any row is tapped or long-pressed, since every handler calls it without a
     * null check.
     */
    private OnItemClickListener mOnItemClickListener;


    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public int getItemCount() {
        // mData must not be null here, because size() is called on it directly.
        return mData.size();
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Marks this holder as not recyclable, so RecyclerView does not return it to the pool for
        // reuse while the flag is off.
        holder.setIsRecyclable(false);
        PreOrderBean preOrderBean = mData.get(position);
        holder.tv_device_num.setText(preOrderBean.getSerial_no());
        // The nickname line is hidden when the nickname is empty and shown with its text
        // otherwise. Both branches set visibility, so a holder never keeps the state from an
        // earlier row.
        if (StringUtils.isEmpty(preOrderBean.getNick_name())) {
            holder.ll_device_nickname.setVisibility(View.GONE);
        } else {
            holder.ll_device_nickname.setVisibility(View.VISIBLE);
            holder.tv_device_nickname.setText(preOrderBean.getNick_name());
        }

        // The alarm code passes through checkEmpty before the ">>" suffix is added, so code E102
        // shows as "E102>>".
        holder.tv_fault_code.setText(StringUtils.checkEmpty(preOrderBean.getAlarm_code()) + ">>");//故障码
        // setFlags replaces all paint flags with the underline flag alone, which also clears
        // anti-aliasing, so the next line turns it back on.
        holder.tv_fault_code.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        holder.tv_fault_code.getPaint().setAntiAlias(true);//抗锯齿

        holder.tv_time.setText(TimeUtils.parseTimeChina(preOrderBean.getCreate_time()));//报警时间

        // Uses the machine icon when present and falls back to the picture field only when the
        // icon is empty. Both calls pass the same default image and the same target view.
        if (StringUtils.isEmpty(preOrderBean.getMachine_ico())) {
            GlideUtil.LoadCircleYellowImage(mContext,
                    StringUtils.checkEmpty(preOrderBean.getPicture()),
                    R.mipmap.img_default_sany, holder.iv_digger);
        } else {
            GlideUtil.LoadCircleYellowImage(mContext,
                    StringUtils.checkEmpty(preOrderBean.getMachine_ico()),
                    R.mipmap.img_default_sany, holder.iv_digger);
        }

        // The feedback button gets the same fixed label on every bind.
        holder.tv_feedback.setText("暂不处理");
        // Listeners are attached after the data is set, and each one captures this bind's position
        // to read the bean back from mData when it fires.
        setUpItemEvent(holder, position);

    }

    //为item设置监听
    protected void setUpItemEvent(final MyViewHolder holder, final int position) {

        //设置不同状态的监听
        // item点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                // The try/finally makes the exit callback and the click tracking run even when the
                // listener throws.
                try {
                    mOnItemClickListener.onItemClick(v, position, mData.get(position));
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        // The device number responds to a long press only; it has no click handler of its own
        // here.
        holder.tv_device_num.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mOnItemClickListener.onDeviceNoLongClick(v, position, mData.get(position));
                // Returns false, so the long press is reported as not consumed.
                return false;
            }
        });

        // The call, fault code, feedback and create-order buttons each go to their own listener
        // method, wrapped in the same enter, exit and tracking steps as the row click.
        holder.tv_call_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_enter(view);
                try {
                    mOnItemClickListener.onCallClick(view, position, mData.get(position));
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }
        });

        holder.tv_fault_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_enter(view);
                try {
                    mOnItemClickListener.onAlarmCodeClick(view, position, mData.get(position));
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }
        });

        holder.tv_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    mOnItemClickListener.onCheckFeedbackClick(v, position, mData.get(position));
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        holder.tv_create_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    mOnItemClickListener.onCreateOrderClick(v, position, mData.get(position));
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

    }

    //Item的回调监听
    public interface OnItemClickListener {
        void onItemClick(View view, int position, PreOrderBean spareOrder);//处理

        void onDeviceNoLongClick(View view, int position, PreOrderBean spareOrder);//长按设备编号

        void onCallClick(View view, int position, PreOrderBean spareOrder);//拨打电话

        void onAlarmCodeClick(View view, int position, PreOrderBean spareOrder);//故障码点击事件

        void onCheckFeedbackClick(View view, int position, PreOrderBean spareOrder);//点击暂不处理

        void onCreateOrderClick(View view, int position, PreOrderBean spareOrder);//创建工单
    }

    /**
     * 重写RecyclerView中用来创建ViewHolder实例的onCreateViewHolder()，
     * 然后把加载好的布局传入到ViewHolder的构造函数中，最后将ViewHolder的实例返回
     *
     * @param parent   父布局
     * @param viewType 子条目的类型
     * @return 新建的ViewHolder
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View view = mInflater.inflate
                (R.layout.item_pre_order_fault, parent, false);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_digger; //工程机械头像
        TextView tv_device_num; //设备编号

        TextView tv_fault_code; //故障码
        TextView tv_time; //时间
        TextView tv_call_customer;//呼叫客户

        TextView tv_feedback;//反馈
        TextView tv_create_order;//创建工单

        LinearLayout ll_device_nickname;
        TextView tv_device_nickname;//设备备注

        public MyViewHolder(View view) {
            super(view);
            // The lookups run once per holder, so each bind reuses these references instead of
            // searching the view tree again.
            iv_digger = (ImageView) view.findViewById(R.id.iv_digger);
            tv_device_num = (TextView) view.findViewById(R.id.tv_device_num);

            tv_fault_code = (TextView) view.findViewById(R.id.tv_fault_code);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_call_customer = (TextView) view.findViewById(R.id.tv_call_customer);
            tv_feedback = (TextView) view.findViewById(R.id.tv_feedback);
            tv_create_order = (TextView) view.findViewById(R.id.tv_create_order);
            ll_device_nickname = (LinearLayout) view.findViewById(R.id.ll_device_nickname);
            tv_device_nickname = (TextView) view.findViewById(R.id.tv_device_nickname);
        }
    }

    /**
     * Only sends the notice. The bean must already be inserted at this index in the list the
     * adapter holds, or the item count and the notice disagree.
     */
    public void addData(int position) {//添加新条目
        notifyItemInserted(position);
    }

    public void setDataList(List<PreOrderBean> dataList) {
        // Replaces the held list with the new reference; later changes to the old list no longer
        // reach the adapter.
        this.mData = dataList;
        // Rebinds every row at once, with no per-item change notices.
        notifyDataSetChanged();
    }


}
