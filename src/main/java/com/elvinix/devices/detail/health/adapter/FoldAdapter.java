/*
 * Shows alarm code entries as a foldable list, using one flat list of MapBean rows in which parent
 * rows and their child rows sit side by side. Tapping a parent's caption either inserts its child
 * beans right after it or removes them again, telling the adapter about each row so the change
 * animates. Each child row numbers itself by counting the child rows above it, up to its parent.
 * The list given to the constructor is kept and changed in place, so the caller's list grows and
 * shrinks as rows fold and unfold.
 */
package com.elvinix.devices.detail.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.devices.detail.health.bean.MapBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 *  故障代码弹窗内容的展开折叠列表适配器
 *
 */
public class FoldAdapter extends RecyclerView.Adapter {

    /**
     * Numbers the "第N次报警" rows. On every child bind it is set from the row's distance below its
     * parent in the list, so the number follows list position. Example: three children directly
     * under a parent give 1, 2, 3.
     */
    private int childPosition = 0;
    private Context context;
    private List<MapBean> mapBeanList;
    private LayoutInflater inflater;

    public FoldAdapter(List<MapBean> mapBeanList) {
        this.mapBeanList = mapBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context and inflater come from the first parent view group and are reused for every
        // later view holder.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        // The view type comes from getItemViewType, which is the bean's own type; any value other
        // than the two MapBean constants returns null.
        switch (viewType) {
            case MapBean.TYPE_PARENT:
                View parent1 = inflater.inflate(R.layout.item_rv_alarm_code_parent, parent, false);
                return new ParentViewHolder(parent1);
            case MapBean.TYPE_CHILD:
                View child = inflater.inflate(R.layout.item_rv_alarm_code_child, parent, false);
                return new ChildViewHolder(child);
            default:
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ParentViewHolder) {
            childPosition = 0;
            final MapBean mapBean = mapBeanList.get(position);
            ParentViewHolder parentViewHolder = (ParentViewHolder) holder;
            parentViewHolder.parentTextview.setText(mapBean.getCaption());
            parentViewHolder.parentTextview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        childPosition = 0;
                        // Reads the holder's current position instead of the bound one, because
                        // rows inserted or removed above it since binding shift its index.
                        int positionEd = holder.getAdapterPosition();
                        MapBean mapBeanEd = mapBeanList.get(positionEd);
                        List<MapBean> childList = mapBeanEd.getChildList();
                        //子View不存在的情况下
                        if (childList.size() == 0) {
                            return;
                        }
                        if (mapBeanEd.isExpand()) {
                            //折叠
                            for (int i = 1; i <= childList.size(); i++) {
                                mapBeanList.remove(positionEd + 1);
                                //折叠动画
                                notifyItemRemoved(positionEd + 1);
                            }
                            mapBeanEd.setExpand(false);
                            ((ParentViewHolder) holder).iv_alarm_code_content.setImageResource(R.mipmap.ic_device_list_down);
                        } else {
                            //展开
                            for (int i = childList.size() - 1; i >= 0; i--) {

                                mapBeanList.add(positionEd + 1, childList.get(i));
                                //展开动画
                                notifyItemInserted(positionEd + 1);
                            }
                            mapBeanEd.setExpand(true);
                            ((ParentViewHolder) holder).iv_alarm_code_content.setImageResource(R.mipmap.ic_device_list_up);
                        }
                    } finally {
                        // Also runs on the early return for an empty child list.
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
        } else if (holder instanceof ChildViewHolder) {
            childPosition = 0;
            // Counts this row and each child row directly above it, stopping at the first parent
            // row or at the start of the list. Example: a parent at 2 with children at 3, 4 and 5;
            // binding 4 counts rows 4 and 3, then stops at 2, giving 第2次报警.
            for (int p = position; p >= 0 && mapBeanList.get(p).getViewType() == MapBean.TYPE_CHILD; p--) {
                childPosition++;
            }
            MapBean child = mapBeanList.get(position);
            ChildViewHolder childViewHolder = (ChildViewHolder) holder;
            childViewHolder.childTextview.setText(String.format("第%d次报警", childPosition));
            childViewHolder.tv_alarm_code_time_child.setText(child.getCaption());
            childViewHolder.childTextview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //子View的点击事件
                    Callback.onClick_enter(v);
                    try {
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mapBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mapBeanList.get(position).getViewType();
    }

    /**
     * Holds a parent row: the caption text that takes the click, and the arrow icon, which is set
     * to the up image on expand and the down image on collapse.
     */
    static class ParentViewHolder extends RecyclerView.ViewHolder {
        TextView parentTextview;
        ImageView iv_alarm_code_content;

        public ParentViewHolder(View itemView) {
            super(itemView);
            parentTextview = itemView.findViewById(R.id.tv_alarm_code_content_parent);
            iv_alarm_code_content = itemView.findViewById(R.id.iv_alarm_code_content);
        }
    }

    /**
     * Holds a child row: one text for the numbered alarm title and one for the child's caption.
     */
    static class ChildViewHolder extends RecyclerView.ViewHolder {
        TextView childTextview;
        TextView tv_alarm_code_time_child;

        public ChildViewHolder(View itemView) {
            super(itemView);
            childTextview = itemView.findViewById(R.id.tv_alarm_code_title_child);
            tv_alarm_code_time_child = itemView.findViewById(R.id.tv_alarm_code_time_child);

        }
    }
}
