/*
 * Renders a chat conversation, showing each ChatContentBean in one of two bubble layouts.
 * getItemViewType compares a message's user_uniquecode with the current user's code, which the
 * constructor reads from Hawk. A match uses item_chat_to and takes the avatar from the stored user
 * profile. Anything else uses item_chat_from and takes the avatar from the message. dataList is
 * the only backing store; replaceAll, addAll and addMessageInfo change it and notify RecyclerView.
 */
package com.elvinix.homemenu.rentplatform.chat.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class ChatRecyclerViewAdapter extends RecyclerView.Adapter<ChatRecyclerViewAdapter.BaseAdapter> {

    /**
     * View type for messages whose sender code equals the current user's; FROM covers every other
     * message.
     */
    private static final int TO = 0;
    private static final int FROM = 1;

    private ArrayList<ChatContentBean> dataList = new ArrayList<>();
    /**
     * Read once at construction; if it is null, every message renders as FROM.
     */
    private String userUniquecode;

    public ChatRecyclerViewAdapter() {
        userUniquecode = Hawk.get("uniquecode");
    }

    /**
     * Appends to the end and notifies only the new range. With 5 existing items and 3 added, size
     * becomes 8 and the insert starts at 8 - 3 = 5. A null argument is ignored.
     */
    public void addAll(ArrayList<ChatContentBean> toAdd) {
        if (dataList != null && toAdd != null) {
            dataList.addAll(toAdd);
            notifyItemRangeInserted(dataList.size() - toAdd.size(), toAdd.size());
        }
    }

    @Override
    public BaseAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        BaseAdapter holder = null;
        // getItemViewType only ever returns TO or FROM, so one of these cases always sets holder.
        switch (viewType) {
            case TO:
                holder = new ChatAViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_to, parent, false));
                break;
            case FROM:
                holder = new ChatBViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_from, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseAdapter holder, int position) {
        holder.setData(dataList.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        String user_uniquecode = dataList.get(position).getUser_uniquecode();
        if (userUniquecode != null && userUniquecode.equals(user_uniquecode)) {
            return TO;
        } else {
            return FROM;
        }
    }

    @Override
    public int getItemCount() {
        return null != dataList ? dataList.size() : 0;
    }

    /**
     * Empties the list first, so a null or empty argument leaves the adapter empty; a full notify
     * follows because any position may have changed.
     */
    public void replaceAll(ArrayList<ChatContentBean> toReplace) {
        dataList.clear();
        if (toReplace != null && toReplace.size() > 0) {
            dataList.addAll(toReplace);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends one message but refreshes the whole list instead of notifying a single insert.
     */
    public void addMessageInfo(ChatContentBean messageInfo) {
        if (dataList != null) {
            dataList.add(messageInfo);
            notifyDataSetChanged();
        }
    }

    /**
     * Common holder type, so onBindViewHolder can bind both layouts through setData; the base
     * setData does nothing.
     */
    public class BaseAdapter extends RecyclerView.ViewHolder {
        public BaseAdapter(View itemView) {
            super(itemView);
        }

        void setData(Object object) {

        }
    }

    private class ChatAViewHolder extends BaseAdapter {

        private ImageView ic_user;
        private TextView tv;

        public ChatAViewHolder(View itemView) {
            super(itemView);
            ic_user = (ImageView) itemView.findViewById(R.id.ic_user);
            tv = (TextView) itemView.findViewById(R.id.tv);
        }

        @Override
        void setData(Object object) {
            super.setData(object);
            ChatContentBean info = (ChatContentBean) object;
            // The avatar on the current user's messages comes from the first entry of the stored
            // user_info_v3 list, not from the message; if that entry has an empty head_ico, no
            // image is loaded.
            if (Hawk.get("user_info_v3") != null) {
                List<UserBeanV3.UserDetail> userInfoList = Hawk.get("user_info_v3");
                if (!StringUtils.isEmpty(userInfoList.get(0).getHead_ico())) {
                    GlideUtil.LoadTestImage(ic_user.getContext(), userInfoList.get(0).getHead_ico(),
                            R.mipmap.ic_me_head,
                            ic_user);
                }
            }
            tv.setText(info.getMessage());
        }
    }

    private class ChatBViewHolder extends BaseAdapter {

        private ImageView ic_user;
        private TextView tv;

        public ChatBViewHolder(View itemView) {
            super(itemView);
            ic_user = (ImageView) itemView.findViewById(R.id.ic_user);
            tv = (TextView) itemView.findViewById(R.id.tv);
        }

        @Override
        void setData(Object object) {
            super.setData(object);
            ChatContentBean info = (ChatContentBean) object;
            // Other senders' avatars come from the message's own head_ico; if it is empty, no
            // image is loaded.
            if (!StringUtils.isEmpty(info.getHead_ico())) {
                GlideUtil.LoadTestImage(ic_user.getContext(), info.getHead_ico(),
                        R.mipmap.ic_me_head,
                        ic_user);
            }
            tv.setText(info.getMessage());
        }
    }
}
