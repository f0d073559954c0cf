/*
 * Shows a list of pre-order beans as selectable cards in a RecyclerView. Each card shows the
 * device serial number, address, grade, distance and customer name, plus a label picked from the
 * bean's source code. onCreateViewHolder inflates one card layout, and MyViewHolder looks up its
 * child views once; onBindViewHolder then fills them from the bean at that position. Tapping a
 * card flips the selected flag on that bean and redraws the whole list, so selection lives in the
 * shared bean list rather than in the adapter. setDataList swaps in a new list, and addData only
 * reports an insertion the caller has already made.
 */
package com.elvinix.call.onekey.engineer.grabOrder.adapter;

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
import com.elvinix.call.onekey.engineer.grabOrder.bean.AroundDevicePreOrderBean;
import com.elvinix.util.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class AroundDevicePreOrderAdapter extends RecyclerView.Adapter<AroundDevicePreOrderAdapter.MyViewHolder> {

    /**
     * Holds the caller's list by reference, so changes to that list change what is shown;
     * getItemCount and onBindViewHolder read it directly, so it must not be null.
     */
    private List<AroundDevicePreOrderBean> mData;
    private Context mContext;
    private LayoutInflater mInflater;
    private boolean showOrderType = false;//展示工单类型

    /**
     * Builds the inflater once from the given context, and every card is inflated with it.
     */
    public AroundDevicePreOrderAdapter(Context context, List<AroundDevicePreOrderBean> datas) {
        this.mContext = context;
        this.mData = datas;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {//绑定每个子项
        // Keeps RecyclerView from putting this holder in its recycle pool, so it is not handed to
        // another position.
        holder.setIsRecyclable(false);//避免刷新数据混乱
        // The work-time, maintenance-step and nickname rows start hidden on every bind. Only the
        // maintenance-step row can be shown again below, and only for source 1.
        holder.ll_work_time.setVisibility(View.GONE);
        holder.ll_maintain_step.setVisibility(View.GONE);
        holder.ll_nick_name.setVisibility(View.GONE);
        final AroundDevicePreOrderBean grabOrderBean = mData.get(position);
        holder.tv_device_no.setText(grabOrderBean.getSerialNo());
        // An empty address hides the whole address row rather than leaving a blank label.
        if (!StringUtils.isEmpty(grabOrderBean.getDeviceAddress())) {
            holder.ll_device_location.setVisibility(View.VISIBLE);
            holder.tv_device_location.setText(grabOrderBean.getDeviceAddress());
        } else {
            holder.ll_device_location.setVisibility(View.GONE);
        }
        // Appends the grade suffix only when a grade exists, e.g. a grade of "2" reads "2级". An
        // empty grade gives empty text instead of a bare suffix.
        holder.tv_tech_imp_level.setText(StringUtils.isEmpty(grabOrderBean.getZzupGrade()) ? "" : grabOrderBean.getZzupGrade() + "级");
        // The stock text is always cleared; no bean field feeds it.
        holder.tv_tech_imp_stock.setText("");
        // Distance and customer name are shown exactly as stored, and empty values become empty
        // text.
        if (StringUtils.isEmpty(grabOrderBean.getLinearDistance())) {
            holder.tv_distance.setText("");
        } else {
            holder.tv_distance.setText(grabOrderBean.getLinearDistance());
        }
        if (StringUtils.isEmpty(grabOrderBean.getUserName())) {
            holder.tv_customer_name.setText("");
        } else {
            holder.tv_customer_name.setText(grabOrderBean.getUserName());
        }
        // Maps the source code to a label: 1, 3, 4 and 5 each set their own text, and any other
        // value, including the int default 0, sets none. Only source 1 can reveal the
        // maintenance-step row, and only when maintainStep is non-empty, e.g. "250" reads "250小时".
        if (1 == grabOrderBean.getPreOrderSource()) {
            holder.tv_pre_order_type.setText("系统保养");
            if (!StringUtils.isEmpty(grabOrderBean.getMaintainStep())) {
                holder.ll_maintain_step.setVisibility(View.VISIBLE);
                holder.tv_maintain_step.setText(grabOrderBean.getMaintainStep() + "小时");
            }
        } else if (3 == grabOrderBean.getPreOrderSource()) {
            holder.tv_pre_order_type.setText("系统巡检");
        } else if (4 == grabOrderBean.getPreOrderSource()) {
            holder.tv_pre_order_type.setText("系统技改");
        } else if (5 == grabOrderBean.getPreOrderSource()) {
            holder.tv_pre_order_type.setText("预验收");
        }
        // These visibilities are the same for every row: the tag view is hidden, and the type row
        // and the selection icon are shown.
        holder.tv_sis.setVisibility(View.GONE);
        holder.ll_pre_order_type.setVisibility(View.VISIBLE);
        holder.iv_selected.setVisibility(View.VISIBLE);
        // The icon mirrors the bean's selected flag, so the redraw after a tap picks up the new
        // icon.
        holder.iv_selected.setImageResource(grabOrderBean.isSelected() ? R.mipmap.ic_collect_selected : R.mipmap.ic_collect_unselect);
        // The listener captures this row's bean as a final local, so a tap toggles that bean even
        // if positions change later.
        holder.ll_main_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the click handling. The finally block makes the
                // exit and tracking calls run even if the toggle throws.
                Callback.onClick_enter(v);
                try {
                    grabOrderBean.setSelected(!grabOrderBean.isSelected());
                    // Rebinds every row, and each row re-reads its bean's flag, so the tapped
                    // card's icon changes.
                    notifyDataSetChanged();
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes the parent so the layout's own parameters apply, with attachToRoot false because
        // RecyclerView attaches the row itself.
        View view = mInflater.inflate(R.layout.item_tech_imp_grab_item, parent, false);
        return new MyViewHolder(view);
    }


    /**
     * Only notifies. The caller must already have inserted the item at pos in the list this
     * adapter holds, or the item count and the insertion notice disagree.
     */
    public void addData(int pos) {
        notifyItemInserted(pos);
    }

    /**
     * Replaces the list reference and rebinds all rows; later changes to the old list are no
     * longer shown.
     */
    public void setDataList(List<AroundDevicePreOrderBean> dataList) {
        mData = dataList;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_device_no;
        TextView tv_nick_name;
        LinearLayout ll_work_time;
        TextView tv_tech_imp_level;
        TextView tv_tech_imp_stock;
        LinearLayout ll_maintain_step;
        TextView tv_total_work_time;
        TextView tv_maintain_step;
        TextView tv_device_location;
        LinearLayout ll_nick_name;
        LinearLayout ll_device_location;
        LinearLayout ll_main_view;
        TextView tv_sis;
        LinearLayout ll_customer_name;
        TextView tv_customer_name;
        TextView tv_distance;
        ImageView iv_selected;
        LinearLayout ll_pre_order_type;
        TextView tv_pre_order_type;


        /**
         * Looks up every child view once per inflated card. view and itemView are the same object
         * here, because super(view) stores it as itemView.
         */
        public MyViewHolder(View view) {
            super(view);
            tv_device_no = (TextView) view.findViewById(R.id.tv_device_no);
            tv_nick_name = (TextView) view.findViewById(R.id.tv_nick_name);
            ll_work_time = (LinearLayout) view.findViewById(R.id.ll_work_time);
            tv_tech_imp_level = (TextView) view.findViewById(R.id.tv_tech_imp_level);
            tv_tech_imp_stock = (TextView) view.findViewById(R.id.tv_tech_imp_stock);
            ll_maintain_step = (LinearLayout) view.findViewById(R.id.ll_maintain_step);
            tv_total_work_time = (TextView) view.findViewById(R.id.tv_total_work_time);
            tv_maintain_step = (TextView) view.findViewById(R.id.tv_maintain_step);
            tv_device_location = (TextView) view.findViewById(R.id.tv_device_location);
            ll_nick_name = (LinearLayout) view.findViewById(R.id.ll_nick_name);
            ll_device_location = (LinearLayout) view.findViewById(R.id.ll_device_location);
            ll_main_view = (LinearLayout) itemView.findViewById(R.id.ll_main_view);
            tv_sis = (TextView) itemView.findViewById(R.id.tv_sis);
            ll_customer_name = (LinearLayout) view.findViewById(R.id.ll_customer_name);
            tv_customer_name = (TextView) itemView.findViewById(R.id.tv_customer_name);
            tv_distance = (TextView) itemView.findViewById(R.id.tv_distance);
            iv_selected = (ImageView) itemView.findViewById(R.id.iv_selected);
            ll_pre_order_type = (LinearLayout) view.findViewById(R.id.ll_pre_order_type);
            tv_pre_order_type = (TextView) view.findViewById(R.id.tv_pre_order_type);
        }
    }
}
