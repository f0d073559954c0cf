/*
 * Shows one cell per image URL in an AdapterView, each with the picture and a delete button. The
 * caller owns the URL list and swaps it in through setDataList, which redraws every cell. A tap on
 * a cell's delete button goes to the registered listener along with that cell's position. The
 * adapter itself never edits the list, so a change shows only after setDataList or
 * notifyDataSetChanged runs.
 */
package com.elvinix.homemenu.forum.used.edit.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.UIUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class EditUsedMachineImageAdapter extends BaseAdapter {
    private Context context;
    private List<String> dataList;
    private EditUsedMachineImageAdapter.OnItemClickListener mListener;

    public EditUsedMachineImageAdapter(Context context,List<String> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Keeps the given list by reference and redraws all cells, so the caller's later edits to the
     * same list appear on the next notifyDataSetChanged.
     */
    public void setDataList(List<String> dataList){
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(EditUsedMachineImageAdapter.OnItemClickListener onItemClickListener) {
        this.mListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever entries before a cell are inserted
        // or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final String imageUrl = dataList.get(position);
        EditUsedMachineImageAdapter.ViewHolder holder = null;
        // Only a brand-new cell is inflated and has its children looked up; a recycled cell reuses
        // the holder kept in its tag.
        if (convertView == null) {
            holder = new EditUsedMachineImageAdapter.ViewHolder();
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_used_machine_image, null);
            convertView.setTag(holder);

            holder.iv_post_image = (ImageView) convertView.findViewById(R.id.iv_post_image);
            holder.iv_delete_photo = (ImageView) convertView.findViewById(R.id.iv_delete_photo);
        } else {
            holder = (EditUsedMachineImageAdapter.ViewHolder) convertView.getTag();
        }
        // The click listener is set again on every bind so that a recycled cell reports its
        // current position, not the one it was first built for.
        holder.iv_delete_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_enter(view);
                // The try/finally makes the exit hook and the click tracking run even when the
                // listener throws.
                try {
                    if (null != mListener) {
                        mListener.onDeleteClick(view, position);
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }
        });
        // Loads the URL into the image view through GlideUtil, passing the default mipmap resource
        // along with it.
        GlideUtil.LoadImage(context,imageUrl,R.mipmap.img_default_sany,holder.iv_post_image);
        return convertView;
    }

    class ViewHolder {
        ImageView iv_post_image;
        ImageView iv_delete_photo;
    }

    /**
     * Receives the delete button view and the index of its URL in the current data list.
     */
    public interface OnItemClickListener {
        void onDeleteClick(View view, int position);
    }
}
