/*
 * Shows a list of reply beans in a RecyclerView, with an optional caller-supplied header view at
 * adapter position 0. When a header is set, getItemCount, getItemViewType, onBindViewHolder and
 * getRealPosition all shift by one, so a list index is the adapter position minus one. Each bound
 * row shows the decoded names, the formatted time, the content and the vote counts. It also marks
 * rows whose reply author code equals the uid given at construction. Taps on thumb-up, thumb-down,
 * reply and delete go to the one listener stored by setOnItemClickListener.
 */
package com.elvinix.homemenu.forum.used.detail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.homemenu.forum.used.detail.bean.UsedMachineReplyReplyBean;
import com.elvinix.util.DateUtils;

import java.net.URLDecoder;
import java.util.List;

public class UsedMachineReplyDetailAdapter extends RecyclerView.Adapter<UsedMachineReplyDetailAdapter.MyViewHolder>{

    private OnItemClickListener mListener;
    private Context mContext;
    private List<UsedMachineReplyReplyBean> mData;
    private LayoutInflater mInflater;
    public static final int TYPE_HEADER = 0;//说明是带有Header的
    public static final int TYPE_NORMAL = 1; //说明是不带有header的
    private View mHeaderView;
    /**
     * Compared with each reply's getUserCodeReply in onBindViewHolder to decide whether the delete
     * control shows and which background the row gets.
     */
    private String uid;

    public UsedMachineReplyDetailAdapter(Context context, List<UsedMachineReplyReplyBean> datas , String uid) {
        mContext = context;
        mData = datas;
        this.uid = uid;
        mInflater = LayoutInflater.from(context);
    }

    public void setDataList(List<UsedMachineReplyReplyBean> dataList){
        // Replaces the list reference rather than copying it, then redraws every row; the header,
        // if any, stays in place.
        this.mData = dataList;
        notifyDataSetChanged();
    }

    /*
     RecyclerView设置监听事件
     */
    public interface OnItemClickListener {
        /**
         * 点击评论的向上的大拇指
         */
        void onReplyItemUpClick(View view, int position, UsedMachineReplyReplyBean replyBean);

        /**
         * 点击评论的向下的大拇指
         */
        void onReplyItemDownClick(View view, int position, UsedMachineReplyReplyBean replyBean);

        /**
         * 回复评论的回复内容
         */
        void onReplyItemCommentClick(View view, int position, UsedMachineReplyReplyBean replyBean);

        /**
         * 删除评论信息
         */
        void onReplyDeleteClick(View view, int position, UsedMachineReplyReplyBean replyBean);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    //判断是否有header
    public View getHeaderView() {
        return mHeaderView;
    }

    //创建并赋值HeaderView
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Tells the RecyclerView that a row appeared at position 0, so the existing data rows move
        // down by one.
        notifyItemInserted(0);
    }

    @Override
    public int getItemViewType(int position) {
        // With no header, every position is a normal row, including position 0.
        if (mHeaderView == null) return TYPE_NORMAL;
        if (position == 0) return TYPE_HEADER;
        return TYPE_NORMAL;
    }

