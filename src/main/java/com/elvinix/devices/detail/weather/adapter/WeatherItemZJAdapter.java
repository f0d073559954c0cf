/*
 * Binds a list of WeatherDayItemBean into the same fixed-width forecast cards, using its own row
 * layout. Compared with the WeatherBean adapter, it hides the weekday label. The date is formatted
 * from fxDate as "MM-dd", icons are looked up by icon code through WeatherPictureTool, and wind
 * scales get a "级" suffix. There is no warning state and no highlight. setDataList replaces the
 * backing list and redraws every row.
 */
package com.elvinix.devices.detail.weather.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.devices.detail.bean.weather.WeatherDayItemBean;
import com.elvinix.devices.detail.weather.util.WeatherPictureTool;
import com.elvinix.util.DateUtils;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.UIUtils;

import java.util.List;

public class WeatherItemZJAdapter extends RecyclerView.Adapter<WeatherItemZJAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Set once in the constructor as (screen width - dp2px(16)) / 5, truncated by integer
     * division, so five cards span the usable width.
     */
    private int itemWidth;
    private LayoutInflater mInflater;
    /**
     * Held by reference; setDataList replaces it without copying.
     */
    private List<WeatherDayItemBean> mWeatherData;
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public WeatherItemZJAdapter(Context context, List<WeatherDayItemBean> datas) {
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
    public WeatherItemZJAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_weather_zj_item, parent, false);
        return new WeatherItemZJAdapter.MyViewHolder(view);
    }

    public void setDataList(List<WeatherDayItemBean> dataList) {
        this.mWeatherData = dataList;
        // Redraws every row, since the whole list may have changed.
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final WeatherItemZJAdapter.MyViewHolder holder, final int position) {
        // Marks the holder as not recyclable, so RecyclerView will not reuse it for another
        // position.
        holder.setIsRecyclable(false);
        final WeatherDayItemBean weatherBean = mWeatherData.get(position);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Overrides the inflated width so every card is exactly itemWidth wide.
        params.width = itemWidth;//设置宽度为(屏幕宽度-16dp)的1/5
        holder.itemView.setLayoutParams(params);
        // The weekday row is hidden; the formatted date is the only day label on this card.
        holder.tv_week.setVisibility(View.GONE);
        // fxDate goes through DateUtils.timeStamp2Date with the pattern "MM-dd", so only month and
        // day are shown.
        holder.tv_date.setText(DateUtils.timeStamp2Date(weatherBean.getFxDate(), "MM-dd"));
        // Icons are chosen from the bean's icon code, not its text. A result of 0 means no match,
        // and the ImageView keeps its current image.
        int weatherDayIcon = WeatherPictureTool.getWeatherPicture(weatherBean.getIconDay());
        if (weatherDayIcon != 0) {
            holder.iv_weather_icon.setImageResource(weatherDayIcon);
        }
        holder.tv_weather_str.setText(weatherBean.getTextDay());
        int weatherNightIcon = WeatherPictureTool.getWeatherPicture(weatherBean.getIconNight());
        if (weatherNightIcon != 0) {
            holder.iv_weather_icon_night.setImageResource(weatherNightIcon);
        }
        holder.tv_weather_str_night.setText(weatherBean.getTextNight());
        // Appends a degree sign to the raw maximum and minimum values.
        holder.tv_temp_high.setText(weatherBean.getTempMax() + "°");
        holder.tv_temp_low.setText(weatherBean.getTempMin() + "°");
        // Direction and scale sit on two lines with "级" appended, for example a direction "东风" and
        // scale 3 give "东风\n3级".
        String windInfoDay = weatherBean.getWindDirDay() + "\n" + weatherBean.getWindScaleDay() + "级";
        holder.tv_wind_info_day.setText(windInfoDay);
        String windInfoNight = weatherBean.getWindDirNight() + "\n" + weatherBean.getWindScaleNight() + "级";
        holder.tv_wind_info_night.setText(windInfoNight);
    }


    /**
     * Has the same shape as the WeatherBean adapter's listener, but carries a WeatherDayItemBean.
     */
    public interface OnItemClickListener {
        void onWeatherItemClick(View view, int position, WeatherDayItemBean data);
    }

    /**
     * Has no warning-icon field, matching this adapter's lack of a warning state.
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
        }
    }
}
