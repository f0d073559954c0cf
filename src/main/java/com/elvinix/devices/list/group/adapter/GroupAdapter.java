/*
 * Binds a list of RemarkLabelBean tags to rows of item_group_item, each showing the tag name plus
 * delete, edit and main-row touch areas. The caller supplies the list at construction or through
 * setDataList, and registers one OnItemClickListener that receives each row tap with the row
 * position and its bean. isSelectMode, fixed at construction, decides whether a row's ll_select
 * marker follows the bean's selected flag. Taps are forwarded only if the listener was set before
 * rows were bound, because click handlers are attached during binding.
 */
package com.elvinix.devices.list.group.adapter;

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
import com.elvinix.memenu.device.editremark.RemarkLabelBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.MyViewHolder> {

    private Context mContext;
    private List<RemarkLabelBean> mData;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Set once in the constructor; when false, this adapter never touches ll_select's visibility,
     * so rows keep the layout's own setting.
     */
    private boolean isSelectMode;

    public GroupAdapter(Context mContext, List<RemarkLabelBean> mData, boolean isSelectMode) {
        this.mContext = mContext;
        this.mData = mData;
        this.mInflater = LayoutInflater.from(mContext);
        this.isSelectMode = isSelectMode;
    }

    /**
     * Stores the given list reference rather than a copy and redraws every row, so later changes
     * to that list appear on the next bind; the list must be non-null because getItemCount calls
     * size on it.
     */
    public void setDataList(List<RemarkLabelBean> data){
        this.mData = data;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener{
        void onDeleteClick(View view,int position, RemarkLabelBean remarkLabelBean);
        void onEditClick(View view,int position, RemarkLabelBean remarkLabelBean);
        void onMainItemClick(View view,int position, RemarkLabelBean remarkLabelBean);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the layout's LayoutParams are resolved against it.
        View view = mInflater.inflate(R.layout.item_group_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Each bind resets the name and visibilities because holders are recycled across
        // positions; for example, a holder first bound to a selected tag and then to an unselected
        // one must have ll_select hidden again.
        RemarkLabelBean remarkLabelBean = mData.get(position);
        holder.tv_group_name.setText(remarkLabelBean.getTag_name());
        if(isSelectMode){
            if(remarkLabelBean.getSelected()){
                holder.ll_select.setVisibility(View.VISIBLE);
            }else {
                holder.ll_select.setVisibility(View.GONE);
            }
            holder.ll_delete.setVisibility(View.VISIBLE);
            holder.iv_group_edit.setVisibility(View.VISIBLE);
        }else {
            holder.ll_delete.setVisibility(View.VISIBLE);
            holder.iv_group_edit.setVisibility(View.VISIBLE);
        }

        // Handlers are attached only when a listener exists, so holders bound before
        // setOnItemClickListener is called get no click handlers until they are bound again.
        if(mOnItemClickListener!=null){
            holder.ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The Dynatrace Callback enter and exit calls bracket the handler, and the
                    // exit call and the Sensors Data click tracking sit in finally so they run
                    // even if the listener throws.
                    Callback.onClick_enter(view);
                    try {
                        // position is the value captured at bind time, while the bean is read from
                        // mData at tap time, so a list swapped in through setDataList is read at
                        // that same index.
                        mOnItemClickListener.onDeleteClick(view,position,mData.get(position));
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }
            });
            holder.ll_main_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Callback.onClick_enter(view);
                    try {
                        mOnItemClickListener.onMainItemClick(view,position,mData.get(position));
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }
            });
            // The edit tap comes from the ll_group_edit container, while iv_group_edit is the icon
            // whose visibility is set above.
            holder.ll_group_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Callback.onClick_enter(view);
                    try {
                        mOnItemClickListener.onEditClick(view,position,mData.get(position));
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so no bind happens.
        return mData.size();
    }


    /**
     * Looks up each row's child views once, when the holder is created, so binding does not repeat
     * findViewById calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_delete,iv_group_edit, iv_group_sort;
        private TextView tv_group_name ;
        private LinearLayout ll_group_edit ,ll_delete,ll_main_item ,ll_group_sort,ll_select;
        public MyViewHolder(View convertView) {
            super(convertView);
            iv_delete=convertView.findViewById(R.id.iv_delete);
            tv_group_name = convertView.findViewById(R.id.tv_group_name);
            ll_group_edit = convertView.findViewById(R.id.ll_group_edit);
            iv_group_edit = convertView.findViewById(R.id.iv_group_edit);
            iv_group_sort = convertView.findViewById(R.id.iv_group_sort);
            ll_delete = convertView.findViewById(R.id.ll_delete);
            ll_main_item = convertView.findViewById(R.id.ll_main_item);
            ll_group_sort = convertView.findViewById(R.id.ll_group_sort);
            ll_select = convertView.findViewById(R.id.ll_select);
        }
    }

}
