/*
 * Renders one card per flagged device, showing the serial number, report day, smash working time,
 * an image and an optional nickname row. Each bind also attaches handlers that pass the row's
 * position and bean to a single OnItemClickListener, which must be set before the user taps a row.
 * The three click handlers run between Callback enter and exit calls and report to
 * SensorsDataAutoTrackHelper. The long press on the serial number goes straight to the listener.
 * Data is replaced wholesale through setDataList, which triggers a full rebind.
 */
package com.elvinix.call.engineer.preorder.smash.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.call.engineer.preorder.smash.bean.SmashDeviceBean;
import com.elvinix.util.DateUtils;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class SmashDeviceAdapter extends RecyclerView.Adapter<SmashDeviceAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Held by reference; the fragment swaps it through setDataList rather than mutating it.
     */
    private List<SmashDeviceBean> mSmashDeviceData;
    private LayoutInflater mInflater;

    private OnItemClickListener mOnItemClickListener;


    /**
     * item点击监听
     */
    public interface OnItemClickListener {

        /**
         * 二级界面
         *
         * @param itemView 布局
         * @param pos      位置
         */
        void onItemClick(View itemView, int pos, SmashDeviceBean deviceBean);

        /**
         * 联系客户点击
         */
        void onCallClick(View itemView, int pos, SmashDeviceBean deviceBean);

        /**
         * 设备号长按
         */
        void onDeviceNoLongClick(View itemView, int pos, SmashDeviceBean deviceBean);

        /**
         * 创建工单
         */
        void onCreateOrderClick(View itemView, int pos, SmashDeviceBean deviceBean);
    }


    public SmashDeviceAdapter(Context context, List<SmashDeviceBean> datats) {
        mContext = context;
        // Stores the given list without copying; it must be non-null because getItemCount reads
        // its size.
        mSmashDeviceData = datats;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mSmashDeviceData.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Turns off recycling for this holder, so a holder carrying position-bound listeners is
        // not handed to another row from the pool.
        holder.setIsRecyclable(false);
        SmashDeviceBean deviceBean = mSmashDeviceData.get(position);
        holder.tv_device_num.setText(deviceBean.getSerialNo());
        // The report time is formatted to a day, and the smash working time goes through
        // workTimeFormat.
        holder.tv_smash_time.setText(TimeUtils.parseTimeDay(deviceBean.getReportTime()));
        holder.tv_smash_during.setText(DateUtils.workTimeFormat(deviceBean.getSmashWorktime()));
        // Prefers the machine icon; when it is empty the device picture is used, and checkEmpty
        // plus the default image cover a missing URL.
        if (StringUtils.isEmpty(deviceBean.getMachine_ico())) {
            GlideUtil.LoadCircleYellowImage(mContext, StringUtils.checkEmpty(deviceBean.getPicture()),
                    R.mipmap.img_default_sany, holder.iv_digger);
        } else {
            GlideUtil.LoadCircleYellowImage(mContext, StringUtils.checkEmpty(deviceBean.getMachine_ico()),
                    R.mipmap.img_default_sany, holder.iv_digger);
        }

        // An empty nickname hides the whole nickname row rather than showing a blank label.
        if (StringUtils.isEmpty(deviceBean.getMacNickName())) {
            holder.ll_device_nickname.setVisibility(View.GONE);
        } else {
            holder.ll_device_nickname.setVisibility(View.VISIBLE);
            holder.tv_device_nickname.setText(deviceBean.getMacNickName());
        }

        // Listeners are re-attached on every bind so they capture the current position.
        setUpItemEvent(holder, position);

    }

    /**
     * Each handler reads the bean again from the current list at the captured position, so it sees
     * whatever list setDataList last installed; a null listener throws on the first tap.
     */
    protected void setUpItemEvent(final MyViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                // The try and catch make sure onClick_exit and the tracking call run even when the
                // listener throws, after which the error is rethrown unchanged.
                try {
                    mOnItemClickListener.onItemClick(v, position, mSmashDeviceData.get(position));
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    throw e;
                }
            }
        });

        holder.tv_device_num.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mOnItemClickListener.onDeviceNoLongClick(v, position, mSmashDeviceData.get(position));
                // Returns false, so the long press is reported as not consumed.
                return false;
            }
        });

        //联系客户
        holder.tv_call_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    mOnItemClickListener.onCallClick(v, position, mSmashDeviceData.get(position));
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    throw e;
                }
            }
        });

        //创建工单
        holder.tv_create_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    mOnItemClickListener.onCreateOrderClick(v, position, mSmashDeviceData.get(position));
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    throw e;
                }
            }
        });

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, because RecyclerView attaches the
        // row itself.
        View view = mInflater.inflate(R.layout.item_pre_order_smash, parent, false);
        return new MyViewHolder(view);
    }


    /**
     * Looks up the row's child views once per inflation so binding does not search the layout
     * again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_device_num;

        TextView tv_smash_time;

        TextView tv_smash_during;

        ImageView iv_digger;

        LinearLayout ll_device_nickname;

        TextView tv_device_nickname;

        TextView tv_call_customer;

        TextView tv_create_order;

        public MyViewHolder(View view) {
            super(view);
            tv_device_num = (TextView) view.findViewById(R.id.tv_device_num);
            tv_smash_time = (TextView) view.findViewById(R.id.tv_smash_time);
            tv_smash_during = (TextView) view.findViewById(R.id.tv_smash_during);
            iv_digger = (ImageView) view.findViewById(R.id.iv_digger);
            ll_device_nickname = (LinearLayout) view.findViewById(R.id.ll_device_nickname);
            tv_device_nickname = (TextView) view.findViewById(R.id.tv_device_nickname);
            tv_call_customer = (TextView) view.findViewById(R.id.tv_call_customer);
            tv_create_order = (TextView) view.findViewById(R.id.tv_create_order);
        }
    }


    /**
     * 增加数据
     *
     * @param position 数据位置
     */
    public void addData(int position) {
        // Only signals the insertion; the caller must already have put the item into the list at
        // that position, otherwise the item count and the notified range disagree.
        notifyItemInserted(position);
    }


    public void setDataList(List<SmashDeviceBean> dataList) {
        this.mSmashDeviceData = dataList;
        // Replaces the backing list and redraws every row, without animating individual changes.
        notifyDataSetChanged();
    }
}
