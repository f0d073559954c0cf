/*
 * Binds a list of used-machine records into RecyclerView rows. Each row shows an image, a title
 * line, a year and address line, a rounded price, a view count and a display time. The caller
 * supplies the list through a constructor or setDataList, and registers one listener that receives
 * row taps, edit-price taps and delete taps. The three-argument constructor can turn on the edit
 * and delete icons for every row. onViewRecycled clears a row's image load so that the row can be
 * bound again to another record.
 */
package com.elvinix.homemenu.forum.used.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.homemenu.forum.used.list.bean.UsedMachineBean;
import com.elvinix.util.DateUtils;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.view.MarqueTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.util.List;

public class UsedMachineAdapter extends RecyclerView.Adapter<UsedMachineAdapter.MyViewHolder> {
    private Context mContext;
    private List<UsedMachineBean> mData;
    /**
     * When true, each bound row's edit-price and delete icons are made visible. The two-argument
     * constructor leaves it false.
     */
    private boolean showEdit;
    private LayoutInflater mInflater;
    private OnUsedMachineItemClickListener mListener;

    public UsedMachineAdapter(Context context, List<UsedMachineBean> datas) {
        mContext = context;
        mData = datas;
        this.showEdit = false;
        // The inflater is created once here and reused for every row that onCreateViewHolder
        // builds.
        mInflater = LayoutInflater.from(context);
    }

    public UsedMachineAdapter(Context context, List<UsedMachineBean> datas,boolean showEdit) {
        mContext = context;
        mData = datas;
        this.showEdit = showEdit;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the list by reference and redraws every row.
     */
    public void setDataList(List<UsedMachineBean> dataList){
        mData = dataList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnUsedMachineItemClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attach set to false, so the row gets the parent's layout
        // params but RecyclerView still controls when the row is added.
        View view = mInflater.inflate(R.layout.item_forum_used_machine_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final UsedMachineBean usedMachineBean = mData.get(position);
        // No load starts when the main picture is empty. onViewRecycled has already cleared the
        // image view of any earlier load.
        if (!StringUtils.isEmpty(usedMachineBean.getMainPic())) {
            GlideUtil.LoadImage(mContext, usedMachineBean.getMainPic(), R.mipmap.img_default_evision, holder.iv_device_img);
        }
        String machineTypeName = usedMachineBean.getMachineTypeName();
        // For machine type "3" the type name is blanked. Model "A" then shows as "A " with a
        // trailing space, instead of "A B".
        if("3".equals(usedMachineBean.getMachineType())){
            machineTypeName = "";
        }
        holder.tv_machine_type.setText(usedMachineBean.getMachineModel()+" "+machineTypeName);
        // Joins the production year, a fixed suffix, a "|" separator and the address into one
        // line.
        holder.tv_machine_desc.setText(usedMachineBean.getProductionYear() + "年|" + usedMachineBean.getMachineAddress());
        // Rounds half up to two decimals before the unit suffix is added. For example, 12.345
        // becomes 12.35 and 5 becomes 5.00.
        holder.tv_machine_price.setText(usedMachineBean.getMachinePrice().setScale(2, BigDecimal.ROUND_HALF_UP) + "万");
        holder.tv_view_count.setText("浏览" + usedMachineBean.getViewCount() + "次");
        holder.tv_create_time.setText(DateUtils.displayTime(usedMachineBean.getCreateTime()));
        // All three listeners are set again on each bind so that they capture this row's bean and
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                // The try/finally makes the exit hook and the click tracking run even when the
                // listener throws.
                try {
                    mListener.onItemClick(holder.itemView, position,usedMachineBean);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        // With showEdit false this block is skipped, and both icons keep the visibility they
        // already have.
        if(showEdit){
            holder.iv_edit_price.setVisibility(View.VISIBLE);
            holder.iv_delete.setVisibility(View.VISIBLE);
        }
        holder.iv_edit_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    mListener.onEditPriceClick(holder.itemView, position,usedMachineBean);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    mListener.onDeleteClick(holder.itemView, position,usedMachineBean);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
    }

    /**
     * Clears any pending or finished image load for a row that is about to be reused. Any
     * exception from the clear is swallowed so that recycling goes on.
     */
    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);
        try {
            Glide.with(mContext).clear(holder.iv_device_img);
        }catch (Exception e){

        }
    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the current list's size.
        return mData.size();
    }

    /**
     * Each callback receives the whole row view, not the tapped icon, along with the bound
     * position and the record.
     */
    public interface OnUsedMachineItemClickListener {
        void onItemClick(View view, int position, UsedMachineBean usedMachineBean);
        void onEditPriceClick(View view, int position, UsedMachineBean usedMachineBean);
        void onDeleteClick(View view, int position, UsedMachineBean usedMachineBean);
    }

    /**
     * Looks up all eight child views once, when the holder is created, so that binding never
     * searches the view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_device_img;
        private MarqueTextView tv_machine_type;
        private MarqueTextView tv_machine_desc;
        private TextView tv_machine_price;
        private TextView tv_view_count;
        private TextView tv_create_time;
        private ImageView iv_edit_price;
        private ImageView iv_delete;

        public MyViewHolder(View convertView) {
            super(convertView);
            iv_device_img = (ImageView) convertView.findViewById(R.id.iv_device_img);
            tv_machine_type = (MarqueTextView) convertView.findViewById(R.id.tv_machine_type);
            tv_machine_desc = (MarqueTextView)  convertView.findViewById(R.id.tv_machine_desc);
            tv_machine_price = (TextView)  convertView.findViewById(R.id.tv_machine_price);
            tv_view_count = (TextView)  convertView.findViewById(R.id.tv_view_count);
            tv_create_time = (TextView)  convertView.findViewById(R.id.tv_create_time);
            iv_edit_price = (ImageView)  convertView.findViewById(R.id.iv_edit_price);
            iv_delete = (ImageView)  convertView.findViewById(R.id.iv_delete);

        }
    }
}
