/*
 * Renders ItemInfo wrappers into item_choose rows and reuses a passed-in row view when one is
 * given. Each bind restyles the row from the wrapper's select flag and then writes a label picked
 * by the payload's runtime type.
 */
package com.elvinix.homemenu.operator.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.homemenu.forum.home.bean.DivisionBean;
import com.elvinix.homemenu.operator.bean.ItemInfo;
import com.elvinix.homemenu.operator.bean.Machine;
import com.elvinix.homemenu.operator.bean.MachineModel;
import com.elvinix.util.StringUtils;

public class ChooseAdapter<T> extends ArrayListAdapter<ItemInfo<T>> {
    public ChooseAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemInfo<T> data = getList().get(position);
        if (convertView ==null){
            convertView = View.inflate(mContext, R.layout.item_choose,null);
        }
        selected(convertView, data.getSelect());
        setText(data.getData(),convertView);
        return convertView;
    }

    /**
     * A select of 1 gives a white background, primary-colour text and a visible indicator; any
     * other value gives grey, black and a hidden indicator. All three are set on both paths, so a
     * reused row never keeps the previous item's look.
     */
    private void selected(View convertView, int select) {
        TextView tv = convertView.findViewById(R.id.choose_tv);
        View iv = convertView.findViewById(R.id.choose_iv);

        Resources resources = convertView.getResources();
        int tvBgColor = resources.getColor(R.color.bg_grey);
        int tvTextColor = resources.getColor(R.color.md_black);
        int ivVisibility = View.GONE;

        if (select == 1){
            tvBgColor = resources.getColor(R.color.md_white);
            tvTextColor = resources.getColor(R.color.colorPrimary);
            ivVisibility = View.VISIBLE;
        }
        tv.setBackgroundColor(tvBgColor);
        tv.setTextColor(tvTextColor);
        iv.setVisibility(ivVisibility);
    }

    /**
     * Machine, MachineModel, DivisionBean and String payloads are recognised; any other type, or
     * null, shows an empty string.
     */
    private void setText(T data, View convertView) {
        String text = "";
        if (data instanceof Machine){
            text = ((Machine) data).getMachineryName();
        }else if (data instanceof MachineModel){
            text = ((MachineModel) data).getModelName();
        }else if (data instanceof DivisionBean){
            text = ((DivisionBean) data).getDivisionName();
        }else if (data instanceof String){
            text = (String) data;
        }
        StringUtils.setTextView(text,R.id.choose_tv,convertView);

    }
}
