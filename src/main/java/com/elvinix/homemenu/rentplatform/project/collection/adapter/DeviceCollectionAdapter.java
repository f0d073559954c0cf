/*
 * Shows a list of devices as rows built from item_device_list and lets the user mark rows. A
 * shared checked flag shows or hides the select icon on every row. Each select icon flips its
 * bean's select value between 0 and 1 in place and then redraws all rows. A row click passes the
 * row's current position and bean to an optional listener, which is attached only if it was set
 * before that row was bound. The modelName, imageUrl and location fields are scratch values that
 * each bind overwrites.
 */
package com.elvinix.homemenu.rentplatform.project.collection.adapter;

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
import com.elvinix.homemenu.rentplatform.project.detail.DeviceDetailBean;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class DeviceCollectionAdapter extends RecyclerView.Adapter<DeviceCollectionAdapter.ViewHolder> {

    private Context context;
    /**
     * Stored as given, not copied, so it must be non-null before getItemCount runs, and bean
     * changes made here are seen by whoever else holds the list.
     */
    private List<DeviceDetailBean> dataList;
    private LayoutInflater mInflater;
    /**
     * Edit-mode flag for the whole list: true shows the select icon on every row, false hides it.
     */
    private boolean checked;


    public DeviceCollectionAdapter(Context context, List<DeviceDetailBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        mInflater = LayoutInflater.from(context);
    }


    /**
     * Swaps the list reference and rebinds every row, since no finer change notification is sent.
     */
    public void setDataList(List<DeviceDetailBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // Rebinds all rows so each one picks up the new visibility of its select icon.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_device_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancels any load aimed at iv_device, so an image requested for an earlier row cannot
        // land in or stay on this reused view; rows whose bean has no image rely on this.
        Glide.with(context).clear(holder.iv_device);
    }

    /**
     * Scratch fields that each call to onBindViewHolder overwrites; their values only mean
     * something during that one call.
     */
    String modelName;
    String imageUrl;
    String location;

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final DeviceDetailBean bean = dataList.get(position);
        if (checked) {
            holder.iv_select_device.setVisibility(View.VISIBLE);
        } else {
            holder.iv_select_device.setVisibility(View.GONE);
        }

        // 机械型号名
        modelName = bean.getModelName() == null ? bean.getMachineryName() : bean.getModelName();
        // 地址
        location = bean.getSellYears() + "年 | " + bean.getPlaceProvince() + " " +
                bean.getPlaceCity() + " " + bean.getPlaceDistrict();

        // modelName falls back to machineryName only when modelName is null; an empty string is
        // kept. The location reads, for example, "3年 | A B C" for sellYears 3, province A, city B
        // and district C.
        holder.tv_device_name.setText(bean.getModelBrand() + " " + modelName);
        holder.tv_update_time.setText(bean.getUpdateTime());
        holder.tv_location.setText(location);
        checkMarketType(holder.tv_market_type, bean.getMarketType());
        // A missing rent, or one starting with "面", is shown verbatim; otherwise the per-day unit
        // is appended, e.g. "300" becomes "300 元/天".
        if (bean.getDayMonthly() == null || bean.getDayMonthly().startsWith("面")) {
            holder.tv_pay.setText(StringUtils.checkEmpty(bean.getDayMonthly()));
        } else {
            holder.tv_pay.setText(StringUtils.checkEmpty(bean.getDayMonthly()+" 元/天"));
        }
        // Reset for every row so a URL from the previous bind never carries over; a null or empty
        // defaultImg skips the load entirely.
        imageUrl = "";
        if (!("".equals(bean.getDefaultImg()) || bean.getDefaultImg() == null)) {
            // Only the first comma-separated entry is shown, so "a.jpg,b.jpg" loads "a.jpg".
            int indexOf = bean.getDefaultImg().indexOf(",");
            if (indexOf == -1) {
                imageUrl = bean.getDefaultImg();
            } else {
                imageUrl = bean.getDefaultImg().substring(0, indexOf);
            }
            GlideUtil.LoadCircleYellowImage(context, StringUtils.checkEmpty(imageUrl),
                    R.mipmap.img_default_sany, holder.iv_device);
        }

        // 设置默认勾选状态
        holder.iv_select_device.setOnClickListener(new ItemChecked(bean));
        // Only a select value of exactly 1 shows the selected icon; any other value shows the
        // unselected one.
        if (bean.getSelect() == 1) {
            holder.iv_select_device.setImageResource(R.mipmap.ic_collect_selected);
        } else {
            holder.iv_select_device.setImageResource(R.mipmap.ic_collect_unselect);
        }

        //设置回调
        setUpItemEvent(holder);
    }

    /**
     * The listener is attached only if one was set before this bind; setting it later leaves rows
     * that are already bound without a click handler until they are bound again.
     */
    protected void setUpItemEvent(final ViewHolder holder) {
        if (mOnItemClickListener != null) {
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        // The position is read at click time rather than captured at bind time, so
                        // a row that has moved reports its current index.
                        int layoutPosition = holder.getLayoutPosition();
                        mOnItemClickListener.onItemClick(holder.itemView,layoutPosition, dataList.get(layoutPosition));
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever rows are inserted or removed.
        return position;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_item;
        TextView tv_device_name;
        TextView tv_location;
        TextView tv_pay;
        TextView tv_update_time;
        TextView tv_market_type;
        ImageView iv_device;
        ImageView iv_select_device;

        public ViewHolder(View convertView) {
            super(convertView);
            rl_item = convertView.findViewById(R.id.rl_item);
            tv_device_name = convertView.findViewById(R.id.tv_device_name);
            tv_location = convertView.findViewById(R.id.tv_location);
            tv_market_type = convertView.findViewById(R.id.tv_market_type);
            tv_pay = convertView.findViewById(R.id.tv_pay);
            tv_update_time = convertView.findViewById(R.id.tv_update_time);
            iv_device = convertView.findViewById(R.id.iv_device);
            iv_select_device = convertView.findViewById(R.id.iv_select_device);

        }
    }

    private String marketType;
    /**
     * Maps market code "1", "2" or "3" to its label; null or any other code gets the same label as
     * "1". The result is written through the marketType field before being shown.
     */
    private void checkMarketType(TextView textView, String marketType) {
        if ("1".equals(marketType))
            this.marketType = "出租";
        else if ("2".equals(marketType))
            this.marketType = "出售";
        else if ("3".equals(marketType))
            this.marketType = "租售";
        else
            this.marketType = "出租";
        textView.setText(this.marketType);
    }

    /**
     * Define interface and method
     */
    public interface OnItemClickListener {
        /**
         * pos is the layout position at click time, and item is the bean at that position in the
         * current list.
         */
        void onItemClick(View v, int pos, DeviceDetailBean item);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    private OnItemClickListener mOnItemClickListener;


    // 选中框
    class ItemChecked implements View.OnClickListener {

        /**
         * The bean is captured at bind time, not the position, so the toggle always acts on the
         * bean that row was showing.
         */
        DeviceDetailBean bean;

        public ItemChecked(DeviceDetailBean bean) {
            this.bean = bean;

        }

        @Override
        public void onClick(View view) {
            Callback.onClick_enter(view);
            try {
                // A select value of 0 becomes 1, and any other value becomes 0, which matches the
                // icon rule used in onBindViewHolder.
                if (bean.getSelect() == 0) {
                    bean.setSelect(1);
                } else {
                    bean.setSelect(0);
                }
                // The whole list is rebound, which redraws this row's icon from the changed bean.
                notifyDataSetChanged();
            } finally {
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }
    }
}
