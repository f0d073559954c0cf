/*
 * BaseAdapter for a grid of two fixed entries, each drawn from item_complain_grid as a text label
 * with an icon. The constructor fills the label list once. getView reuses recycled cells through a
 * ViewHolder kept in the view tag, and picks each icon by position rather than by label.
 */
package com.elvinix.call.engineer.feedback.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class EngineerFeedbackAdapter extends BaseAdapter {

    private Context context;
    private List<String> dataList;

    public EngineerFeedbackAdapter(Context context) {
        this.context = context;

        dataList = new ArrayList<>();

        // Order matters: getView gives position 0 the create icon and position 1 the detail icon,
        // so reordering these adds must be matched in the switch below.
        dataList.add("新建问题反馈");
        dataList.add("查看反馈回复");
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
        ViewHolder holder = null;
        View view = null;
        String tv = dataList.get(position);

        if (convertView == null) {
            holder = new ViewHolder();

            // Inflated with the context from UIUtils and no parent, not with the context passed to
            // the constructor.
            view = View.inflate(UIUtils.getContext(), R.layout.item_complain_grid, null);

            // The holder is tagged before its fields are set, which works because the tag holds
            // that same object, so the assignments below are visible when a recycled view reads it
            // back.
            view.setTag(holder);

            holder.mTvCategory = view.findViewById(R.id.tv_category);
            holder.mIvCategory = view.findViewById(R.id.iv_category);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        holder.mTvCategory.setText(tv);

        // Positions other than 0 and 1 get no setImageResource call, so a recycled cell would keep
        // its previous icon. With the two-entry list those positions never occur.
        switch (position) {
            case 0:
                holder.mIvCategory.setImageResource(R.mipmap.complain_create);
                break;
            case 1:
                holder.mIvCategory.setImageResource(R.mipmap.complain_detail);
                break;
        }

        return view;
    }

    class ViewHolder {
        TextView mTvCategory;
        ImageView mIvCategory;
    }
}
