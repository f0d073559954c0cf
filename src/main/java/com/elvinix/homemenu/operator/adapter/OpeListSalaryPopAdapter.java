/*
 * Shows ItemInfo entries as labels in item_operator_label_tick rows, colours the selected ones
 * and, when the adapter is built with tick set, marks them with a tick image. Only String payloads
 * supply the label text.
 */
package com.elvinix.homemenu.operator.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elvinix.R;
import com.elvinix.homemenu.operator.bean.ItemInfo;

public class OpeListSalaryPopAdapter<T> extends ArrayListAdapter<ItemInfo<T>> {
    /**
     * Fixed at construction; when it is false the tick image is never made visible.
     */
    private boolean tick;

    public OpeListSalaryPopAdapter(Context context, boolean tick) {
        super(context);
        this.tick = tick;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemInfo<T> itemInfo = getList().get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_operator_label_tick, null);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.title);
            holder.tick = convertView.findViewById(R.id.tick);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Selected means select equals 1; every other value is drawn as unselected, with grey text
        // and the tick hidden.
        if (itemInfo.getSelect() == 1) {
            holder.title.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            //右侧tick
            if (tick) {
                holder.tick.setVisibility(View.VISIBLE);
            }
        } else {
            holder.title.setTextColor(ContextCompat.getColor(mContext, R.color.important_grey));
            holder.tick.setVisibility(View.GONE);
        }
        // 设置标签数据
        if (itemInfo.getData() instanceof String) {
            holder.title.setText((String) itemInfo.getData());
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView tick;
        TextView title;
    }

}
