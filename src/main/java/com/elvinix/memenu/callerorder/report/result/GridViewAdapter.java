/*
 * Adapts a list of ItemInfo entries to grid cells built from the item_choose layout, each holding
 * a text label and a marker icon. getView reuses a recycled cell or inflates a new one, restyles
 * it from the entry's select flag, then fills its label from the entry's data.
 */
package com.elvinix.memenu.callerorder.report.result;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.homemenu.operator.adapter.ArrayListAdapter;
import com.elvinix.homemenu.operator.bean.ItemInfo;
import com.elvinix.util.StringUtils;

public class GridViewAdapter<T> extends ArrayListAdapter<ItemInfo<T>> {

    public GridViewAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The position indexes the adapter's list directly, so it must lie within the bounds of
        // getList().
        ItemInfo<T> viewModel = getList().get(position);

        int layoutId = R.layout.item_choose;

        // A cell is inflated only when no recycled one is passed in; a reused cell still carries
        // the previous row's styling until selected overwrites it.
        if (convertView == null) {
            convertView = View.inflate(mContext, layoutId, null);
        }

        selected(convertView, viewModel.getSelect());
        setText(viewModel.getData(), convertView);
        return convertView;
    }

    /**
     * Only a flag of exactly 1 counts as selected, giving a white background, primary-colour text
     * and a visible icon; any other value gets a grey background, red text and a hidden icon. Both
     * cases set all three properties, so a recycled cell never keeps another row's look.
     */
    private void selected(View convertView, int isSelected) {
        TextView choose_tv = (TextView) convertView.findViewById(R.id.choose_tv);
        View choose_iv = convertView.findViewById(R.id.choose_iv);

        Resources resources = convertView.getResources();

        int bgColor = resources.getColor(R.color.bg_grey);
        int textColor = resources.getColor(R.color.important_red);
        int ivVis = View.GONE;

        if (isSelected == 1) {
            bgColor = resources.getColor(R.color.md_white);
            textColor = resources.getColor(R.color.colorPrimary);
            ivVis = View.VISIBLE;
        }

        choose_tv.setBackgroundColor(bgColor);
        choose_tv.setTextColor(textColor);
        choose_iv.setVisibility(ivVis);
    }

    /**
     * Only String data is displayed; any other type, or null, gives an empty label, so an entry
     * whose data was never set shows as a blank cell.
     */
    private void setText(T data, View convertView) {
        String str = "";

        if (data instanceof String) {
            str = (String) data;
        }

        StringUtils.setTextView(str, R.id.choose_tv, convertView);
    }

}
