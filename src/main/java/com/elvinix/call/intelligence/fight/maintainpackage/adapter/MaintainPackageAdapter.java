/*
 * Shows a list of MaintainPartBean rows in a RecyclerView. Each row has a name, code, unit price,
 * required count, a quantity stepper and a tick icon. The rows edit the beans in place: moving the
 * stepper stores the chosen quantity with setRequireQuantity, and tapping the icon flips the box
 * field between "X" and an empty string. The adapter keeps the caller's list rather than a copy,
 * so whoever owns that list can read these choices back from the same objects.
 */
package com.elvinix.call.intelligence.fight.maintainpackage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.call.intelligence.fight.maintainpackage.bean.MaintainPartBean;
import com.elvinix.homemenu.rentplatform.project.list.DeviceListBean;
import com.elvinix.view.stepper.SnappingStepper;
import com.elvinix.view.stepper.SnappingStepperValueChangeListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class MaintainPackageAdapter extends RecyclerView.Adapter<MaintainPackageAdapter.MyViewHolder> {

    private Context mContext;

    private LayoutInflater mInflater;
    /**
     * Held by reference and replaced by setDataList; getItemCount dereferences it, so it must not
     * be null.
     */
    private List<MaintainPartBean> mData;

    public MaintainPackageAdapter(Context context, List<MaintainPartBean> datas) {
        mContext = context;
        mData = datas;
        mInflater = LayoutInflater.from(context);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, DeviceListBean deviceListBean);
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Marks the holder as not recyclable, so RecyclerView does not return it to its pool for
        // reuse at another position.
        holder.setIsRecyclable(false);
        final MaintainPartBean bean = mData.get(position);

        holder.tv_part_name.setText(bean.getZzpjmc());
        holder.tv_part_code.setText(bean.getZzpjbm());

        //显示单价
        holder.tv_part_price.setText(bean.getPriceC());

        holder.tv_part_require.setText(bean.getZzpjsl());
        // The stepper first receives the required count as text, then its value is set to the
        // chosen quantity, so it starts out matching tv_part_count below.
        holder.ss_part_count.setText(bean.getZzpjsl());

        //所选数量
        holder.ss_part_count.setValue(bean.getRequireQuantity());

        holder.tv_part_count.setText(bean.getRequireQuantity() + "");


        // The listener closes over this row's bean, so each change is written straight into that
        // bean and mirrored in tv_part_count; stepping from 2 to 3 sets requireQuantity to 3 and
        // the text to "3".
        holder.ss_part_count.setOnValueChangeListener(new SnappingStepperValueChangeListener() {
            @Override
            public void onValueChange(View view, int value) {
                holder.tv_part_count.setText(value + "");
                bean.setRequireQuantity(value);
            }
        });


        // Only the exact string "X" counts as selected; null, empty or any other value shows the
        // unselected icon.
        if ("X".equals(bean.getBox())) {
            holder.iv_selected.setImageResource(R.mipmap.ic_collect_selected);
        } else {
            holder.iv_selected.setImageResource(R.mipmap.ic_collect_unselect);
        }


        //设置事件
        setUpItemEvent(holder);
    }

    /**
     * Wires the tick icon; the bean is looked up when the icon is tapped, not when the row is
     * bound.
     */
    private void setUpItemEvent(final MyViewHolder holder) {

        holder.iv_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    // The position is read from the holder at tap time, so the toggle acts on the
                    // bean now shown in that row. A box of "X" becomes "" and shows the unselected
                    // icon, while null or "" becomes "X".
                    int pos = holder.getLayoutPosition();
                    MaintainPartBean part = mData.get(pos);
                    if ("X".equals(part.getBox())) {
                        part.setBox("");
                    } else {
                        part.setBox("X");
                    }
                    if ("X".equals(part.getBox())) {
                        holder.iv_selected.setImageResource(R.mipmap.ic_collect_selected);
                    } else {
                        holder.iv_selected.setImageResource(R.mipmap.ic_collect_unselect);
                    }
                } finally {
                    // Kept in finally so the instrumentation enter/exit pair and the click
                    // tracking complete even if the lookup throws.
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });


    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_maintain_package, parent, false);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_part_name;
        TextView tv_part_code;
        TextView tv_part_price;
        TextView tv_part_count;

        SnappingStepper ss_part_count;

        TextView tv_part_require;

        ImageView iv_selected;//选中按钮

        protected MyViewHolder(View itemView) {
            super(itemView);
            tv_part_name = (TextView) itemView.findViewById(R.id.tv_part_name);
            tv_part_code = (TextView) itemView.findViewById(R.id.tv_part_code);
            tv_part_price = (TextView) itemView.findViewById(R.id.tv_part_price);
            tv_part_count = (TextView) itemView.findViewById(R.id.tv_part_count);
            ss_part_count = (SnappingStepper) itemView.findViewById(R.id.ss_part_count);
            tv_part_require = (TextView) itemView.findViewById(R.id.tv_part_require);

            iv_selected = (ImageView) itemView.findViewById(R.id.iv_selected);
        }
    }


    /**
     * Swaps in the new list without copying it and redraws every row; later edits go into the
     * beans of this new list.
     */
    public void setDataList(List<MaintainPartBean> dataList) {
        mData = dataList;
        notifyDataSetChanged();
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * The id equals the position, so row 4 reports id 4, and a row's id changes when it moves.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


}
