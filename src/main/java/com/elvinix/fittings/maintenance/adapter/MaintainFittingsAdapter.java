/*
 * Shows a list of fittings in a RecyclerView, one row per MaintainFittingsBean, with its model and
 * quantity, a scan link while the item still needs scanning, and a check icon once it is done. The
 * adapter keeps the caller's list by reference, and setDataList swaps it and redraws every row.
 * Taps on a scan link go to the one OnItemClickListener registered through setOnItemClickListener,
 * which receives the row view, its position and the bean.
 */
package com.elvinix.fittings.maintenance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.fittings.maintenance.bean.MaintainFittingsBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

 public class MaintainFittingsAdapter extends RecyclerView.Adapter<MaintainFittingsAdapter.MyViewHolder>{

    private  Context mContext;
    private List<MaintainFittingsBean> mData;
    private LayoutInflater mInflater;
    private OnItemClickListener mListener;

    public MaintainFittingsAdapter(Context mContext, List<MaintainFittingsBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the list reference and refreshes all rows at once, since no per-item change
     * information is given.
     */
    public void setDataList(List<MaintainFittingsBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    //1,定义接口
    public interface OnItemClickListener {
        /**
         * Called when a row's scan link is tapped; v is the whole row view, not the tapped link.
         */
        public void onScanClick(View v, int position, MaintainFittingsBean maintainFittingsBean);
    }
    //2,定义接口变量,增加自定义参数，接口变量的方法等好了
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_maintain_fitting, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.setIsRecyclable(false);
        final MaintainFittingsBean maintainFittingsBean =  mData.get(position);
        // Row text is the model, then " x ", then the count, so model A12 with num 2 shows "A12 x
        // 2".
        holder.tv_maintain_fitting.setText(maintainFittingsBean.getModel() + " x " + maintainFittingsBean.getNum());
        // Items needing a scan get the darker text color and a visible scan link; all others are
        // greyed out with the link hidden.
        if (maintainFittingsBean.isNeedScan()){
            holder.tv_maintain_fitting.setTextColor(Color.parseColor("#333333"));
            holder.tv_scan.setVisibility(View.VISIBLE);
        }else {
            holder.tv_maintain_fitting.setTextColor(Color.parseColor("#888888"));
            holder.tv_scan.setVisibility(View.GONE);
        }

        holder.tv_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    // A listener must be set before any scan link is tapped; the position and bean
                    // passed on are the ones captured when this row was bound.
                    mListener.onScanClick(holder.itemView, position,maintainFittingsBean);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

        // Runs after the needScan branch, so a finished item hides the scan link: needScan true
        // with isOk true ends with the check icon shown and no link.
        if (maintainFittingsBean.isOk()){
            holder.iv_state_ok.setVisibility(View.VISIBLE);
            holder.tv_scan.setVisibility(View.GONE);
        }else {
            holder.iv_state_ok.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);

        try {
            // Clears any Glide request on the status icon so a reused holder does not show an
            // image loaded for another row; failures here are ignored.
            Glide.with(mContext).clear(holder.iv_state_ok);//防止holder复用glide使用的imageview
        } catch (Exception e) {
            //防止有些已经释放导致异常
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_state_ok;//检测状态
        private TextView tv_maintain_fitting;//配件
        private TextView tv_scan;//扫码


        public MyViewHolder(View convertView) {
            super(convertView);

            tv_maintain_fitting = convertView.findViewById(R.id.tv_maintain_fitting);
            iv_state_ok = convertView.findViewById(R.id.iv_state_ok);
            tv_scan = convertView.findViewById(R.id.tv_scan);
        }
    }


}
