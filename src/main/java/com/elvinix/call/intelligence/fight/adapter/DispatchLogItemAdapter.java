/*
 * Shows a dispatch log as rows of item_dispatch_log, one per PreOrderDispatchLogBean. Each row has
 * an engineer name, a colored status badge and a styled line giving distance and navigation time.
 * Only the first row shows the full name; later rows are masked. The list comes from the
 * constructor or setDataList, and the rows have no click handling.
 */
package com.elvinix.call.intelligence.fight.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.call.intelligence.fight.bean.PreOrderDispatchLogBean;

import java.util.List;

public  class DispatchLogItemAdapter extends RecyclerView.Adapter<DispatchLogItemAdapter.MyViewHolder> {

    private Context mContext;

    private List<PreOrderDispatchLogBean> mData;

    private LayoutInflater mInflater;

    public DispatchLogItemAdapter(Context context, List<PreOrderDispatchLogBean> list) {
        this.mContext = context;
        this.mData = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Calls size directly, so the list must be non-null; the constructor and setDataList store
        // whatever they receive.
        return mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        holder.setIsRecyclable(false);
        PreOrderDispatchLogBean preOrderDispatchLogBean = mData.get(position);
        // Row 0 shows the full name. Every later row keeps only the first character plus "**", so
        // a three-character name becomes its first character followed by two asterisks.
        if (position == 0) {
            holder.tv_engineer_name.setText(preOrderDispatchLogBean.getSrvBpName());
        } else {
            holder.tv_engineer_name.setText(preOrderDispatchLogBean.getSrvBpName().substring(0, 1) + "**");
        }
        holder.tv_engineer_status.setText(preOrderDispatchLogBean.getSrvStatusDesc());
        // The badge is green only when the status text is exactly 闲; any other text, including
        // null, gets yellow.
        if ("闲".equals(preOrderDispatchLogBean.getSrvStatusDesc())) {
            holder.tv_engineer_status.setBackgroundResource(R.drawable.shape_round_circle_green);
        } else {
            holder.tv_engineer_status.setBackgroundResource(R.drawable.shape_round_circle_yellow);
        }
        // Builds an HTML string with the distance and the time each in a red font span.
        // Html.fromHtml then turns it into styled text, so only those two values appear colored.
        String distances = "与设备距离<font color='#FF2800'>" + preOrderDispatchLogBean.getNavigateDistance() + "</font>，导航大约需要<font color='#FF2800'>" +
                preOrderDispatchLogBean.getNavigateTimeDesc() + "</font>";
        holder.tv_engineer_detail.setText(Html.fromHtml(distances));
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_dispatch_log, parent, false);
        return new MyViewHolder(view);
    }


    public void setDataList(List<PreOrderDispatchLogBean> datas) {
        this.mData = datas;
        //刷新数据
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_engineer_name;
        TextView tv_engineer_status;
        TextView tv_engineer_detail;

        public MyViewHolder(View view) {
            super(view);
            tv_engineer_name = (TextView) view.findViewById(R.id.tv_engineer_name);
            tv_engineer_status = (TextView) view.findViewById(R.id.tv_engineer_status);
            tv_engineer_detail = (TextView) view.findViewById(R.id.tv_engineer_detail);
        }
    }
}
