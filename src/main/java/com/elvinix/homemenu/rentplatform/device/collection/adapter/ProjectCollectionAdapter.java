/*
 * Shows a list of project records as cards in a RecyclerView and lets the user mark single cards.
 * Each bind fills one card from one ProjectDetailBean, picks the name and price text, and shows
 * the selection icon only while the adapter-wide checked flag is on. Tapping that icon flips the
 * bean's select value and rebinds every row, so the mark lives in the beans of the shared list,
 * not in the views. Tapping the card body reports the row's current position and bean to an
 * OnItemClickListener, which must be set before rows are bound for them to get it.
 */
package com.elvinix.homemenu.rentplatform.device.collection.adapter;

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
import com.elvinix.homemenu.rentplatform.device.detail.ProjectDetailBean;
import com.elvinix.util.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class ProjectCollectionAdapter extends RecyclerView.Adapter<ProjectCollectionAdapter.ViewHolder> {
    /**
     * Held by reference: setDataList swaps it and rebinds, and ItemChecked changes beans in it in
     * place, so the caller's list sees those changes.
     */
    private List<ProjectDetailBean> dataList;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;
    private Context context;
    /**
     * Adapter-wide switch: when true every row shows its selection icon; when false the icon is
     * gone and cannot be tapped.
     */
    private boolean checked;

    public ProjectCollectionAdapter(Context context, List<ProjectDetailBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        mInflater = LayoutInflater.from(context);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ProjectDetailBean bean);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setDataList(List<ProjectDetailBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Rebinds all rows so the icon appears or disappears on every card at once.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Calling size on a null list throws, so the constructor and setDataList need a non-null
        // list.
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        // IDs are just positions, so a row's ID changes whenever rows shift.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_project_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ProjectDetailBean bean = dataList.get(position);
        if (checked) {
            holder.iv_select_device.setVisibility(View.VISIBLE);
        } else {
            holder.iv_select_device.setVisibility(View.GONE);
        }

        String modelName = StringUtils.checkEmpty(bean.getModelName());
        String machineryName = StringUtils.checkEmpty(bean.getMachineryName());
        // The model name wins; the machinery name is used only when checkEmpty gives "" for the
        // model name, e.g. model "" and machinery "X" shows "X".
        String name = "".equals(modelName) ? machineryName : modelName;

        holder.tv_name.setText(StringUtils.checkEmpty(name));
        holder.tv_province.setText(StringUtils.checkEmpty(bean.getWorkPlaceProvince()));
        holder.tv_city.setText(StringUtils.checkEmpty(bean.getWorkPlaceCity()));
        holder.tv_district.setText(StringUtils.checkEmpty(bean.getWorkPlaceDistrict()));
        // A missing price, or text starting with 面, is shown as it is. Anything else gets the
        // suffix, e.g. "300" becomes "300 元/天".
        if (bean.getPayMonthly() == null || bean.getPayMonthly().startsWith("面")) {
            holder.tv_price.setText(StringUtils.checkEmpty(bean.getPayMonthly()));
        } else {
            holder.tv_price.setText(StringUtils.checkEmpty(bean.getPayMonthly() + " 元/天"));
        }
        holder.updateTime.setText(StringUtils.checkEmpty(bean.getUpdateTime()));
        holder.tv_profile.setText("描述：" + StringUtils.checkEmpty(bean.getProfile()));
        // A new listener is made on each bind to capture this row's bean, so a recycled view
        // always toggles the bean it currently shows.
        holder.iv_select_device.setOnClickListener(new ItemChecked(bean));

        // Only select == 1 shows the selected icon; 0 or any other value shows the unselected one.
        if (bean.getSelect() == 1) {
            holder.iv_select_device.setImageResource(R.mipmap.ic_collect_selected);
        } else {
            holder.iv_select_device.setImageResource(R.mipmap.ic_collect_unselect);
        }

        // Runs on every bind and replaces the body click listener left on a recycled view.
        setUpItemEvent(holder);
    }

    /**
     * Toggles one bean's select value on an icon tap: 0 becomes 1, and any other value becomes 0,
     * so a bean at 1 goes back to 0.
     */
    class ItemChecked implements View.OnClickListener{
        ProjectDetailBean bean;

        public ItemChecked(ProjectDetailBean bean){
            this.bean = bean;
        }

        @Override
        public void onClick(View view) {
            Callback.onClick_enter(view);
            try {
                if (bean.getSelect() == 0) {
                    bean.setSelect(1);
                }else{
                    bean.setSelect(0);
                }
                // Rebinds every row, which redraws the tapped icon from the new select value.
                notifyDataSetChanged();
            } finally {
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }
    }


    /**
     * Attaches the body click only when a listener is already set; rows bound before
     * setOnItemClickListener get it only on their next bind.
     */
    protected void setUpItemEvent(final ViewHolder holder) {
        if (mOnItemClickListener != null) {
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        // Position is read at click time, not captured at bind time, so a row that
                        // moved since binding still reports the right index and bean.
                        int layoutPosition = holder.getLayoutPosition();
                        mOnItemClickListener.onItemClick(holder.itemView, layoutPosition, dataList.get(layoutPosition));
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
        }
    }

    /**
     * Caches the card's child views once per inflated layout so binds don't search the view tree
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        TextView tv_name;
        TextView tv_province;
        TextView tv_city;
        TextView tv_district;
        TextView tv_price;
        TextView tv_profile;
        TextView updateTime;
        ImageView iv_select_device;


        public ViewHolder(View convertView) {
            super(convertView);
            ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            tv_province = (TextView) convertView.findViewById(R.id.tv_province);
            tv_city = (TextView) convertView.findViewById(R.id.tv_city);
            tv_district = (TextView) convertView.findViewById(R.id.tv_district);
            tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            tv_profile = (TextView) convertView.findViewById(R.id.tv_profile);
            updateTime = (TextView) convertView.findViewById(R.id.tv_update_time);
            iv_select_device = (ImageView) convertView.findViewById(R.id.iv_select_device);
        }
    }

}
