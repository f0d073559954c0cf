/*
 * Binds a list of WeatherBean into fixed-width forecast cards. Each card shows the shortened
 * weekday, the trimmed date, day and night icons and text, high and low temperatures, and wind.
 * Days with isBad == 1 get a warning background and an icon whose look follows the bean's active
 * flag. Taps are forwarded to the registered listener, wrapped in click-tracking calls.
 * setDataList swaps the backing list and redraws every row, which is how the host refreshes
 * highlights.
 */
package com.elvinix.devices.detail.weather.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.devices.detail.bean.WeatherBean;
import com.elvinix.devices.detail.util.WeatherUtil;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.UIUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class WeatherItemAdapter extends RecyclerView.Adapter<WeatherItemAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Computed once in the constructor. With a 1080 px screen and dp2px(16) returning 48, (1080 -
     * 48) / 5 = 206 px; integer division drops any remainder.
     */
    private int itemWidth;
    private LayoutInflater mInflater;
    /**
     * Held by reference, since the constructor and setDataList only assign it, so changes the
     * caller makes to the same beans show on the next bind.
     */
    private List<WeatherBean> mWeatherData;
    /**
     * Null until setOnItemClickListener is called; the row click handler calls it without a null
     * check, so it must be set before the user can tap.
     */
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public WeatherItemAdapter(Context context, List<WeatherBean> datas) {
        mContext = context;
        mWeatherData = datas;
        itemWidth = (ScreenUtil.getScreenWidth(mContext) - UIUtils.dp2px(16)) / 5;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mWeatherData.size();
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public WeatherItemAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_weather_item, parent, false);
        return new WeatherItemAdapter.MyViewHolder(view);
    }

    public void setDataList(List<WeatherBean> dataList) {
        this.mWeatherData = dataList;
        // Rebinds all rows rather than one, because a change to the active flag can affect any
        // day.
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final WeatherItemAdapter.MyViewHolder holder, final int position) {
        // Marks the holder as not recyclable, so RecyclerView will not hand it to another
        // position.
        holder.setIsRecyclable(false);
        final WeatherBean weatherBean = mWeatherData.get(position);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Overrides the width from the inflated layout params so each card is exactly itemWidth
        // wide.
        params.width = itemWidth;//设置宽度为(屏幕宽度-16dp)的1/5
        holder.itemView.setLayoutParams(params);
        // Both branches set the background and the warning-icon visibility, so a row never keeps
        // the look from an earlier bind.
        if (weatherBean.getIsBad() == 1) {
            holder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_weather_warning));
            if (weatherBean.getActive() == 0) {
                holder.iv_weather_warning.setImageResource(R.mipmap.ic_weather_warn_deactive);
            } else {
                holder.iv_weather_warning.setImageResource(R.mipmap.ic_weather_warn_active);
            }
            holder.iv_weather_warning.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.iv_weather_warning.setVisibility(View.GONE);
        }
        // Shortens the weekday label, for example "星期一" becomes "周一".
        holder.tv_week.setText(weatherBean.getWeek().replace("星期", "周"));
        holder.tv_date.setText(weatherBean.getDate().substring(5));
        int weatherDayIcon = WeatherUtil.getWeatherIcon(weatherBean.getTextDay());
        // A return value of 0 means no matching icon; the ImageView then keeps whatever image it
        // already shows.
        if (weatherDayIcon != 0) {
            holder.iv_weather_icon.setImageResource(weatherDayIcon);
        }
        holder.tv_weather_str.setText(weatherBean.getTextDay());
        int weatherNightIcon = WeatherUtil.getWeatherIcon(weatherBean.getTextNight());
        if (weatherNightIcon != 0) {
            holder.iv_weather_icon_night.setImageResource(weatherNightIcon);
        }
        holder.tv_weather_str_night.setText(weatherBean.getTextNight());
        holder.tv_temp_high.setText(weatherBean.getHigh() + "°");
        holder.tv_temp_low.setText(weatherBean.getLow() + "°");
        // Puts wind direction and wind value on two lines within the narrow card.
        String windInfoDay = weatherBean.getWdDay() + "\n" + weatherBean.getWcDay();
        holder.tv_wind_info_day.setText(windInfoDay);
        String windInfoNight = weatherBean.getWdNight() + "\n" + weatherBean.getWcNight();
        holder.tv_wind_info_night.setText(windInfoNight);
        // position is captured at bind time. It stays correct after setDataList because
        // notifyDataSetChanged rebinds every row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_enter(view);
                // The finally block makes the exit callback and the Sensors Data click tracking
                // run even if the listener throws.
                try {
                    mListener.onWeatherItemClick(holder.itemView, position, weatherBean);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }
        });
    }


    /**
     * Receives the tapped row view, its adapter position and the bean bound to it.
     */
    public interface OnItemClickListener {
        void onWeatherItemClick(View view, int position, WeatherBean data);
    }

    /**
     * Looks up each subview once per inflated row, so binding only sets values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_week;
        TextView tv_date;
        ImageView iv_weather_icon;
        TextView tv_weather_str;
        ImageView iv_weather_icon_night;
        TextView tv_weather_str_night;
        TextView tv_temp_high;
        TextView tv_temp_low;
        TextView tv_wind_info_day;
        TextView tv_wind_info_night;
        ImageView iv_weather_warning;

        public MyViewHolder(View view) {
            super(view);
            tv_week = view.findViewById(R.id.tv_week);
            tv_date = view.findViewById(R.id.tv_date);
            iv_weather_icon = view.findViewById(R.id.iv_weather_icon);
            tv_weather_str = view.findViewById(R.id.tv_weather_str);
            iv_weather_icon_night = view.findViewById(R.id.iv_weather_icon_night);
            tv_weather_str_night = view.findViewById(R.id.tv_weather_str_night);
            tv_temp_high = view.findViewById(R.id.tv_temp_high);
            tv_temp_low = view.findViewById(R.id.tv_temp_low);
            tv_wind_info_day = view.findViewById(R.id.tv_wind_info_day);
            tv_wind_info_night = view.findViewById(R.id.tv_wind_info_night);
            iv_weather_warning = view.findViewById(R.id.iv_weather_warning);
        }
    }
}
