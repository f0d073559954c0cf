/*
 * Turns each ItemInfo<Term> in the adapter's list into a row that shows the term text beside a
 * check icon, styled by the item's select flag. getView reuses a recycled row when it is given
 * one, then selected restyles it and the text is filled in.
 */
package com.elvinix.homemenu.operator.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.homemenu.operator.bean.ItemInfo;
import com.elvinix.homemenu.operator.bean.Term;
import com.elvinix.util.StringUtils;

public class TermAdapter extends ArrayListAdapter<ItemInfo<Term>> {
    public TermAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemInfo<Term> itemInfo= getList().get(position);
        if (convertView==null){
            convertView = View.inflate(mContext, R.layout.item_operator_term,null);
        }
        Log.e("ChooseAdapter",itemInfo.getSelect()+" position "+position);
        // Rows are recycled, so the icon and colour are set on every call. Skipping this would
        // leave the previous item's selected look on the reused view.
        selected(convertView,itemInfo.getSelect());
        StringUtils.setTextView(itemInfo.getData().getTerm(),R.id.choose_tv,convertView);
        return convertView;
    }

    private void selected(View convertView, int select) {
        TextView choose_tv=convertView.findViewById(R.id.choose_tv);
        ImageView collection_cb=convertView.findViewById(R.id.item_operator_cb);
        Resources res=convertView.getResources();
        int resId= R.mipmap.ic_collect_unselect;
        int textColor=res.getColor(R.color.normal_grey_666) ;
        // Only a select value of exactly 1 counts as selected. 0, 2 or any other value keeps the
        // grey unselected defaults set above.
        if (select==1){
            resId= R.mipmap.checkbox_selected;
            textColor=res.getColor(R.color.color_text_333);
        }
        collection_cb.setImageResource(resId);
        choose_tv.setTextColor(textColor);
    }
}
