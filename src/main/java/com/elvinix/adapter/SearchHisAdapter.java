package com.elvinix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.util.StringUtils;
import com.elvinix.util.UIUtils;

import java.util.List;

/**
 * 商城搜索历史，每行显示一个搜索词
 */
public class SearchHisAdapter extends BaseAdapter {
    private Context context;
    private List<String> dataList;

    public SearchHisAdapter(Context context, List<String> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setDataList(List<String> data) {
        this.dataList = data;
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
        ViewHolder viewHolder = null;
        if (null == convertView) {
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_search_history, null);
            viewHolder = new ViewHolder();
            viewHolder.title = convertView.findViewById(R.id.tv_search_history);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.title.setText(StringUtils.checkEmpty(dataList.get(position)));
        return convertView;
    }

    class ViewHolder {
        TextView title;
    }
}
