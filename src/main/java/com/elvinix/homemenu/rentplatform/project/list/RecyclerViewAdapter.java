/*
 * Binds device rows to a list item layout: name, update time, location, price, market type and
 * first image. Row taps are passed to one listener, which receives the row's current position and
 * bean. Glide image requests are cleared when a row is recycled so reused views do not show a
 * previous device's image.
 */
package com.elvinix.homemenu.rentplatform.project.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {
    private Context mContext;
    private List<DeviceListBean> mData;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Scratch values overwritten on every bind; they hold nothing between rows.
     */
    String dayMonthly;
    String location;
    String modelName;
    private String marketType;

    public RecyclerViewAdapter(Context context, ArrayList<DeviceListBean> datas) {
        this.mContext = context;
        this.mData = datas;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, DeviceListBean data);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        DeviceListBean bean = mData.get(position);
        // Falls back to the machinery name when the model name is empty.
        modelName = StringUtils.isEmpty(bean.getModelName()) ? bean.getMachineryName() : bean.getModelName();
        // For example 3 years in A, B, C gives "3年 | A B C".
        location = bean.getSellYears() + "年 | " + bean.getPlaceProvince() + " " + bean.getPlaceCity() + " " + bean.getPlaceDistrict();

        holder.tv_device_name.setText(bean.getModelBrand() + " " + modelName);
        holder.tv_update_time.setText(bean.getUpdateTime());
        holder.tv_location.setText(location);
        checkMarketType(holder.tv_market_type, bean.getMarketType());
        dayMonthly = bean.getDayMonthly();
        // The value "面议" is shown as it is; any other value gets a per-day price suffix.
        if ("面议".equals(dayMonthly)) {
            holder.tv_pay.setText(dayMonthly);
        } else {
            holder.tv_pay.setText(dayMonthly + " 元/天");
        }

        // The image field can hold several comma-separated URLs and only the first is loaded; with
        // no image, nothing is loaded here and the view keeps whatever it shows.
        if (!"".equals(bean.getDefaultImg()) && bean.getDefaultImg() != null) {
            String imageUrl = bean.getDefaultImg().split(",")[0];
            GlideUtil.LoadCircleYellowImage(mContext, imageUrl, R.mipmap.img_default_sany, holder.iv_device);
        }
        setUpItemEvent(holder);
    }

    private void setUpItemEvent(final MyViewHolder holder) {
        // 如果设置了回调，则设置点击事件
        if (mOnItemClickListener != null) {
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        // The position is read at click time, so a row keeps reporting the correct
                        // index after items shift.
                        int pos = holder.getLayoutPosition();
                        mOnItemClickListener.onItemClick(holder.itemView, pos, mData.get(pos));
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_device_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the position, so it is not a stable id for a device.
        return position;
    }

    /**
     * Only sends the insert notice; the caller must already have added the item to the list.
     */
    public void addData(int pos) {
        notifyItemInserted(pos);
    }

    public void deleteData(int pos) {
        mData.remove(pos);
        notifyItemRemoved(pos);
    }

    public void setDataList(List<DeviceListBean> dataList) {
        // Switches to the given list object instead of copying it, then redraws every row.
        this.mData = dataList;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_device_name;
        TextView tv_location;
        TextView tv_pay;
        TextView tv_update_time;
        ImageView iv_device;
        TextView tv_market_type;
        RelativeLayout rl_item;

        protected MyViewHolder(View view) {
            super(view);
            tv_device_name = view.findViewById(R.id.tv_device_name);
            tv_location = view.findViewById(R.id.tv_location);
            tv_pay = view.findViewById(R.id.tv_pay);
            tv_update_time = view.findViewById(R.id.tv_update_time);
            iv_device = view.findViewById(R.id.iv_device);
            tv_market_type = view.findViewById(R.id.tv_market_type);
            rl_item = view.findViewById(R.id.rl_item);
        }
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);
        Glide.with(mContext).clear(holder.iv_device);
    }

    private void checkMarketType(TextView tv, String marketType) {
        // Codes 1, 2 and 3 select the three labels; any other value, null included, uses the label
        // for 1.
        if ("1".equals(marketType)) {
            this.marketType = "出租";
        } else if ("2".equals(marketType)) {
            this.marketType = "出售";
        } else if ("3".equals(marketType)) {
            this.marketType = "租售";
        } else {
            this.marketType = "出租";
        }
        tv.setText(this.marketType);
    }


}
