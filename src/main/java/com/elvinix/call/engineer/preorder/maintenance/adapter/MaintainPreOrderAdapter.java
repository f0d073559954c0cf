/*
 * Shows a list of machine maintenance pre-orders in a RecyclerView, with one row per
 * MaintainPreOrderBean. onCreateViewHolder inflates item_pre_order_maintain, and MyViewHolder
 * caches that layout's child views. onBindViewHolder fills those views from the bean at the given
 * position, then calls setUpItemEvent, which sends each tap on the row or its buttons to a single
 * OnItemClickListener. The list is held by reference, so changes the caller makes to it appear
 * only after a notify call such as addData, or after setDataList.
 */
package com.elvinix.call.engineer.preorder.maintenance.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.call.engineer.preorder.maintenance.bean.MaintainDetailBean;
import com.elvinix.call.engineer.preorder.maintenance.bean.MaintainPreOrderBean;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class MaintainPreOrderAdapter extends RecyclerView.Adapter<MaintainPreOrderAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Backing list read by getItemCount, onBindViewHolder and every click handler. It is not
     * copied, so it must not be null and must not change size without a matching notify call.
     */
    private List<MaintainPreOrderBean> mData;
    private LayoutInflater mInflater;

    public MaintainPreOrderAdapter(Context context, List<MaintainPreOrderBean> datas) {
        mContext = context;
        mData = datas;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Paint.setFlags replaces the whole flag set, so it also clears anti-aliasing. That is why
     * setAntiAlias(true) must come after the underline call and not before it.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Keeps this holder out of RecyclerView's reuse pool; the click handlers wired below
        // capture the position from this bind.
        holder.setIsRecyclable(false);
        MaintainPreOrderBean bean = mData.get(position);

        holder.tv_device_num.setText(bean.getSerialno());
        // An empty nickname hides the whole nickname row instead of showing a blank label.
        if(StringUtils.isEmpty(bean.getMachineNickName())) {
            holder.ll_device_nickname.setVisibility(View.GONE);
        } else {
            holder.ll_device_nickname.setVisibility(View.VISIBLE);

            holder.tv_device_nickname.setText(bean.getMachineNickName());
        }

        // Only the value 1 shows the maintenance-info block; 0 or any other value hides it.
        if(1 == bean.getHasMaintenanceInfo().intValue()) {
            holder.ll_maintain_content.setVisibility(View.VISIBLE);
        }else {
            holder.ll_maintain_content.setVisibility(View.GONE);
        }

        // The parts text appears only when the row is expanded and the detail list has at least
        // one entry. A null or empty list hides it even when the row is expanded.
        if(!bean.isShowMaintainDetail() || bean.getMaintainDetailList() == null || bean.getMaintainDetailList().size() <= 0) {
            holder.tv_maintain_desc.setVisibility(View.GONE);
        }else {
            // Builds one "model x num" line per detail and adds a newline only before the second
            // and later entries. For example, details (A, 2) and (B, 1) give "A x 2\nB x 1".
            String text = "";
            for(MaintainDetailBean detailBean : bean.getMaintainDetailList()) {
                if(StringUtils.isEmpty(text)) {
                    text = detailBean.getModel() + " x " + detailBean.getNum();
                } else {
                    text = text + "\n" + detailBean.getModel() + " x " + detailBean.getNum();
                }
            }
            holder.tv_maintain_desc.setText(text);
            holder.tv_maintain_desc.setVisibility(View.VISIBLE);
        }

        // Prefers machine_ico and falls back to picture only when the icon is empty. Both paths
        // pass the same default mipmap resource and the same ImageView.
        if(StringUtils.isEmpty(bean.getMachine_ico())) {
            GlideUtil.LoadCircleYellowImage(mContext, StringUtils.checkEmpty(bean.getPicture()), R.mipmap.img_default_sany, holder.iv_digger);
        } else {
            GlideUtil.LoadCircleYellowImage(mContext, StringUtils.checkEmpty(bean.getMachine_ico()), R.mipmap.img_default_sany, holder.iv_digger);
        }

        // maintainStep is joined to the label as-is, so "500" gives "500小时保养".
        holder.tv_stage.setText(bean.getMaintainStep() + "小时保养");
        holder.tv_feedback.setText("确认已保养");

        //给TextView添加下划线
        holder.tv_maintain_content.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //抗锯齿
        holder.tv_maintain_content.getPaint().setAntiAlias(true);

        setUpItemEvent(holder, position);
    }

    /**
     * Each listener looks up the bean in mData using the position captured at bind time. None of
     * them checks mOnItemClickListener for null, so setOnItemClickListener must be called before
     * the user can tap a row. The try/finally makes sure onClick_exit and the click tracking still
     * run if the listener throws.
     */
    protected void setUpItemEvent(final MyViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    mOnItemClickListener.onItemClick(v, position, mData.get(position));
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        // Unlike the other handlers, this long-press handler has no enter/exit or tracking
        // wrapper, and it returns false, so the long press is not reported as consumed.
        holder.tv_device_num.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mOnItemClickListener.onDeviceNoLongClick(v, position, mData.get(position));
                return false;
            }
        });
        holder.tv_call_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    mOnItemClickListener.onCallClick(v, position, mData.get(position));
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        holder.tv_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    mOnItemClickListener.onCheckFeedbackClick(v, position, mData.get(position));
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        holder.tv_create_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    mOnItemClickListener.onCreateOrderClick(v, position, mData.get(position));
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        holder.tv_maintain_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    mOnItemClickListener.onShowMaintainDetailClick(v, position, mData.get(position));
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
    }

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        View itemView = null;
        itemView = mInflater.inflate(R.layout.item_pre_order_maintain, parent, false);
        holder = new MyViewHolder(itemView);
        return holder;
    }

    /**
     * Only sends the insert notification for pos. The caller must already have inserted the bean
     * into the same list at pos, or the adapter's item count and the list will disagree.
     */
    public void addData(int pos) {
        // 添加一项
        notifyItemInserted(pos);
    }

    /**
     * Looks up every child view once when the holder is created, so binding only sets values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_digger;
        TextView tv_device_num;
        TextView tv_maintain_content;
        TextView tv_stage;
        TextView tv_call_customer;
        TextView tv_feedback;
        TextView tv_create_order;
        LinearLayout ll_maintain_content;
        LinearLayout ll_device_nickname;
        TextView tv_device_nickname;
        TextView tv_maintain_desc;

        public MyViewHolder(View view) {
            super(view);

            iv_digger = (ImageView) view.findViewById(R.id.iv_digger);
            tv_device_num = (TextView) view.findViewById(R.id.tv_device_num);
            tv_maintain_content = (TextView) view.findViewById(R.id.tv_maintain_content);
            tv_stage = (TextView) view.findViewById(R.id.tv_stage);
            tv_call_customer = (TextView) view.findViewById(R.id.tv_call_customer);
            tv_feedback = (TextView) view.findViewById(R.id.tv_feedback);
            tv_create_order = (TextView) view.findViewById(R.id.tv_create_order);
            ll_maintain_content = (LinearLayout) view.findViewById(R.id.ll_maintain_content);
            ll_device_nickname = (LinearLayout) view.findViewById(R.id.ll_device_nickname);
            tv_device_nickname = (TextView) view.findViewById(R.id.tv_device_nickname);
            tv_maintain_desc = (TextView) view.findViewById(R.id.tv_maintain_desc);
        }
    }

    /**
     * Replaces the list reference and redraws every row. The new list must not be null, because
     * getItemCount reads its size.
     */
    public void setDataList(List<MaintainPreOrderBean> dataList) {
        this.mData = dataList;
        notifyDataSetChanged();
    }

    /**
     * Set through setOnItemClickListener and read by every handler in setUpItemEvent.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Has one callback per tappable part of a row; each receives the tapped view, the bind-time
     * position and the bean at that position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, MaintainPreOrderBean bean);

        void onDeviceNoLongClick(View view, int position, MaintainPreOrderBean bean);

        void onCallClick(View view, int position, MaintainPreOrderBean bean);

        void onCreateOrderClick(View view, int position, MaintainPreOrderBean bean);

        void onCheckFeedbackClick(View view, int position, MaintainPreOrderBean bean);

        void onShowMaintainDetailClick(View view, int position, MaintainPreOrderBean bean);
    }


}
