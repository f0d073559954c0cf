/*
 * Lists fault location records in a RecyclerView, one item_fault_loc_information_item row per
 * bean, showing three location levels, a fault description and a fault attribution as plain text.
 * Binding copies the five getter values straight into their text views with no empty checks. Each
 * row's parts_information_all_item view forwards taps, along with the holder's adapter position,
 * to the listener set through setOnItemClickListener. The analytics enter, exit and view-click
 * tracking calls run around that forwarding. setDataSource replaces the list and redraws every
 * row.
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
import com.elvinix.memenu.serverorder.proposal.bean.FaultLocInfoBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

// 故障位置相关信息
public class ProposalFaultLocInformationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference and read directly by bind and getItemCount, so it must not be null.
     */
    private List<FaultLocInfoBean> mData;
    private LayoutInflater mInflater;


    public ProposalFaultLocInformationAdapter(Context context, List<FaultLocInfoBean> datas) {
        mContext = context;
        mData = datas;
        mInflater = LayoutInflater.from(context);
    }

    public void setDataSource(List<FaultLocInfoBean> listData) {
        mData = listData;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only MyViewHolder instances are created here, and the casts in onBindViewHolder depend
        // on that.
        View view = mInflater.inflate(R.layout.item_fault_loc_information_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);


        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View faultLocationView;
        private LinearLayout parts_information_all_item;
        private TextView fault_loc_1,fault_loc_2,fault_loc_3,fault_loc_phon,fault_loc_attr;

        public MyViewHolder(View convertView) {
            super(convertView);
            faultLocationView = convertView;
            fault_loc_1 = (TextView) convertView.findViewById(R.id.fault_loc_1);
            fault_loc_2 = (TextView) convertView.findViewById(R.id.fault_loc_2);
            fault_loc_3 = (TextView) convertView.findViewById(R.id.fault_loc_3);
            fault_loc_phon = (TextView) convertView.findViewById(R.id.fault_loc_phon);
            fault_loc_attr = (TextView) convertView.findViewById(R.id.fault_loc_attr);
            parts_information_all_item = (LinearLayout) convertView.findViewById(R.id.parts_information_all_item);
            parts_information_all_item.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Click is reported to Dynatrace and Sensors Data analytics
            Callback.onClick_enter(v);
            try {
                // The listener is read when the tap happens, so one set after the rows were
                // created still receives taps; the position may be NO_POSITION (-1) while the item
                // is being removed.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, getAdapterPosition());
                }
            } finally {
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }
    }

    public ProposalFaultLocInformationAdapter.OnItemClickListener mOnItemClickListener;

    //添加点击事件的对外监听接口
    public interface OnItemClickListener {
        /**
         * 点击事件回调的监听
         */
        void onItemClick(View view, int position);

        public void onItemLongClick(View view);
    }

    //为RecyclerView设置点击事件监听
    public void setOnItemClickListener(ProposalFaultLocInformationAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // All five texts are set on each bind, so a row never keeps text from a previous bean.
        FaultLocInfoBean bean = mData.get(position);
        ((MyViewHolder) holder).fault_loc_1.setText(bean.getFaultLoc1Desc());
        ((MyViewHolder) holder).fault_loc_2.setText(bean.getFaultLoc2Desc());
        ((MyViewHolder) holder).fault_loc_3.setText(bean.getFaultLoc3Desc());
        ((MyViewHolder) holder).fault_loc_phon.setText(bean.getFaultDesc());
        ((MyViewHolder) holder).fault_loc_attr.setText(bean.getFaultAttribution());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
