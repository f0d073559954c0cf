/*
 * Each row shows the search term at its position. The list holds plain strings, so no bean is
 * involved.
 */
package com.elvinix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.util.StringUtils;
import com.elvinix.util.UIUtils;

import java.util.List;

/**
 * 商城搜索历史，每行显示一个搜索词
 */
public class SearchHisAdapter extends DataListAdapter<String> {

    public SearchHisAdapter(Context context, List<String> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated once and its TextView is cached in the tag; recycled rows reuse
        // that TextView.
        if (null == convertView) {
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_search_history, null);
            viewHolder = new ViewHolder();
            viewHolder.title = convertView.findViewById(R.id.tv_search_history);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Reads the term straight from the list and passes it through checkEmpty before display.
        viewHolder.title.setText(StringUtils.checkEmpty(dataList.get(position)));
        return convertView;
    }

    class ViewHolder {
        TextView title;
    }
}
