/*
 * Feeds a RecyclerView chat list from an in-memory list of MessageInfo and picks one of two row
 * layouts for each message. getItemViewType compares each message's user code with the code given
 * to the constructor: a match gives TO and the item_chat_to layout, and anything else gives FROM
 * and item_chat_from. onCreateViewHolder builds the matching holder, and onBindViewHolder passes
 * the message to that holder's setData. Callers change the rows only through replaceAll,
 * addMessageInfo and addAll, and each of these notifies the adapter itself.
 */
package com.elvinix.homemenu.operator.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.homemenu.operator.bean.MessageInfo;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.BaseAdapter>{
    /**
     * These view-type codes are returned by getItemViewType and switched on in onCreateViewHolder,
     * so the two must stay in step.
     */
    private static final int TO = 0;
    private static final int FROM = 1;
    private ArrayList<MessageInfo> dataList = new ArrayList<>();
    /**
     * Code of the user whose messages use the TO layout; when it is null, every row is FROM.
     */
    private String userUniquecode;

    public ChatAdapter(String userUniquecode) {
        this.userUniquecode = userUniquecode;
    }

    /**
     * The list is cleared first, so passing null or an empty list leaves the chat empty; every row
     * is then redrawn.
     */
    public void replaceAll(ArrayList<MessageInfo> datas){
        dataList.clear();
        if (datas != null && datas.size() > 0){
            dataList.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends one message and redraws the whole list rather than just the new row.
     */
    public void addMessageInfo(MessageInfo messageInfo){
        if (dataList != null){
            dataList.add(messageInfo);
            notifyDataSetChanged();
        }
    }



    /**
     * Only the appended range is notified: with 3 rows held and 2 added, start is 3 and the count
     * is 2, so existing rows are not rebound. A null argument changes nothing.
     */
    public void addAll(ArrayList<MessageInfo> datas){
        if (dataList != null && datas != null){
            int start = dataList.size();
            dataList.addAll(datas);
            notifyItemRangeInserted(start,datas.size());
        }
    }

    @Override
    public BaseAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseAdapter baseAdapter = null;
        switch (viewType){
            case TO:
                baseAdapter = new ChatAViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_to,parent,false));
                break;
            case FROM:
                baseAdapter = new ChatBViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_from,parent,false));
                break;
            default:
                baseAdapter = null;
                break;
        }
        return baseAdapter;
    }

    @Override
    public void onBindViewHolder(BaseAdapter holder, int position) {
        holder.setData(dataList.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        MessageInfo messageInfo = dataList.get(position);
        String userUniquecode = messageInfo.getUserUniquecode();
        // this.userUniquecode is the adapter's field and the local of the same name is the
        // message's code; equals is called on the field, so a null message code gives FROM.
        if(this.userUniquecode != null && this.userUniquecode.equals(userUniquecode)){
            return TO;
        }
        return FROM;
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }


    private class ChatAViewHolder extends BaseAdapter{

        private ImageView ic_user;
        private TextView tv;

        public ChatAViewHolder(View itemView) {
            super(itemView);
            ic_user = itemView.findViewById(R.id.ic_user);
            tv = itemView.findViewById(R.id.tv);
        }

        @Override
        void setData(Object data) {
            super.setData(data);
            MessageInfo messageInfo = (MessageInfo) data;
            List<UserBeanV3.UserDetail> details = null;
            // An avatar is requested only when something is stored under "user_info_v3". For the
            // adapter user's own message it comes from the first stored UserDetail, and otherwise
            // from the message. The text is set in every case.
            if (Hawk.get("user_info_v3") != null){
                details = Hawk.get("user_info_v3");
                // Here userUniquecode is the enclosing adapter's field, the same one
                // getItemViewType compares against.
                if (messageInfo.getUserUniquecode().equals(userUniquecode)){
                    if (!StringUtils.isEmpty(details.get(0).getHead_ico())){
                        GlideUtil.LoadTestImage(ic_user.getContext(),details.get(0).getHead_ico(),R.mipmap.ic_me_head,ic_user);
                    }
                }else {
                    if (!StringUtils.isEmpty(messageInfo.getHead_ico())){
                        GlideUtil.LoadTestImage(ic_user.getContext(),messageInfo.getHead_ico(),R.mipmap.ic_me_head,ic_user);
                    }
                }
            }
            tv.setText(messageInfo.getMessage());
        }
    }


    private class ChatBViewHolder extends BaseAdapter{

        private ImageView ic_user;
        private TextView tv;

        public ChatBViewHolder(View itemView) {
            super(itemView);
            ic_user = itemView.findViewById(R.id.ic_user);
            tv = itemView.findViewById(R.id.tv);
        }

        @Override
        void setData(Object data) {
            super.setData(data);
            MessageInfo messageInfo = (MessageInfo) data;
            // FROM rows take the avatar from the message itself and skip the image request when
            // its head_ico is empty.
            if (!StringUtils.isEmpty(messageInfo.getHead_ico())){
                GlideUtil.LoadTestImage(ic_user.getContext(),messageInfo.getHead_ico(),R.mipmap.ic_me_head,ic_user);
            }
            tv.setText(messageInfo.getMessage());
        }
    }


    /**
     * Holder base shared by both row types, so onBindViewHolder can bind through a single setData
     * call; the base setData does nothing.
     */
    public class BaseAdapter extends RecyclerView.ViewHolder{
        public BaseAdapter(View itemView) {
            super(itemView);
        }
        void setData(Object data){}
    }
}
