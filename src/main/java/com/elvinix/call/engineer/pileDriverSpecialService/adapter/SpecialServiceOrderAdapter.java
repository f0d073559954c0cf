/*
 * RecyclerView adapter listing special service orders. Each row shows the creation time, order id,
 * device serial number and a status label. Row clicks are passed, with their position, to an
 * optional listener. The list is held by reference and replaced as a whole through setDataList,
 * which redraws every row.
 */
package com.elvinix.call.engineer.pileDriverSpecialService.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.call.engineer.pileDriverSpecialService.bean.SpecialServiceOrderBean;
import com.elvinix.util.TimeUtils;

import java.util.List;

/**
 * 特服订单
 */
public class SpecialServiceOrderAdapter extends RecyclerView.Adapter<com.elvinix.call.engineer.pileDriverSpecialService.adapter.SpecialServiceOrderAdapter.MyViewHolder> {
    private LayoutInflater mInflater;
    private List<SpecialServiceOrderBean> dataList;
    private Context context;
    private int macClass = 0;
    public OnItemClickListener mOnItemClickListener;
    /**
     * Set during each bind from the order's status code, before it is shown in the row.
     */
    private String status;

    public SpecialServiceOrderAdapter(Context context, List<SpecialServiceOrderBean> data, int macClass) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        // The list is kept, not copied, and must not be null, because getItemCount calls size on
        // it.
        this.dataList = data;
        this.macClass = macClass;
    }

    public void setDataList(List<SpecialServiceOrderBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = mInflater.inflate(
                R.layout.item_special_service_order, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
        //解决数据加载错乱问题
        myViewHolder.setIsRecyclable(false);
        SpecialServiceOrderBean specialServiceOrderBean = dataList.get(position);
        //创建时间
        myViewHolder.tv_creation_time.setText("创建时间：" + TimeUtils.parseTimeChina(specialServiceOrderBean.getCreateTime()));
        //特服订单编号
        myViewHolder.tv_special_service_order_number.setText("特服订单号：" + specialServiceOrderBean.getId());
        //设备编号
        myViewHolder.tv_device_ID.setText("设备编号：" + specialServiceOrderBean.getSerialNo());
        //订单状态
        switch (specialServiceOrderBean.getStatus()){
            case 0:
                status = "已派工";
                break;
            case 1:
                status = "待审批";
                break;
            case 2:
                status = "审批通过";
                break;
            case 3:
                status = "审批驳回";
                break;
        }
        myViewHolder.tv_order_status.setText("订单状态：" + status);

        // The listener is looked up at click time, so a listener set after binding still receives
        // clicks. The position reported is the one passed to this bind.
        myViewHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    /**
     * Passing null stops click delivery, since the row handler checks for null.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_order_status;
        private LinearLayout ll_all;
        private TextView tv_device_ID;
        private TextView tv_creation_time;
        private TextView tv_special_service_order_number;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_order_status = itemView.findViewById(R.id.tv_order_status);
            ll_all = itemView.findViewById(R.id.ll_all);
            tv_device_ID = itemView.findViewById(R.id.tv_device_ID);
            tv_creation_time = itemView.findViewById(R.id.tv_creation_time);
            tv_special_service_order_number = itemView.findViewById(R.id.tv_special_service_order_number);
        }
    }
}
