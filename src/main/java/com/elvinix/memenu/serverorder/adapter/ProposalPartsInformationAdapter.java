/*
 * Shows parts in a RecyclerView, one item_parts_information_item row per bean, with the material
 * name and material code. Binding copies both values into their text views without checks. Taps on
 * a row's parts_information_all_item view go to the listener registered through
 * setOnItemClickListener, along with the holder's adapter position. The analytics enter, exit and
 * click tracking calls wrap that forwarding. setDataSource replaces the list and redraws all rows.
 */
package com.elvinix.memenu.serverorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.memenu.serverorder.proposal.bean.PartsInfoBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

// 零件相关信息
public class ProposalPartsInformationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference and read directly by bind and getItemCount, so it must not be null.
     */
    private List<PartsInfoBean> mData;
    private LayoutInflater mInflater;


    public ProposalPartsInformationAdapter(Context context, List<PartsInfoBean> datas) {
        mContext = context;
        mData = datas;
        mInflater = LayoutInflater.from(context);
    }

    public void setDataSource(List<PartsInfoBean> listData) {
        mData = listData;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only MyViewHolder instances are created here, and the casts in onBindViewHolder depend
        // on that.
        View view = mInflater.inflate(R.layout.item_parts_information_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);


        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View faultLocationView;
        private LinearLayout parts_information_all_item;
        private TextView material_name,material_coding;

        public MyViewHolder(View convertView) {
            super(convertView);
            faultLocationView = convertView;
            material_name = (TextView) convertView.findViewById(R.id.material_name);
            material_coding = (TextView) convertView.findViewById(R.id.material_coding);
            parts_information_all_item = (LinearLayout) convertView.findViewById(R.id.parts_information_all_item);
            parts_information_all_item.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Click is reported to Dynatrace and Sensors Data analytics
            Callback.onClick_enter(v);
            try {
                // The listener is looked up when the tap happens, so a listener set after the rows
                // were created still receives taps; the position passed may be NO_POSITION (-1)
                // during a removal.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, getAdapterPosition());
                }
            } finally {
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }
    }

    public ProposalPartsInformationAdapter.OnItemClickListener mOnItemClickListener;

    //添加点击事件的对外监听接口
    public interface OnItemClickListener {
        /**
         * 点击事件回调的监听
         */
        void onItemClick(View view, int position);

        public void onItemLongClick(View view);
    }

    //为RecyclerView设置点击事件监听
    public void setOnItemClickListener(ProposalPartsInformationAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Both texts are overwritten on every bind, so no text from an earlier bean remains.
        PartsInfoBean bean = mData.get(position);
        ((MyViewHolder) holder).material_name.setText(bean.getMaterialName());
        ((MyViewHolder) holder).material_coding.setText(bean.getMaterialCode());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
