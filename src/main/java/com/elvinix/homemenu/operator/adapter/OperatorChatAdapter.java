/*
 * Backs a ListView of conversation summaries wrapped in ItemInfo and shows each row's title, last
 * message, update time and an unread marker. The caller's list is held by reference through
 * setDataList, and setChecked turns on an edit mode in which each row shows a selection icon.
 * Tapping the icon flips the wrapper's select between 0 and 1 in that list and redraws all rows,
 * so the caller can read the choices back from its own list.
 */
package com.elvinix.homemenu.operator.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.homemenu.operator.bean.ItemInfo;
import com.elvinix.homemenu.operator.bean.MessageList;
import com.elvinix.util.StringUtils;
import com.elvinix.util.UIUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class OperatorChatAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null until setDataList is called; getCount reads its size, so a list must be set before the
     * ListView asks for rows.
     */
    private List<ItemInfo<MessageList>> dataList;
    /**
     * Edit-mode flag; turning it off hides the icons but leaves every select value as it was.
     */
    private boolean checked;

    public OperatorChatAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<ItemInfo<MessageList>> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return dataList.size();
    }
    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemInfo<MessageList> itemInfo = dataList.get(position);
        ViewHolder holder = null;
        if (convertView==null){
            // The holder is created once per inflated row and kept in its tag, so reused rows skip
            // the lookups.
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_operator_chatlist,null);
            holder =  new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.item_operator_title);
            holder.address =  (TextView) convertView.findViewById(R.id.item_operator_address);
            holder.time =  (TextView) convertView.findViewById(R.id.item_operator_time);
            holder.cb = convertView.findViewById(R.id.item_operator_cb);
            holder.unread = convertView.findViewById(R.id.unread);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        if (checked){
            holder.cb.setVisibility(View.VISIBLE);
        }else {
            holder.cb.setVisibility(View.GONE);
        }


        MessageList data = itemInfo.getData();


        holder.name.setText(StringUtils.checkEmpty(data.getTitle()));
        // The view named address shows the conversation's last message text.
        holder.address.setText(StringUtils.checkEmpty(data.getLastMessage()));
        holder.time.setText(StringUtils.checkEmpty(data.getUpdateTime()));
        // Only a read status of exactly "0" shows the unread marker; any other value, null
        // included, hides it.
        if ("0".equals(data.getReadStatus())){
            holder.unread.setVisibility(View.VISIBLE);
        }else {
            holder.unread.setVisibility(View.GONE);
        }


        // Binding the listener again on every call keeps a reused row tied to the item now at this
        // position.
        holder.cb.setOnClickListener(new ItemChecked(itemInfo));
        if (itemInfo.getSelect() == 1){
            holder.cb.setImageResource(R.mipmap.ic_collect_selected);
        }else{
            holder.cb.setImageResource(R.mipmap.ic_collect_unselect);
        }
        return convertView;
    }

    class ViewHolder{
        TextView name,address;
        ImageView user_ic;
        ImageView cb;
        TextView time;
        View unread;
    }

    class ItemChecked implements View.OnClickListener{
        ItemInfo<MessageList> bean;
        public ItemChecked(ItemInfo<MessageList> bean){
            this.bean=bean;
        }

        @Override
        public void onClick(View v) {
            Callback.onClick_enter(v);
            try {
                // A select of 0 becomes 1 and any other value becomes 0. The full redraw updates
                // the icon, and the analytics hooks in finally run even if the toggle throws.
                if (bean.getSelect()==0){
                    bean.setSelect(1);
                }else {
                    bean.setSelect(0);
                }
                notifyDataSetChanged();
            } finally {
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }
    }

}
