/*
 * Binds a list of GrabOrderBean into selectable maintenance package rows, showing optional
 * sections only when their values exist. A mode flag controls whether the check icon on each row
 * is visible, and a row tap flips the bean's selected flag in the shared list and redraws that
 * icon in place without notifying the adapter. The list is held by reference and exposed through
 * getmData, so the caller can read selections back from the same beans. setSelectSingle and
 * setDataList rebind every row, while setmData swaps the list without notifying.
 */
package com.elvinix.call.engineer.preorder.maintenance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.util.DateUtils;
import com.elvinix.util.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class MaintainPackageAdapter extends RecyclerView.Adapter<MaintainPackageAdapter.MyViewHolder> {

    private List<GrabOrderBean> mData;
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Starts true, which hides every selection icon, while false shows them; row taps toggle
     * selection in either mode.
     */
    private boolean selectSingle = true;

    /**
     * Returns the live list, including the selected flags set by row taps.
     */
    public List<GrabOrderBean> getmData() {
        return mData;
    }

    /**
     * Unlike setDataList this does not notify, so the caller must trigger a rebind afterwards.
     */
    public void setmData(List<GrabOrderBean> mData) {
        this.mData = mData;
    }

    public MaintainPackageAdapter(Context context, List<GrabOrderBean> data) {
        this.mContext = context;
        this.mData = data;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setSelectSingle(boolean selectSingle) {
        this.selectSingle = selectSingle;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // mData must be non-null, because size is called on it directly.
        return mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Keeps this holder out of the recycle pool, so a row's icon and visibility states are not
        // reused for another item.
        holder.setIsRecyclable(false);
        GrabOrderBean grabOrderBean = mData.get(position);
        holder.tv_device_no.setText(grabOrderBean.getSerialNo());
        // 累计工时
        if (StringUtils.isEmpty(grabOrderBean.getTotalWorktime())) {
            holder.ll_total_work_time.setVisibility(View.GONE);
        } else {
            holder.ll_total_work_time.setVisibility(View.VISIBLE);
            // Only emptiness is checked before Float.parseFloat, so a non-numeric value such as
            // "abc" throws NumberFormatException out of the bind, while "8" gives 8.0f.
            holder.tv_total_work_time.setText(DateUtils.workTimeFormat(Float.parseFloat(grabOrderBean.getTotalWorktime())));
        }

        // 维保步骤
        if (StringUtils.isEmpty(grabOrderBean.getMaintainStep())) {
            holder.ll_total_maintain_time.setVisibility(View.GONE);
        } else {
            holder.ll_total_maintain_time.setVisibility(View.VISIBLE);
            // The text is the raw step value plus the hours suffix, so "3" shows "3 小时".
            holder.tv_maintain_step.setText(grabOrderBean.getMaintainStep() + " 小时");
        }

        // 设备地址
        if (!StringUtils.isEmpty(grabOrderBean.getDeviceAddress())) {
            holder.ll_device_location.setVisibility(View.VISIBLE);
            holder.tv_device_location.setText(grabOrderBean.getDeviceAddress());
        } else {
            holder.ll_device_location.setVisibility(View.GONE);
        }
        // 设备昵称
        if (StringUtils.isEmpty(grabOrderBean.getMachineNickName())) {
            holder.ll_nick_name.setVisibility(View.GONE);
        } else {
            holder.ll_nick_name.setVisibility(View.VISIBLE);
            holder.tv_nick_name.setText(grabOrderBean.getMachineNickName());
        }
        // selectSingle only hides the icon; the image below is still set from the bean, so
        // switching modes shows the current selection right away.
        if (selectSingle) {
            holder.iv_selected.setVisibility(View.GONE);
        } else {
            holder.iv_selected.setVisibility(View.VISIBLE);
        }
        // The icon follows isSelected on every bind: true uses ic_collect_selected, false uses
        // ic_collect_unselect.
        holder.iv_selected.setImageResource(grabOrderBean.isSelected() ? R.mipmap.ic_collect_selected : R.mipmap.ic_collect_unselect);
        // Distance and customer name are cleared to "" when empty instead of being hidden.
        if (StringUtils.isEmpty(grabOrderBean.getNavigateDistance())) {
            holder.tv_distance.setText("");
        } else {
            holder.tv_distance.setText(grabOrderBean.getNavigateDistance());
        }
        if (StringUtils.isEmpty(grabOrderBean.getUserName())) {
            holder.tv_customer_name.setText("");
        } else {
            holder.tv_customer_name.setText(grabOrderBean.getUserName());
        }
        if (!StringUtils.isEmpty(grabOrderBean.getDeviceAddress())) {
            holder.ll_device_location.setVisibility(View.VISIBLE);
            holder.tv_device_location.setText(grabOrderBean.getDeviceAddress());
        } else {
            holder.ll_device_location.setVisibility(View.GONE);
        }

        // Flips the flag on mData.get(position) using the bind-time position, then redraws the
        // icon from grabOrderBean; these are the same bean unless the list has changed since
        // binding. No notify call is made, so only this holder's icon changes.
        holder.fl_main_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    mData.get(position).setSelected(!mData.get(position).isSelected());
                    holder.iv_selected.setImageResource(grabOrderBean.isSelected() ? R.mipmap.ic_collect_selected : R.mipmap.ic_collect_unselect);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Parent supplies layout params only, because RecyclerView attaches the row itself.
        View view = mInflater.inflate(R.layout.item_maintain_package_item, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Caches each child view once per holder, so binding does no view lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_device_no;
        TextView tv_nick_name;
        TextView tv_total_work_time;
        TextView tv_maintain_step;
        TextView tv_device_location;
        LinearLayout ll_nick_name;
        LinearLayout ll_device_location;
        FrameLayout fl_main_view;
        ImageView iv_selected;
        LinearLayout ll_total_work_time;
        LinearLayout ll_total_maintain_time;
        LinearLayout ll_customer_name;
        TextView tv_customer_name;
        TextView tv_distance;

        public MyViewHolder(@NonNull View view) {
            super(view);
            tv_device_no = view.findViewById(R.id.tv_device_no);
            tv_nick_name = view.findViewById(R.id.tv_nick_name);
            tv_total_work_time = view.findViewById(R.id.tv_total_work_time);
            tv_maintain_step = view.findViewById(R.id.tv_maintain_step);
            tv_device_location = view.findViewById(R.id.tv_device_location);
            ll_nick_name = view.findViewById(R.id.ll_nick_name);
            ll_device_location = view.findViewById(R.id.ll_device_location);
            fl_main_view = itemView.findViewById(R.id.fl_main_view);
            iv_selected = itemView.findViewById(R.id.iv_selected);
            ll_total_work_time = itemView.findViewById(R.id.ll_total_work_time);
            ll_total_maintain_time = itemView.findViewById(R.id.ll_total_maintain_time);
            ll_customer_name = view.findViewById(R.id.ll_customer_name);
            tv_customer_name = itemView.findViewById(R.id.tv_customer_name);
            tv_distance = itemView.findViewById(R.id.tv_distance);
        }
    }

    /**
     * 通知指定位置已插入数据
     *
     * @param position
     */
    public void addData(int position) {
        //添加动画
        notifyItemInserted(position);
    }

    /**
     * Replaces the list reference and rebinds all rows, with selected flags now read from the new
     * beans.
     */
    public void setDataList(List<GrabOrderBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }
}
