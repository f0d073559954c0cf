/*
 * Shows a list of pre-order items in a RecyclerView, one row per PreOrderBean, and sends taps on a
 * row and on its buttons to one OnItemClickListener. onCreateViewHolder inflates each row, and
 * MyViewHolder looks up its views once. onBindViewHolder fills those views from the bean at that
 * position, then setUpItemEvent attaches handlers that capture the position. The adapter reads
 * from the list it was given, not a copy, so after changing that list the caller must call addData
 * or setDataList to get rows rebound.
 */
package com.elvinix.call.engineer.preorder.forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.call.engineer.preorder.forum.bean.PreOrderBean;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;

import java.util.List;

public class ForumFeedbackAdapter extends RecyclerView.Adapter<ForumFeedbackAdapter.MyViewHolder> {

    /**
     * Held by reference and read directly by getItemCount and by every handler, so it must be
     * non-null and match the notifications sent.
     */
    private List<PreOrderBean> mData;
    private LayoutInflater mInflater;
    private Context mContext;


    public ForumFeedbackAdapter(Context context, List<PreOrderBean> datas) {
        this.mContext = context;
        this.mData = datas;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Each callback gets the clicked view, the position captured at bind time, and the bean at
     * that position as read from the current list when the tap happens.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, int pos, PreOrderBean bean);
        void onCallClick(View view, int pos, PreOrderBean bean);
        void onCheckFeedbackClick(View view, int pos, PreOrderBean bean);
        void onCreateOrderClick(View view, int pos, PreOrderBean bean);
        void onDeviceNoLongClick(View view, int pos, PreOrderBean bean);
    }

    /**
     * Must be set through setOnItemClickListener before rows can be tapped, because every handler
     * calls it without a null check.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Marks this holder as not recyclable, so RecyclerView never returns it to its pool for
        // another position; rows keep their own views, at the cost of inflating more of them.
        holder.setIsRecyclable(false);//防止复用item数据错乱
        PreOrderBean bean = mData.get(position);

        holder.tv_device_num.setText(bean.getSerial_no());

        // The nickname row is shown only when there is a nickname; otherwise it is set to GONE so
        // it takes no space in the layout.
        if (StringUtils.isEmpty(bean.getNick_name())) {
            holder.ll_device_nickname.setVisibility(View.GONE);
        } else {
            holder.ll_device_nickname.setVisibility(View.VISIBLE);
            holder.tv_device_nickname.setText(bean.getNick_name());
        }

        holder.tv_customer_name.setText(bean.getUser_name());
        holder.tv_post_content.setText(bean.getFd_content());

        // 设备机型图片逻辑
        if (StringUtils.isEmpty(bean.getMachine_ico())) {
            // Fallback branch: when machine_ico is empty, the bean's picture is loaded instead;
            // both branches pass img_default_sany as the default image and iv_digger as the
            // target.
            GlideUtil.LoadCircleYellowImage(mContext, StringUtils.checkEmpty(bean.getPicture()), R.mipmap.img_default_sany, holder.iv_digger);
        } else {
            GlideUtil.LoadCircleYellowImage(mContext, StringUtils.checkEmpty(bean.getMachine_ico()), R.mipmap.img_default_sany, holder.iv_digger);
        }

        holder.tv_feedback.setText("暂不处理");

        setUpItemEvent(holder, position);
    }

    /**
     * Each bind replaces the row's listeners. The position is fixed at this moment, but the bean
     * is looked up again at tap time, so after an insert the old position would pick the wrong
     * item unless the row is rebound.
     */
    protected void setUpItemEvent(final MyViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, position, mData.get(position));
            }
        });
        holder.tv_device_num.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mOnItemClickListener.onDeviceNoLongClick(v, position, mData.get(position));
                // Returning false tells the framework the long press was not consumed.
                return false;
            }
        });
        // 拨打电话
        holder.tv_call_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onCallClick(v, position, mData.get(position));
            }
        });
        // 查看驳回反馈
        holder.tv_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onCheckFeedbackClick(v, position, mData.get(position));
            }
        });
        // 创建预报工单
        holder.tv_create_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onCreateOrderClick(v, position, mData.get(position));
            }
        });
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params resolve against the RecyclerView, and
        // attachToRoot is false because RecyclerView attaches the view itself.
        View view = mInflater.inflate(R.layout.item_pre_order_forum, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * 添加
     */
    public void addData(int position) {
        // This only notifies the adapter. The caller must already have inserted the item into the
        // same list at this position. The rows from there on are rebound, so their handlers take
        // their new positions.
        notifyItemInserted(position);
        notifyItemRangeChanged(position, mData.size() - position);
    }

    /**
     * 刷新数据
     */
    public void setDataList(List<PreOrderBean> dataList) {
        // Replaces the reference rather than copying the list, and notifyDataSetChanged rebinds
        // every visible row so their handlers capture fresh positions.
        this.mData = dataList;
        notifyDataSetChanged();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * 设备图标
         */
        ImageView iv_digger;

        /**
         * 机号
         */
        TextView tv_device_num;

        /**
         * 设备昵称
         */
        LinearLayout ll_device_nickname;
        TextView tv_device_nickname;

        /**
         * 客户姓名
         */
        TextView tv_customer_name;

        /**
         * 报修问题描述
         */
        TextView tv_post_content;

        LinearLayout ll_post_content;

        /**
         * 拨打电话
         */
        TextView tv_call_customer;

        /**
         * 查看驳回反馈
         */
        TextView tv_feedback;

        /**
         * 创建工单
         */
        TextView tv_create_order;



        public MyViewHolder(View view) {
            super(view);
            iv_digger = view.findViewById(R.id.iv_digger);
            tv_device_num = view.findViewById(R.id.tv_device_num);
            tv_customer_name = view.findViewById(R.id.tv_customer_name);
            tv_post_content = view.findViewById(R.id.tv_post_content);
            tv_call_customer = view.findViewById(R.id.tv_call_customer);
            tv_feedback = view.findViewById(R.id.tv_feedback);
            tv_create_order = view.findViewById(R.id.tv_create_order);
            ll_post_content = view.findViewById(R.id.ll_post_content);
            ll_device_nickname = view.findViewById(R.id.ll_device_nickname);
            tv_device_nickname = view.findViewById(R.id.tv_device_nickname);
        }
    }


}
