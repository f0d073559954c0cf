/*
 * Renders technical-improvement order rows from CheckPreOrderBean items: serial number, optional
 * device address, grade, stock state, distance and customer name. Each row has a SIS button. A row
 * tap is forwarded to an OnItemClickListener in normal mode; in order-type mode the tap toggles
 * the item's selected flag instead. The adapter holds a reference to the list it is given, so
 * changes the caller makes to that list show up on the next notify.
 */
package com.elvinix.call.engineer.preorder.TechImp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.call.engineer.preorder.check.bean.CheckPreOrderBean;
import com.elvinix.util.StringUtils;

import java.util.List;

public class TechImpPreOrderAdapter extends RecyclerView.Adapter<TechImpPreOrderAdapter.MyViewHolder> {
    private List<CheckPreOrderBean> mData;

    private LayoutInflater mInflater;

    private OnItemClickListener mOnItemClickListener;

    private Context mContext;

    /**
     * Switches rows into selection mode; it starts false and showOrderType() only ever sets it to
     * true.
     */
    private boolean showOrderType = false;

    public TechImpPreOrderAdapter(Context context, List<CheckPreOrderBean> datas) {
        this.mContext = context;
        this.mData = datas;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.mOnItemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Rows are not recycled, and every bind resets visibility and text, so no state is carried
        // over between positions.
        holder.setIsRecyclable(false);
        // The work-time, maintenance-step and nickname sections are always hidden in this list.
        holder.ll_work_time.setVisibility(View.GONE);
        holder.ll_maintain_step.setVisibility(View.GONE);
        holder.ll_nick_name.setVisibility(View.GONE);

        final CheckPreOrderBean grabOrderBean = mData.get(position);
        holder.tv_device_no.setText(grabOrderBean.getSerialNo());

        // The location section appears only when an address has been filled in, for example by the
        // search screen's reverse geocoding.
        if(!StringUtils.isEmpty(grabOrderBean.getDeviceAddress())){
            holder.ll_device_location.setVisibility(View.VISIBLE);
            holder.tv_device_location.setText(grabOrderBean.getDeviceAddress());
        }else{
            holder.ll_device_location.setVisibility(View.GONE);
        }
        // A grade "3" is shown as "3级", and an empty grade as blank text.
        holder.tv_tech_imp_level.setText(StringUtils.isEmpty(grabOrderBean.getZzupGrade()) ? "" : ( grabOrderBean.getZzupGrade()+ "级"));

        // Stock text is cleared first. Flag "0" shows 有货 in green, any other non-empty flag shows
        // 缺货 in red, and an empty flag stays blank in whatever colour the view already has.
        holder.tv_tech_imp_stock.setText("");
        if(!StringUtils.isEmpty(grabOrderBean.getStockFlag())){
            holder.tv_tech_imp_stock.setText("0".equals(grabOrderBean.getStockFlag())?"有货":"缺货");
            holder.tv_tech_imp_stock.setTextColor("0".equals(grabOrderBean.getStockFlag()) ? mContext.getResources().getColor(R.color.md_green_900): mContext.getResources().getColor(R.color.important_red));
        }

        if(StringUtils.isEmpty(grabOrderBean.getNavigateDistance())){
            holder.tv_distance.setText("");
        }else{
            holder.tv_distance.setText(grabOrderBean.getNavigateDistance());
        }

        if(StringUtils.isEmpty(grabOrderBean.getUserName())){
            holder.tv_customer_name.setText("");
        }else{
            holder.tv_customer_name.setText(grabOrderBean.getUserName());
        }
        // SIS clicks are forwarded in both modes; the listener gets the position and bean that
        // were captured at bind time.
        holder.tv_sis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onSisClickListener(v,position,grabOrderBean);
                }
            }
        });
        // In selection mode the type section and checkbox icon are shown, and the icon follows the
        // bean's selected flag.
        if(showOrderType){
           holder.ll_pre_order_type.setVisibility(View.VISIBLE);
           holder.iv_selected.setVisibility(View.VISIBLE);
           holder.iv_selected.setImageResource(grabOrderBean.isSelected()?R.mipmap.ic_collect_selected : R.mipmap.ic_collect_unselect);
           holder.ll_main_view.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // Toggling changes the bean in the shared list and redraws all rows, so the
                   // icon updates without the listener being called.
                   grabOrderBean.setSelected(!grabOrderBean.isSelected());
                   notifyDataSetChanged();
               }
           });
        }else{
            holder.ll_main_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, taps are ignored.
                    if(mOnItemClickListener != null){
                        mOnItemClickListener.onItemClick(v,position,grabOrderBean);
                    }
                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_tech_imp_grab_item, parent, false);
        return new MyViewHolder(v);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_device_no;
        TextView tv_nick_name;
        LinearLayout ll_work_time;
        TextView tv_tech_imp_level;
        TextView tv_tech_imp_stock;
        LinearLayout ll_maintain_step;
        TextView tv_total_work_time;
        TextView tv_maintain_step;
        TextView tv_device_location;
        LinearLayout ll_nick_name;
        LinearLayout ll_device_location;
        LinearLayout ll_main_view;
        TextView tv_sis;
        LinearLayout ll_customer_name;
        TextView tv_customer_name;
        TextView tv_distance;
        ImageView iv_selected;
        LinearLayout ll_pre_order_type;
        public MyViewHolder(View view) {
            super(view);
            tv_device_no = view.findViewById(R.id.tv_device_no);
            tv_nick_name = view.findViewById(R.id.tv_nick_name);
            ll_work_time = view.findViewById(R.id.ll_work_time);
            tv_tech_imp_level = view.findViewById(R.id.tv_tech_imp_level);
            tv_tech_imp_stock = view.findViewById(R.id.tv_tech_imp_stock);
            ll_maintain_step = view.findViewById(R.id.ll_maintain_step);
            tv_total_work_time = view.findViewById(R.id.tv_total_work_time);
            tv_maintain_step = view.findViewById(R.id.tv_maintain_step);
            tv_device_location = view.findViewById(R.id.tv_device_location);
            ll_nick_name = view.findViewById(R.id.ll_nick_name);
            ll_device_location = view.findViewById(R.id.ll_device_location);
            ll_main_view = itemView.findViewById(R.id.ll_main_view);
            tv_sis = itemView.findViewById(R.id.tv_sis);
            ll_customer_name = view.findViewById(R.id.ll_customer_name);
            tv_customer_name = itemView.findViewById(R.id.tv_customer_name);
            tv_distance = itemView.findViewById(R.id.tv_distance);
            iv_selected = itemView.findViewById(R.id.iv_selected);
            ll_pre_order_type = view.findViewById(R.id.ll_pre_order_type);
        }
    }

    /**
     * Implemented by the search screen to open the map on a row tap and to start the CRM and SIS
     * lookup on a SIS tap.
     */
    public interface OnItemClickListener{
        void onItemClick(View v, int position,CheckPreOrderBean grabOrderBean);
        void onSisClickListener(View v, int position,CheckPreOrderBean grabOrderBean);
    }

    /**
     * Only signals an insertion at pos; the caller must already have added the item to the list
     * this adapter holds.
     */
    public void addData(int pos) {
        notifyItemInserted(pos);
    }

    public void setDataList(List<CheckPreOrderBean> dataList){
        // Keeps the caller's list by reference, so the caller and the adapter work on the same
        // list.
        this.mData = dataList;
        notifyDataSetChanged();
    }

    public void showOrderType(){
        // There is no way to switch selection mode off again.
        this.showOrderType = true;
        notifyDataSetChanged();
    }

}
