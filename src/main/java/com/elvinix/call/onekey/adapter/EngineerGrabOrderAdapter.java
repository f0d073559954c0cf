/*
 * Shows a list of GrabOrderBean orders, each with customer name, serial number, requested time and
 * machine image. Optional rows show the address, the machine nickname and the distance. Each row
 * has two clickable areas, the grab-order block and the main body. Both forward the same position
 * and bean to one OnGrabOrderClickListener, which can tell them apart only by the View passed in.
 * setDataList replaces the list and redraws, and a null list shows no rows.
 */
package com.elvinix.call.onekey.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;

import java.util.List;

public class EngineerGrabOrderAdapter extends RecyclerView.Adapter<EngineerGrabOrderAdapter.MyViewHolder> {
    private List<GrabOrderBean> mData;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnGrabOrderClickListener onGrabOrderClickListener;

    public EngineerGrabOrderAdapter(Context context, List<GrabOrderBean> data) {
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(context);
    }

    public void setDataList(List<GrabOrderBean> dataList) {
        this.mData = dataList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_engineer_grab_item, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);

        return myViewHolder;
    }
    @Override
    public void onBindViewHolder(EngineerGrabOrderAdapter.MyViewHolder holder, final int position) {
        // Marks the holder as not recyclable, so RecyclerView does not return it to its pool for
        // reuse by other positions.
        holder.setIsRecyclable(false);
        // The click listeners below capture this position and bean as they were at bind time.
        final GrabOrderBean grabOrderBean = mData.get(position);
        holder.tv_customer_name.setText(grabOrderBean.getUserName());
        holder.tv_device_no.setText(grabOrderBean.getSerialNo());
        holder.tv_request_time.setText(grabOrderBean.getReserveTime());
        //有地址就加载，没有就隐藏
        if (!StringUtils.isEmpty(grabOrderBean.getDeviceAddress())) {
            holder.ll_device_location.setVisibility(View.VISIBLE);
            holder.tv_device_location.setText(grabOrderBean.getDeviceAddress());
        } else {
            holder.ll_device_location.setVisibility(View.GONE);
        }

        // The nickname row is hidden when the nickname is empty and shown with the text otherwise.
        if (StringUtils.isEmpty(grabOrderBean.getMachineNickName())){
            holder.ll_nick_name.setVisibility(View.GONE);
        }else {
            holder.ll_nick_name.setVisibility(View.VISIBLE);
            holder.tv_nick_name.setText(grabOrderBean.getMachineNickName());

        }

        // The distance row needs both a non-empty distance and a preOrderStatus of 0. An order
        // with status 1 hides the distance even when one is present.
        if (!StringUtils.isEmpty(grabOrderBean.getNavigateDistance()) && grabOrderBean.getPreOrderStatus()==0) {
            holder.ll_distance.setVisibility(View.VISIBLE);

            holder.tv_distance.setText(grabOrderBean.getNavigateDistance());
        } else {
            holder.ll_distance.setVisibility(View.GONE);
        }



        // The listener is checked at click time, so one registered after binding still receives
        // clicks.
        holder.ll_grab_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onGrabOrderClickListener != null) {
                    onGrabOrderClickListener.OnItemClick(v, position, grabOrderBean);
                }
            }
        });

        // Reports the same callback as the grab-order block, differing only in the View argument.
        holder.ll_main_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onGrabOrderClickListener != null){
                    onGrabOrderClickListener.OnItemClick(v , position,grabOrderBean);
                }
            }
        });
        // Only the machine icon is used here, with no picture fallback. The default mipmap is
        // passed to GlideUtil.
        GlideUtil.LoadCircleYellowImage(mContext, StringUtils.checkEmpty(grabOrderBean.getMachineIco()), R.mipmap.img_default_sany, holder.iv_digger);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return mData == null ? 0 : mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_customer_name;
        TextView tv_device_no;
        TextView tv_nick_name;
        ImageView iv_digger;
        TextView tv_request_time;
        LinearLayout ll_nick_name;
        LinearLayout ll_grab_order;
        LinearLayout ll_main_view;
        LinearLayout ll_device_location;
        TextView tv_device_location;
        LinearLayout ll_distance;
        TextView tv_distance;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_customer_name = itemView.findViewById(R.id.tv_customer_name);
            tv_device_no = itemView.findViewById(R.id.tv_device_no);
            tv_nick_name = itemView.findViewById(R.id.tv_nick_name);

            iv_digger = itemView.findViewById(R.id.iv_digger);
            tv_request_time = itemView.findViewById(R.id.tv_request_time);
            ll_nick_name = itemView.findViewById(R.id.ll_nick_name);
            // The grab-order block is the view with id layout_create_order.
            ll_grab_order = itemView.findViewById(R.id.layout_create_order);
            ll_main_view = itemView.findViewById(R.id.ll_main_view);
            ll_device_location = itemView.findViewById(R.id.ll_device_location);
            tv_device_location = itemView.findViewById(R.id.tv_device_location);
            ll_distance = itemView.findViewById(R.id.ll_distance);
            tv_distance = itemView.findViewById(R.id.tv_distance);
        }
    }

    /**
     * One callback serves both the grab-order block and the main body of a row.
     */
    public interface OnGrabOrderClickListener {
        void OnItemClick(View view, int position, GrabOrderBean data);
    }

    public void setOnGrabOrderClickListener(OnGrabOrderClickListener onGrabOrderClickListener) {
        this.onGrabOrderClickListener = onGrabOrderClickListener;
    }
}
