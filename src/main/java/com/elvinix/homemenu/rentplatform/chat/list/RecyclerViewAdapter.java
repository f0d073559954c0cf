package com.elvinix.homemenu.rentplatform.chat.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for chat rows. The checked flag switches every row into a selection mode that shows
 * iv_select.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder>{

    private Context mContext;

    private List<ChatListBean> mData;
    private LayoutInflater mInflater;

    private OnItemClickListener mListener;

    private boolean checked;

    /**
     * The caller's list is stored by reference. Later changes to it show up only after a notify
     * call.
     */
    public RecyclerViewAdapter(Context mContext, ArrayList<ChatListBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = this.mInflater.inflate(R.layout.item_device_chat_list, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final ChatListBean bean = mData.get(position);

        holder.tv_title.setText(bean.getTittle());

        holder.tv_last_message.setText(bean.getLast_message());

        holder.tv_update_time.setText(bean.getUpdateTime());

        // In selection mode the icon mirrors each bean's selected flag. Outside it the icon is
        // GONE, but the flags keep their values.
        if (this.checked) {
            holder.iv_select.setVisibility(View.VISIBLE);
            holder.iv_select.setImageResource(bean.isSelected() ? R.mipmap.ic_collect_selected : R.mipmap.ic_collect_unselect);
        }else {
            holder.iv_select.setVisibility(View.GONE);
        }

        //read_status 为 0 表示未读
        holder.view_point_unread.setVisibility("0".equals(bean.getRead_status()) ? View.VISIBLE : View.GONE);

        // A click flips the bean's flag and redraws only this row's icon, with no notify call.
        holder.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setSelected(!bean.isSelected());
                holder.iv_select.setImageResource(bean.isSelected() ? R.mipmap.ic_collect_selected : R.mipmap.ic_collect_unselect);
            }
        });

        // An empty head_ico starts no load, and iv_user is left as it is.
        if (!StringUtils.isEmpty(bean.getHead_ico()))GlideUtil.LoadCircleYellowImage(mContext, bean.getHead_ico(), R.mipmap.ic_me_head,holder.iv_user);

        setUpItemEvent(holder);

    }

    /**
     * Item加监听事件
     *
     * @param holder MyViewHolder
     */
    private void setUpItemEvent(final MyViewHolder holder) {
        // The click handler is attached during binding. A listener set later only reaches rows
        // bound after that.
        if (mListener != null) {
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not at bind time, so it matches the row
                    // after inserts or removals.
                    int position = holder.getLayoutPosition();
                    mListener.onItemClick(holder.itemView, position, mData.get(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ChatListBean data);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_item;

        TextView tv_title, tv_last_message, tv_update_time;

        ImageView iv_user;
        ImageView iv_select;
        View view_point_unread;

        public MyViewHolder(View itemView) {
            super(itemView);

            rl_item = itemView.findViewById(R.id.rl_item);

            tv_title = itemView.findViewById(R.id.tv_title);
            tv_last_message = itemView.findViewById(R.id.tv_last_message);
            tv_update_time = itemView.findViewById(R.id.tv_update_time);

            iv_select = itemView.findViewById(R.id.iv_select);
            view_point_unread = itemView.findViewById(R.id.view_point_unread);

            iv_user = itemView.findViewById(R.id.iv_user);

        }
    }

    /**
     * Swaps in the new list reference and rebinds every row.
     */
    public void setDataList(List<ChatListBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Rebinds every row so the selection icons appear or disappear together.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        notifyDataSetChanged();
    }
}
