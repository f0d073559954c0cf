/*
 * Renders each ItemInfo entry as an evaluation row from item_evaluation, whose icon is loaded from
 * URLs carried by the item instead of being chosen from bundled resources by id. getView reuses or
 * inflates the row, then selected loads the item's no-image URL through GlideUtil.LoadEvaImage.
 * When select is 1, it also requests the yes-image URL into the same ImageView and applies a white
 * background, primary text colour and visible iv_bg. setText then writes the label.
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
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;

/**
 *
 * 评价选项
 */
public class EvaluationAdapter<T> extends ArrayListAdapter<ItemInfo<T>> {


    public EvaluationAdapter(Context context) {
        super(context);
    }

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
        // The unselected URL is requested on every bind, even for selected rows, so each row
        // starts from its no image; ic_eva_no is passed as the resource argument on both calls.
        GlideUtil.LoadEvaImage(mContext,info.getImgUrlNo(), R.mipmap.ic_eva_no,imageView);

        Resources res = convertView.getResources();
        int color = res.getColor(R.color.bg_grey);
        int textColor = res.getColor(R.color.md_black);
        int show = View.GONE;
        // Exactly 1 means selected; any other select value keeps the grey background, black text
        // and GONE iv_bg defaults.
        if (info.getSelect() == 1) {
            color = res.getColor(R.color.md_white);
            textColor = res.getColor(R.color.colorPrimary);
            show = View.VISIBLE;
            // Issued after the earlier load on the same ImageView, so for a selected item the
            // yes-image request is the later of the two.
            GlideUtil.LoadEvaImage(mContext,info.getImgUrlYes(), R.mipmap.ic_eva_no,imageView);
        }
        layout.setBackgroundColor(color);
        textView.setTextColor(textColor);
        bg.setVisibility(show);

    }


    /**
     * Labels come only from Machine, MachineModel or String data; other types or null leave an
     * empty string for tv_eva.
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
