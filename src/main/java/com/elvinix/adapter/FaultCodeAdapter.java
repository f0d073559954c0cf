/*
 * A BaseAdapter that shows each fault code as one text row combining its code and name. The
 * adapter holds the caller's list by reference, and setDataList swaps the list and refreshes the
 * rows. Rows are recycled through a ViewHolder stored in the view's tag.
 */
package com.elvinix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.homemenu.faultcode.FaultCodeBean;
import com.elvinix.util.UIUtils;

import java.util.List;

public class FaultCodeAdapter extends BaseAdapter {
    private Context context;
    private List<FaultCodeBean> dataList;

    public FaultCodeAdapter(Context context, List<FaultCodeBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }


    public void setDataList(List<FaultCodeBean> data) {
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
        FaultCodeBean bean = dataList.get(position);
        ViewHolder viewHolder = null;
        if (null == convertView) {
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_fault_text, null);
            viewHolder = new ViewHolder();
            // The holder is tagged before its field is filled, which is harmless because the tag
            // keeps the same holder object that the next line fills.
            convertView.setTag(viewHolder);
            viewHolder.code = convertView.findViewById(R.id.item_tx_faultinfo);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Code and name are joined with a full-width colon, so a bean with code C and name N shows
        // "C：N"; null values are concatenated as the text "null".
        viewHolder.code.setText(bean.getFCODE()+"："+bean.getFNAME());
        return convertView;
    }

    class ViewHolder {
        TextView code;
    }

}
