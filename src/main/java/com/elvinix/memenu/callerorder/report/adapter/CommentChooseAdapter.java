/*
 * Renders each entry of a list of ItemInfo wrappers as a selectable choice row inflated from
 * item_choose. For every position, getView reuses or inflates the row. It then applies selected or
 * unselected styling from the item's select value and writes a label taken from the wrapped data
 * object, so a row's look and text come only from the current item.
 */
package com.elvinix.memenu.callerorder.report.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.homemenu.forum.home.bean.DivisionBean;
import com.elvinix.homemenu.operator.adapter.ArrayListAdapter;
import com.elvinix.homemenu.operator.bean.ItemInfo;
import com.elvinix.homemenu.operator.bean.Machine;
import com.elvinix.homemenu.operator.bean.MachineModel;
import com.elvinix.memenu.callerorder.report.bean.CommentItemBean;
import com.elvinix.util.StringUtils;

/**
 *
 * 评价选项
 */
public class CommentChooseAdapter<T> extends ArrayListAdapter<ItemInfo<T>> {

    public CommentChooseAdapter(Context context) {
        super(context);
    }

    /**
     * Runs for each visible position and applies both styling and label on every call, because a
     * recycled convertView still holds the previous item's colours, indicator visibility and text.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemInfo<T> info = getList().get(position);
        // Inflates a fresh row only when there is no view to reuse, passing no root view to
        // inflate.
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.item_choose, null);
        }
        // Styling is applied before the label, and both read only from info, so the order does not
        // depend on the row's earlier state.
        selected(convertView,info.getSelect());
        setText(info.getData(),convertView);
        return convertView;
    }

    /**
     * Only a select value of exactly 1 counts as selected, giving a white background,
     * primary-coloured text and a visible choose_iv. Any other value, such as 0 or 2, keeps the
     * grey background, black text and GONE indicator set as defaults, so both states are always
     * written out.
     */
    private void selected(View convertView,int select) {
        TextView textView = convertView.findViewById(R.id.choose_tv);
        View view = convertView.findViewById(R.id.choose_iv);
        Resources res = convertView.getResources();
        int color = res.getColor(R.color.bg_grey);
        int textColor = res.getColor(R.color.md_black);
        int show = View.GONE;
        if (select == 1) {
            color = res.getColor(R.color.md_white);
            textColor = res.getColor(R.color.colorPrimary);
            show = View.VISIBLE;
        }
        textView.setBackgroundColor(color);
        textView.setTextColor(textColor);
        view.setVisibility(show);
    }


    /**
     * Picks the label by testing the runtime type in the order Machine, MachineModel,
     * DivisionBean, CommentItemBean, String. A null value or any other type fails every instanceof
     * test and keeps the empty string, which is still handed to StringUtils.setTextView for
     * choose_tv.
     */
    private void setText(T t, View convertView) {
        String str = "";
        if (t instanceof Machine){
            str = ((Machine) t).getMachineryName();
        }else if (t instanceof MachineModel){
            str = ((MachineModel) t).getModelName();
        }else if (t instanceof DivisionBean){
            str = ((DivisionBean) t).getDivisionName();
        }else if (t instanceof  CommentItemBean){
            str = ((CommentItemBean) t).getName();
        }else if(t instanceof String){
            str = (String) t;
        }
        StringUtils.setTextView(str,R.id.choose_tv,convertView);
    }



}
