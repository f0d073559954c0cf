/*
 * Shows a list of MachineData records as rows inflated from item_self_service_device. Each row
 * shows a title (the nickname, or the serial number when the nickname is empty), the total work
 * time, the serial number, the update time and a circular image. A row tap, a long press on the
 * serial number and a tap on the action button are each passed to an OnItemClickListener, along
 * with the row's current position and its record from dataList. The listener must be set before
 * rows are bound, because the row tap is only wired up if a listener exists at bind time.
 */
package com.elvinix.me.selfservice.operation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.util.DateUtils;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Date;
import java.util.List;

/**
 * Description : 设备列表adapter
 */

public class SelfServiceDeviceAdapter extends RecyclerView.Adapter<SelfServiceDeviceAdapter.MyViewHolder> {

    // 上下文
    private Context context;
    /**
     * Built once from the constructor's context and reused to inflate every row.
     */
    private LayoutInflater mInflater;
    /**
     * Read by position both when binding and inside the click handlers, so it must still hold the
     * tapped row's record when a click arrives.
     */
    private List<MachineData> dataList;
    private int macClass=0;


    /**
     * The list is stored by reference, so later edits to it change what getItemCount and binding
     * see, but rows are only redrawn through setDataList.
     */
    public SelfServiceDeviceAdapter(Context context, List<MachineData> dataList, int macClass) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.macClass = macClass;
    }

    //刷新
    public void setDataList(List<MachineData> dataList) {
        // Replaces the list and rebinds every row, with no per-item change events.
        this.dataList = dataList;
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list, from the constructor or setDataList, makes this throw a
        // NullPointerException.
        return dataList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.item_self_service_device, parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Marks the holder as not recyclable, so RecyclerView does not reuse it for another
        // position while it is in this state.
        holder.setIsRecyclable(false);


        MachineData machineData = dataList.get(position);

        //设备昵称
        //设备名称  设备昵称为空的时候显示设备机号
        if("".equals(StringUtils.checkEmpty(machineData.getMachine_nick_name()))){
            // When checkEmpty on the nickname gives the empty string, the serial number is shown
            // as the title instead.
            holder.title.setText(StringUtils.checkEmpty(machineData.getSerialno()));
        }else {
            holder.title.setText(StringUtils.checkEmpty(machineData.getMachine_nick_name()));
        }
        // 总工时
        if(machineData.getTotalwktime()>0){
            // Only a positive total is formatted; zero or a negative value shows a fixed "cannot
            // be determined" text instead.
            holder.date.setText("总工时："+ DateUtils.workTimeFormat(machineData.getTotalwktime()));
        }else{
            holder.date.setText("总工时：无法确定" );
        }

        //设备机号
        Date date = new Date(machineData.getDtime());
        holder.num.setText("设备机号：" + StringUtils.checkEmpty(machineData.getSerialno()));

        //更新时间
        holder.item_im_updateDate.setText("更新时间："+ TimeUtils.parseTimeChina(machineData.getUpdatetime()));

        //设备图片
        if(StringUtils.isEmpty(machineData.getMachine_ico())){
            // machine_ico takes priority; the picture field is used only when machine_ico is
            // empty, and R.mipmap.default_device is passed as the fallback image in both cases.
            GlideUtil.LoadCircleYellowImage(context, StringUtils.checkEmpty(machineData.getPicture()),  R.mipmap.default_device, holder.icon);
        }else{
            GlideUtil.LoadCircleYellowImage(context, StringUtils.checkEmpty(machineData.getMachine_ico()),  R.mipmap.default_device, holder.icon);
        }

        // The row tap is attached only if a listener was already set at bind time; rows bound
        // earlier get it only after a rebind.
        if (mOnItemClickListener != null) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        // The position is read when the tap happens, not captured at bind time, so
                        // the record passed is the one at the row's current place.
                        int pos = holder.getLayoutPosition();

                        mOnItemClickListener.onItemClick(holder.itemView, pos,dataList.get(pos));
                    } finally {
                        // This runs in finally, so the exit callback and click tracking still
                        // happen when the listener throws.
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
        }

        // Returns false, so the long press is reported to the listener but not consumed.
        holder.num.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onDeviceNoLongClick(v, pos, dataList.get(pos));
                return false;
            }
        });

        // The action button forwards to onCreateOrderClick and passes the whole row view, not the
        // button.
        holder.tv_device_action.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    int pos = holder.getLayoutPosition();

                    mOnItemClickListener.onCreateOrderClick(holder.itemView, pos,dataList.get(pos));
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });


    }


    //define interface
    public interface OnItemClickListener {
        void onItemClick(View view, int position, MachineData data);
        void onCreateOrderClick(View view, int position, MachineData data);
        void onDeviceNoLongClick(View view, int position, MachineData data);
    }
    /**
     * Stays null until setOnItemClickListener is called.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * Looks up the row's child views once per inflated row so binding can set them directly.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;//图标
        private TextView title;//标题
        private TextView num;//编号
        private TextView date;//日期
        private TextView item_im_updateDate;//更新日期
        private TextView tv_device_action;

        public MyViewHolder(View view) {
            super(view);
            icon = (ImageView)view.findViewById(R.id.item_im_deviceIcon);
            title = (TextView)view.findViewById(R.id.item_tx_deviceName);
            num = (TextView)view.findViewById(R.id.item_im_deviceNum);
            date = (TextView)view.findViewById(R.id.item_im_deviceDate);
            item_im_updateDate = (TextView)view.findViewById(R.id.item_im_updateDate);
            tv_device_action = (TextView)view.findViewById(R.id.tv_device_action);
        }
    }
}
