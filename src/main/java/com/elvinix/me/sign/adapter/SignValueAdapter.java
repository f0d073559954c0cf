/*
 * Supplies the sign-in calendar cells from a list of SignBean, choosing one of two layouts by each
 * entry's signed flag. A new view is inflated on every call, so convertView is never reused. Only
 * unsigned cells get a tagged holder.
 */
package com.elvinix.me.sign.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.me.sign.bean.SignBean;
import com.elvinix.util.UIUtils;

import java.util.List;

public class SignValueAdapter extends BaseAdapter {
    private Context context;
    private List<SignBean> dataList;

    public SignValueAdapter(Context context, List<SignBean> dateList) {
        this.context = context;
        this.dataList = dateList;
    }

    @Override
    public int getCount() {
        // The list must be non-null; no check is made.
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
        SignViewHolder viewHolder;
        // Chooses the layout per position, so cells of both kinds can sit in one grid.
        boolean isSigned = dataList.get(position).isSigned();
        if(isSigned) {
            // Signed cells use a separate layout and carry no holder tag.
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_date_signed_view, null);
        }
        else {
            // The holder only records the tv_sign view; no text is set on it here.
            viewHolder = new SignViewHolder();

            convertView = View.inflate(UIUtils.getContext(), R.layout.item_date_sign_view, null);
            // 为View设置标签
            convertView.setTag(viewHolder);
            viewHolder.tv_sign = convertView.findViewById(R.id.tv_sign);
        }

        return convertView;
    }

    class SignViewHolder{
        TextView tv_sign;
    }
}
