/*
 * Lists SearchBean entries as item_operator_search rows and writes each entry's search key into
 * the choose_tv text view. A row view passed in for reuse is kept, and only its text is rewritten.
 */
package com.elvinix.homemenu.operator.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elvinix.R;
import com.elvinix.homemenu.operator.bean.SearchBean;
import com.elvinix.util.StringUtils;

public class SearchAdapter extends ArrayListAdapter<SearchBean> {
    public SearchAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchBean data = getList().get(position);
        if (convertView ==null){
            convertView = View.inflate(mContext, R.layout.item_operator_search,null);
        }
        StringUtils.setTextView(data.getSearchKey(), R.id.choose_tv,convertView);

        return convertView;
    }
}