    /**
     * 重写RecyclerView.Adapter的方法，创造出业务所需的ViewHolder，包括头部和普通条目。
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            // The header holder wraps the same header View instance each time instead of inflating
            // a new one.
            return new MyViewHolder(mHeaderView);
        }
        // Inflated with the parent so its layout params resolve, but with attachToRoot false
        // because the RecyclerView attaches rows itself.
        View layout = mInflater.inflate(R.layout.item_forum_reply_reply_item, parent, false);
        return new MyViewHolder(layout);
    }

    //由于有头部，所以在使用RecyclerView.Adapter的getItemCount()方法，position也会比原本position多出1个
    public int getRealPosition(RecyclerView.ViewHolder holder){
        int position = holder.getLayoutPosition();
        // Example: with a header and layout position 3, the data index is 2; without a header it
        // stays 3.
        return mHeaderView == null ? position : position-1;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int i) {

        // Header rows have nothing to bind; their holder fields were never looked up and are null.
        if (getItemViewType(i) == TYPE_HEADER) return;

        // Example: with a header, adapter position 1 maps to list index 0. The click listeners
        // below capture this index as it was at bind time.
        final int finalPosition = mHeaderView == null ? i : i - 1;

        final UsedMachineReplyReplyBean replyBean = mData.get(finalPosition);

        String replyName = "示例用户";
        String originalName = "示例用户";

        // Nicknames arrive URL-encoded as UTF-8. If decoding throws (for example on a null or
        // malformed value), the exception is swallowed. If only the second decode fails, the first
        // name is decoded and the second keeps its default.
        try {
            replyName = URLDecoder.decode(replyBean.getNickNameReply(),"utf-8");
            originalName = URLDecoder.decode(replyBean.getNickNameOriginal(),"utf-8");
        } catch (Exception e) {}

        // Renders as "<replier> 回复 <original author>".
        holder.tv_reply_user_name.setText(replyName + " 回复 "+originalName);

        holder.tv_reply_time.setText(DateUtils.displayTime(replyBean.getCreateTime()));
        holder.tv_reply_content.setText(replyBean.getContent());

        // Both branches set visibility and background because recycled holders would otherwise
        // keep the previous row's state.
        if(uid.equals(replyBean.getUserCodeReply())){
            holder.tv_reply_delete.setVisibility(View.VISIBLE);
            holder.ll_reply_item_view.setBackgroundColor(Color.parseColor("#FFF9E8"));
        }else{
            holder.tv_reply_delete.setVisibility(View.GONE);
            holder.ll_reply_item_view.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        //点机向上的大拇指
        holder.ll_reply_up_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the row's itemView and the list index (not the adapter position), plus
                // the bean itself.
                mListener.onReplyItemUpClick(holder.itemView, finalPosition, replyBean);
            }
        });


        //点赞的数量具体信息
        if(replyBean.getThumbupMyselfSum() > 0){
            holder.tv_reply_up_count.setTextColor(Color.parseColor("#FF2800"));
            holder.iv_reply_up.setImageResource(R.mipmap.forum_good_done);
            // Must come after setOnClickListener, since that call makes the view clickable again.
            // A user whose own thumb-up count is above zero therefore cannot tap it a second time.
            holder.ll_reply_up_view.setClickable(false);
        }else{
            holder.tv_reply_up_count.setTextColor(Color.parseColor("#A7A7A7"));
            holder.iv_reply_up.setImageResource(R.mipmap.forum_good_todo);
            holder.ll_reply_up_view.setClickable(true);
        }

        // Concatenating with an empty string passes a String; setText(int) would treat the number
        // as a resource id.
        holder.tv_reply_up_count.setText(replyBean.getThumbupSum()+"");

        holder.ll_reply_down_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onReplyItemDownClick(holder.itemView, finalPosition, replyBean);
            }
        });


        //点踩的数量具体信息
        if(replyBean.getTreadMyselfSum() > 0){
            // The icon and count color reflect whether the current user's own tread count is above
            // zero.
            holder.tv_reply_down_count.setTextColor(Color.parseColor("#FF2800"));
            holder.iv_reply_down.setImageResource(R.mipmap.forum_tread_done);
        }else{
            holder.tv_reply_down_count.setTextColor(Color.parseColor("#A7A7A7"));
            holder.iv_reply_down.setImageResource(R.mipmap.forum_tread_todo);
        }

        // Converted to String for the same reason as the thumb-up count.
        holder.tv_reply_down_count.setText(replyBean.getTreadSum()+"");


        holder.ll_reply_reply_count_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a reply to this reply through the listener.
                mListener.onReplyItemCommentClick(holder.itemView, finalPosition, replyBean);
            }
        });

        //删除评论信息
        holder.tv_reply_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete control is only visible on the current user's own replies, so this
                // fires only for those rows.
                mListener.onReplyDeleteClick(holder.itemView, finalPosition, replyBean);
            }
        });
    }


    @Override
    public void onViewRecycled(MyViewHolder holder) {
        // Only delegates to the base class; no per-holder cleanup happens here.
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // Example: five replies plus a header give six rows.
        return mHeaderView == null ? mData.size() : mData.size() + 1;
    }


    /**
     * Non-static inner class so its constructor can compare against the adapter's mHeaderView.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        //评论的数据信息
        private LinearLayout ll_reply_item_view;
        private TextView tv_reply_user_name;
        private TextView tv_reply_time;
        private TextView tv_reply_content;
        //评论的点赞
        private LinearLayout ll_reply_up_view;
        private ImageView iv_reply_up;
        private TextView tv_reply_up_count;

        //评论 评论
        private LinearLayout ll_reply_reply_count_view;
        private TextView tv_reply_reply_count;
        //评论的点踩
        private LinearLayout ll_reply_down_view;
        private ImageView iv_reply_down;
        private TextView tv_reply_down_count;

        //评论删除
        private TextView tv_reply_delete;

        public MyViewHolder(View convertView) {
            super(convertView);

            // The header holder skips all lookups, so every field below stays null for it.
            if (itemView == mHeaderView) return;

            ll_reply_item_view = convertView.findViewById(R.id.ll_reply_item_view);

            tv_reply_user_name = convertView.findViewById(R.id.tv_reply_user_name);
            tv_reply_time = convertView.findViewById(R.id.tv_reply_time);
            tv_reply_content = convertView.findViewById(R.id.tv_reply_content);

            ll_reply_up_view = convertView.findViewById(R.id.ll_reply_up_view);
            iv_reply_up = convertView.findViewById(R.id.iv_reply_up);
            tv_reply_up_count = convertView.findViewById(R.id.tv_reply_up_count);

            ll_reply_reply_count_view = convertView.findViewById(R.id.ll_reply_reply_count_view);
            tv_reply_reply_count = convertView.findViewById(R.id.tv_reply_reply_count);

            ll_reply_down_view = convertView.findViewById(R.id.ll_reply_down_view);
            iv_reply_down = convertView.findViewById(R.id.iv_reply_down);
            tv_reply_down_count = convertView.findViewById(R.id.tv_reply_down_count);

            tv_reply_delete = convertView.findViewById(R.id.tv_reply_delete);
        }
    }
}
