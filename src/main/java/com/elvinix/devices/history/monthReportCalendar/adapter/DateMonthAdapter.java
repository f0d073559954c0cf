/*
 * Fills the cells of a calendar grid with DateEntity days, drawing each cell's day label and its
 * work hours with an "h" suffix. Cells with an empty day become blank white padding. Other cells
 * are coloured in five bands by work time, and an engine consumption row is shown only after
 * showEngineConsume() has been called. A tap on a cell goes to the registered OnItemClickListener,
 * wrapped in Dynatrace and Sensors Data click tracking.
 */
package com.elvinix.devices.history.monthReportCalendar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.devices.history.monthReportCalendar.bean.DateEntity;
import com.elvinix.util.NumberUtils;
import com.elvinix.util.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 设备月报表
 *
 */
public class DateMonthAdapter extends BaseAdapter<DateEntity> {

    private Context mContext;
    private OnItemClickListener mListener;
    /**
     * False by default. Only showEngineConsume() sets it, and no shown code clears it, so once
     * turned on it stays on for this adapter.
     */
    private boolean showEngineConsume;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public DateMonthAdapter(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Sets the flag and calls notifyDataSetChanged, so cells already on screen are redrawn with
     * the engine consumption row visible.
     */
    public void showEngineConsume() {
        this.showEngineConsume = true;
        notifyDataSetChanged();
    }

    /**
     * Only delegates to BaseAdapter.setData. It adds no behaviour of its own.
     */
    @Override
    public void setData(ArrayList<DateEntity> beanList) {
        super.setData(beanList);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final DateEntity info = getData().get(position);
        // A new cell is inflated and its child views are cached in the tag. A recycled cell reuses
        // that holder, so each property changed below must be set on every path, or it keeps the
        // previous day's value.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_month_three_parts, null);
            holder.data = convertView.findViewById(R.id.data);
            holder.workTime = convertView.findViewById(R.id.workTime);
            holder.bg = convertView.findViewById(R.id.bg);
            holder.separator = convertView.findViewById(R.id.separator);
            holder.ll_engine_consume = convertView.findViewById(R.id.ll_engine_consume);
            holder.tv_engine_consume = convertView.findViewById(R.id.tv_engine_consume);
            holder.separator_engine_consume = convertView.findViewById(R.id.separator_engine_consume);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Written before the empty-day check, which clears this text again for padding cells.
        holder.workTime.setText(NumberUtils.reservedNDecimal(1, info.workTime) + "h");

        //显示发动机耗时
        if (showEngineConsume) {
            holder.ll_engine_consume.setVisibility(View.VISIBLE);
            holder.tv_engine_consume.setText(info.engineConsume);
        } else {
            holder.ll_engine_consume.setVisibility(View.GONE);
        }

        holder.data.setText(info.day);
        // An empty day marks a padding cell. Its texts are cleared and every part is painted
        // white, but the engine consumption text and the text colours are left as they were.
        if (StringUtils.isEmpty(info.day)) {
            holder.workTime.setText("");
            holder.data.setText("");
            holder.bg.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.data.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.separator.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.ll_engine_consume.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.separator_engine_consume.setBackgroundColor(Color.parseColor("#ffffff"));

        } else {
            // The bands are: at most 0 is none, above 0 up to 4 is low, above 4 up to 8 is normal,
            // above 8 up to 12 is medium, and above 12 is high. For example, 8 hours falls in the
            // normal band, 8.1 falls in medium and 12.5 falls in high.
            if (info.workTime <= 0) {
                holder.bg.setBackgroundResource(R.drawable.shape_month_report_none);
                holder.data.setBackgroundColor(Color.parseColor("#F8F8F8"));
                holder.data.setTextColor(Color.parseColor("#666666"));
                holder.separator.setBackgroundColor(Color.parseColor("#BFBFBF"));
                holder.workTime.setTextColor(Color.parseColor("#888888"));
                holder.tv_engine_consume.setTextColor(Color.parseColor("#888888"));
                holder.separator_engine_consume.setBackgroundColor(Color.parseColor("#BFBFBF"));


            } else if (info.workTime <= 4) {
                holder.bg.setBackgroundResource(R.drawable.shape_month_report_low);
                holder.data.setBackgroundColor(Color.parseColor("#FFC667"));
                holder.data.setTextColor(Color.parseColor("#ffffff"));
                holder.separator.setBackgroundColor(Color.parseColor("#FFC667"));
                holder.workTime.setTextColor(Color.parseColor("#FFC667"));
                holder.tv_engine_consume.setTextColor(Color.parseColor("#FFC667"));
                holder.separator_engine_consume.setBackgroundColor(Color.parseColor("#FFC667"));


            } else if (info.workTime <= 8) {
                holder.bg.setBackgroundResource(R.drawable.shape_month_report_normal);
                holder.data.setBackgroundColor(Color.parseColor("#FF9F00"));
                holder.data.setTextColor(Color.parseColor("#ffffff"));
                holder.separator.setBackgroundColor(Color.parseColor("#FF9F00"));
                holder.workTime.setTextColor(Color.parseColor("#FF9F00"));
                holder.tv_engine_consume.setTextColor(Color.parseColor("#FF9F00"));
                holder.separator_engine_consume.setBackgroundColor(Color.parseColor("#FF9F00"));

            } else if (info.workTime <= 12) {
                holder.bg.setBackgroundResource(R.drawable.shape_month_report_medium);
                holder.data.setBackgroundColor(Color.parseColor("#E28D00"));
                holder.data.setTextColor(Color.parseColor("#ffffff"));
                holder.separator.setBackgroundColor(Color.parseColor("#E28D00"));
                holder.workTime.setTextColor(Color.parseColor("#E28D00"));
                holder.tv_engine_consume.setTextColor(Color.parseColor("#E28D00"));
                holder.separator_engine_consume.setBackgroundColor(Color.parseColor("#E28D00"));


            } else {
                holder.bg.setBackgroundResource(R.drawable.shape_month_report_high);
                holder.data.setBackgroundColor(Color.parseColor("#C77C00"));
                holder.data.setTextColor(Color.parseColor("#ffffff"));
                holder.separator.setBackgroundColor(Color.parseColor("#C77C00"));
                holder.workTime.setTextColor(Color.parseColor("#C77C00"));
                holder.tv_engine_consume.setTextColor(Color.parseColor("#C77C00"));
                holder.separator_engine_consume.setBackgroundColor(Color.parseColor("#C77C00"));
            }

        }
        // A new listener is attached on every bind, so its captured position and info always match
        // the day now shown in this recycled cell.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Callback.onClick_enter runs before the handler. onClick_exit and
                // trackViewOnClick run on both the normal path and the exception path, and any
                // Throwable is then rethrown unchanged.
                Callback.onClick_enter(v);
                try {
                    // The listener is optional. Without one, a tap is still tracked but does
                    // nothing else.
                    if (mListener != null) {
                        mListener.onDayClick(v, position, info);
                    }
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    throw e;
                }
            }
        });
        return convertView;
    }

    /**
     * Caches one cell's child views. It is stored in the cell's tag so getView does not repeat the
     * findViewById lookups.
     */
    public class ViewHolder {
        TextView data;
        TextView workTime;
        LinearLayout bg;
        View separator;
        LinearLayout ll_engine_consume;
        TextView tv_engine_consume;
        View separator_engine_consume;
    }

    /**
     * Reports the tapped cell view, its position and the DateEntity it was last bound to,
     * including padding cells with an empty day.
     */
    public interface OnItemClickListener {
        void onDayClick(View view, int position, DateEntity info);
    }
}
