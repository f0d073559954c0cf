/*
 * Renders a list of DeviceTopBean records in a RecyclerView, each row showing a round device icon
 * and a name. onCreateViewHolder inflates the row, and MyViewHolder finds its two views once.
 * onBindViewHolder fills them from the item at that position and wires clicks to the listener. The
 * listener must be set before rows bind, because only rows bound while it is non-null get click
 * handlers.
 */
package com.elvinix.devices.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.devices.list.data.DeviceTopBean;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 设备列表 关注设备 适配器
 */
public class DeviceFocusAdapter extends RecyclerView.Adapter<DeviceFocusAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<DeviceTopBean> mData;

    public DeviceFocusAdapter(Context context, List<DeviceTopBean> datas) {
        this.mContext = context;
        this.mData = datas;
        mInflater = LayoutInflater.from(context);
    }

    // define interface
    public interface OnItemClickListener {
        void onItemClick(View view, int position, DeviceTopBean item);

        void onItemLongClick(View view, int position, DeviceTopBean item);
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_device_focus_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Such holders are not pooled for reuse, so the handlers below, which capture this
        // position and item, stay tied to this row.
        holder.setIsRecyclable(false);

        // The icon is machine_ico when StringUtils.isEmpty says it is set, and picture otherwise,
        // each passed through checkEmpty first.
        final DeviceTopBean deviceBean = mData.get(position);

        //设备 图标
        if (StringUtils.isEmpty(deviceBean.getMachine_ico())) {
            //加载圆形的图片
            GlideUtil.LoadCircleYellowImage(mContext, StringUtils.checkEmpty(deviceBean.getPicture()),
                    R.mipmap.img_default_sany, holder.iv_digger);
        } else {
            //加载圆形的图片
            GlideUtil.LoadCircleYellowImage(mContext, StringUtils.checkEmpty(deviceBean.getMachine_ico()),
                    R.mipmap.img_default_sany, holder.iv_digger);
        }

        //设置昵称
        if ("".equals(StringUtils.checkEmpty(deviceBean.getMachine_nick_name()))) {
            // A nickname that equals "" after checkEmpty falls back to the serial number.
            holder.tv_nick_name.setText(deviceBean.getSerialno());
        } else {
            holder.tv_nick_name.setText(StringUtils.checkEmpty(deviceBean.getMachine_nick_name()));
        }

        // 如果设置了回调，则设置点击事件
        if (mListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The finally block makes the exit and click-tracking calls run even if the
                    // listener throws.
                    Callback.onClick_enter(v);
                    try {
                        mListener.onItemClick(holder.itemView, position, deviceBean);
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mListener.onItemLongClick(holder.itemView, position, deviceBean);
                    // Returning true consumes the long press, so the click handler does not also
                    // fire for it.
                    return true;
                }
            });
        }
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);

        // Cancels any pending Glide load into the icon so a late image cannot land on this view
        // after it is recycled.
        Glide.with(mContext).clear(holder.iv_digger);
    }

    @Override
    public int getItemCount() {
        // mData is stored without a null check, so a null list throws here.
        return mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_digger;
        TextView tv_nick_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_digger = (ImageView) itemView.findViewById(R.id.iv_digger);
            tv_nick_name = (TextView) itemView.findViewById(R.id.tv_nick_name);
        }
    }

    public void setDataList(List<DeviceTopBean> dataList) {
        // Keeps the given list by reference; notifyDataSetChanged then rebinds every visible row
        // from it.
        this.mData = dataList;
        notifyDataSetChanged();
    }
}
