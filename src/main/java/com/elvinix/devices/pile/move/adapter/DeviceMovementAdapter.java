/*
 * Fills a RecyclerView with one row per DeviceMovingBean, showing its report time, its distance in
 * kilometres and an underlined details label. Rows alternate between two background colours by
 * position. A tap anywhere on a row hands the view, the position and that row's bean to the
 * listener set through setOnItemClickListener; without a listener, the tap only runs the tracking
 * calls. setDataList swaps in a new list and rebinds every row.
 */
package com.elvinix.devices.pile.move.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.devices.pile.move.bena.DeviceMovingBean;
import com.elvinix.util.NumberUtils;
import com.elvinix.util.TimeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class DeviceMovementAdapter extends RecyclerView.Adapter<DeviceMovementAdapter.MyViewHolder> {

    private List<DeviceMovingBean> mData;
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * Optional; it is checked for null on each tap.
     */
    private DeviceMovementAdapter.OnItemClickListener mListener;

    public void setOnItemClickListener(DeviceMovementAdapter.OnItemClickListener listener) {
        this.mListener = listener;
    }

    public DeviceMovementAdapter(Context context, List<DeviceMovingBean> datas) {
        mContext = context;
        mData = datas;
        mInflater = LayoutInflater.from(context);
    }

    public void setDataList(List<DeviceMovingBean> dataList) {
        mData = dataList;
        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_device_move_item, parent, false);
        return new DeviceMovementAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Marks the holder as not recyclable, so RecyclerView does not hand it to another position
        // while this flag is false.
        holder.setIsRecyclable(false);
        final DeviceMovingBean operatorWarningBean = mData.get(position);
        // Even positions get the light grey and odd ones white, so rows 0 and 2 share a shade and
        // row 1 differs.
        if (position % 2 == 0) {
            holder.ll_main_view.setBackgroundColor(Color.parseColor("#FAFAFA"));
        } else {
            holder.ll_main_view.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        holder.tv_time.setText(TimeUtils.parseTimeChina(operatorWarningBean.getReporttime()));
        // The distance is cast to double before dividing so the fraction survives. For example,
        // 1234 becomes 1.234, which is formatted with 2 as the decimal count and suffixed with km;
        // integer division would give 1. getDistance is unboxed here, so a null distance is not
        // allowed.
        holder.tv_type.setText(NumberUtils.reservedNDecimal(2,(double) operatorWarningBean.getDistance()/1000) +"km");
        holder.tv_event.setText("查看详情");
        // setFlags replaces all of the paint's flags with the underline flag alone, which is why
        // anti-aliasing is switched back on in the next line.
        holder.tv_event.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        holder.tv_event.getPaint().setAntiAlias(true);

        //添加点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    // The bean is captured at bind time, so the listener receives the same object
                    // this row displayed.
                    if (mListener != null) {
                        mListener.onItemClick(v, position, operatorWarningBean);
                    }
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    throw e;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_time, tv_type, tv_event;
        private LinearLayout ll_main_view;

        public MyViewHolder(View convertView) {
            super(convertView);
            ll_main_view = (LinearLayout) convertView.findViewById(R.id.ll_main_view);
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            tv_event = (TextView) convertView.findViewById(R.id.tv_event);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, DeviceMovingBean fencingInfoBean);
    }
}
