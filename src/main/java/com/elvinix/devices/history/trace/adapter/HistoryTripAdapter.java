/*
 * Binds a list of trips to RecyclerView rows. Each row shows start and end times, mileage,
 * duration and fuel consumption from its bean, then makes two asynchronous reverse-geocode
 * requests through BaiduUtils to fill in the start and end place names. Each holder remembers the
 * bean it was last bound to, and the geocode callbacks write text only while that bean is still
 * bound, so results that arrive after a recycle are dropped. Taps on a row's all_item view go to
 * an optional OnItemClickListener along with the adapter position.
 */
package com.elvinix.devices.history.trace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.devices.history.trace.bean.HistoryTripBean;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.LogUtils;
import com.elvinix.util.NumberUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 设备轨迹RecyclerAdapter
 */
public class HistoryTripAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Holds the caller's list by reference; it must be non-null, because getItemCount calls size()
     * on it.
     */
    private List<HistoryTripBean> mData;
    public OnItemClickListener mOnItemClickListener;
    private SimpleDateFormat format_min = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    private SimpleDateFormat format_max = new SimpleDateFormat("HH:mm");

    public HistoryTripAdapter(Context context, List<HistoryTripBean> datas){
        this.mContext = context;
        this.mData = datas;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole list and rebinds every row, which starts new address lookups for each
     * visible item.
     */
    public void setDataSource(List<HistoryTripBean> listData){
        this.mData = listData;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = mInflater.inflate(R.layout.item_history_trip_item, parent, false);
        return new MyViewHolder(view);
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HistoryTripBean listBean = mData.get(position);
        final MyViewHolder myHeaderViewHolder = (MyViewHolder) holder;
        // Recorded before the geocode requests start, so their callbacks can tell whether this
        // holder has since been rebound to another bean.
        myHeaderViewHolder.boundBean = listBean;

        myHeaderViewHolder.min_data_time.setText(format_min.format(new Date(listBean.getMinReceiveTime())));
        myHeaderViewHolder.max_data_time.setText(format_max.format(new Date(listBean.getMaxReceiveTime())));
        myHeaderViewHolder.journey.setText(NumberUtils.reservedNDecimal(2,listBean.getMileage()));
        myHeaderViewHolder.oil_consumption.setText(listBean.getFuelConsumption().toString());
        myHeaderViewHolder.duratin.setText(NumberUtils.reservedNDecimal(2,listBean.getDuration()));

        // The start place reverse-geocodes the bean's min latitude and longitude; the end place
        // below uses the max pair.
        BaiduUtils.getInstance().getAddressDetail_V3(listBean.getMinLatitude(),listBean.getMinLongitude(), new BaiduUtils.CallBack() {
            @Override
            public void getAddressDetail(ReverseGeoCodeResult address) {
                 // Reference check: if the holder was recycled for another position, this late
                 // result belongs to a different row and is discarded.
                 if (myHeaderViewHolder.boundBean != listBean) {
                     return;
                 }
                 LogUtils.e("alex地址解析结束kai，经纬度："+address);
                 // A null result shows the "无法定位" text in place of an address.
                 if(address==null){
                     myHeaderViewHolder.starting_place.setText("无法定位");
                     return;
                 }
                LogUtils.e("alex地址解析结束，经纬度："+address.getAddress());
                // The shown text is the address followed directly by its semantic description,
                // with no separator.
                myHeaderViewHolder.starting_place.setText(address.getAddress()+address.getSematicDescription());
            }
            // Forward geocoding is not requested here, so this callback has nothing to do.
            @Override
            public void getGeoCode(GeoCodeResult point) {
            }
        });

        BaiduUtils.getInstance().getAddressDetail_V3(listBean.getMaxLatitude(),listBean.getMaxLongitude(), new BaiduUtils.CallBack() {
            @Override
            public void getAddressDetail(ReverseGeoCodeResult address) {
                if (myHeaderViewHolder.boundBean != listBean) {
                    return;
                }
                LogUtils.e("alex地址解析结束kai，经纬度："+address);
                if(address==null){
                    myHeaderViewHolder.destination.setText("无法定位");
                    return;
                }
                LogUtils.e("alex地址解析结束，经纬度："+address.getAddress());
                myHeaderViewHolder.destination.setText(address.getAddress()+address.getSematicDescription());
            }
            @Override
            public void getGeoCode(GeoCodeResult point) {
            }
        });

        // A click on the row root runs only the Dynatrace enter and exit hooks and the Sensors
        // Data click tracking; item selection comes from all_item in MyViewHolder.
        myHeaderViewHolder.historyTripView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    return;
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private  TextView min_data_time,max_data_time,starting_place,destination,journey,oil_consumption,duratin;
        private LinearLayout all_item;
        private View historyTripView;
        /**
         * The last bean bound to this holder, which the geocode callbacks compare by reference.
         */
        private HistoryTripBean boundBean;
        public MyViewHolder(View convertView) {
            super(convertView);
            historyTripView = convertView;
            min_data_time = (TextView) convertView.findViewById(R.id.min_data_time);
            max_data_time = (TextView) convertView.findViewById(R.id.max_data_time);
            starting_place = (TextView) convertView.findViewById(R.id.starting_place);
            destination = (TextView) convertView.findViewById(R.id.destination);
            journey = (TextView) convertView.findViewById(R.id.journey);
            oil_consumption = (TextView) convertView.findViewById(R.id.oil_consumption);
            duratin = (TextView) convertView.findViewById(R.id.duratin);
            all_item = convertView.findViewById(R.id.all_item);
            // Only all_item forwards clicks to mOnItemClickListener.
            all_item.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Callback.onClick_enter(v);
            try {
                // The listener is optional. The position can be RecyclerView.NO_POSITION (-1) when
                // the holder is no longer bound to an adapter item, and it is passed on unchanged.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, getAdapterPosition());
                }
            } finally {
                // The finally block keeps the exit hook and the click tracking running even if the
                // listener throws.
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }
    }

    /**
     * Callback contract for row taps: onItemClick receives the clicked view and its adapter
     * position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view);
    }

}
