/*
 * Shows each ItemInfo entry as an evaluation row from item_evaluation, pairing a label with a yes
 * or no icon. The item's id chooses the icon family: 1 gives the yes icons and any other id gives
 * the no icons. Its select value chooses between the plain and pressed icon, the background and
 * text colours, and whether iv_bg is visible. getView applies this styling before the label on
 * every call, so reused rows never keep a previous item's look.
 */
package com.elvinix.memenu.callerorder.report.evaluation;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.homemenu.operator.adapter.ArrayListAdapter;
import com.elvinix.homemenu.operator.bean.ItemInfo;
import com.elvinix.homemenu.operator.bean.Machine;
import com.elvinix.homemenu.operator.bean.MachineModel;
import com.elvinix.util.StringUtils;

/**
 *
 * 评价选项
 */
public class EvaErrorResultAdapter<T> extends ArrayListAdapter<ItemInfo<T>> {


    public EvaErrorResultAdapter(Context context) {
        super(context);
    }

    /**
     * Reuses convertView when given, otherwise inflates item_evaluation, then restyles and
     * relabels it from the item at position i.
     */
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ItemInfo<T> info = getList().get(i);
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.item_evaluation, null);
        }
        selected(convertView,info);
        setText(info.getData(),convertView);
        return convertView;
    }

    private void selected(View convertView, ItemInfo info) {
        RelativeLayout layout = convertView.findViewById(R.id.rl_eva);
        TextView textView = convertView.findViewById(R.id.tv_eva);
        ImageView imageView = convertView.findViewById(R.id.iv_eva);
        ImageView bg = convertView.findViewById(R.id.iv_bg);
        // Sets the unpressed icon first; the selected branch below overwrites it with the pressed
        // variant, so an item with id 1 and select 1 ends with ic_eva_yes_pressed.
        if (info.getId() == 1){
            imageView.setImageResource(R.mipmap.ic_eva_yes);
        }else {
            imageView.setImageResource(R.mipmap.ic_eva_no);
        }

        Resources res = convertView.getResources();
        int color = res.getColor(R.color.bg_grey);
        int textColor = res.getColor(R.color.md_black);
        int show = View.GONE;
        // Only select == 1 counts as selected; any other value keeps the grey background, black
        // text and hidden iv_bg assigned as defaults.
        if (info.getSelect() == 1) {
            color = res.getColor(R.color.md_white);
            textColor = res.getColor(R.color.colorPrimary);
            show = View.VISIBLE;
            // Repeats the id test so the pressed icon matches the same yes or no family chosen
            // above; for example, id 2 with select 1 ends with ic_eva_no_pressed.
            if (info.getId() == 1){
                imageView.setImageResource(R.mipmap.ic_eva_yes_pressed);
            }else {
                imageView.setImageResource(R.mipmap.ic_eva_no_pressed);
            }
        }
        layout.setBackgroundColor(color);
        textView.setTextColor(textColor);
        bg.setVisibility(show);

    }


    /**
     * Recognises only Machine, MachineModel and String; any other type or a null value leaves the
     * empty string, which is still passed to StringUtils.setTextView for tv_eva.
     */
    private void setText(T t, View convertView) {
        String str = "";
        if (t instanceof Machine){
            str = ((Machine) t).getMachineryName();
        }else if (t instanceof MachineModel){
            str = ((MachineModel) t).getModelName();
        }else if(t instanceof String){
            str = (String) t;
        }
        StringUtils.setTextView(str,R.id.tv_eva,convertView);
    }



}
