/*
 * A BaseAdapter for goods listings: each row shows title, subtitle, price with a unit suffix and
 * an image loaded with Glide. Text fields and the image path pass through StringUtils.checkEmpty,
 * while the price is concatenated directly. The adapter holds the caller's list by reference, and
 * setDataList swaps the list and refreshes the rows. Rows are recycled through a ViewHolder stored
 * in the view's tag.
 */
package com.elvinix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elvinix.R;
import com.elvinix.homemenu.market.bean.GoodDetailBean;
import com.elvinix.util.StringUtils;
import com.elvinix.util.UIUtils;

import java.util.List;

public class MarketGoodAdapter extends BaseAdapter {
    private Context context;
    private List<GoodDetailBean> dataList;

    public MarketGoodAdapter(Context context, List<GoodDetailBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Replaces the list reference and redraws, so getCount and getView read the new list from the
     * next layout pass onward.
     */
    public void setDataList(List<GoodDetailBean> data) {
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
        GoodDetailBean bean = dataList.get(position);
        ViewHolder viewHolder = null;
        // Inflate and look up views only for new rows; recycled rows reuse the holder from the
        // tag.
        if (null == convertView) {
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_market_good, null);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
            viewHolder.title = convertView.findViewById(R.id.good_tx_title);
            viewHolder.desc = convertView.findViewById(R.id.good_tx_dec);
            viewHolder.point = convertView.findViewById(R.id.good_tx_point);
            viewHolder.icon = convertView.findViewById(R.id.good_im_icon);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.title.setText(StringUtils.checkEmpty(bean.getTitle()));
        viewHolder.desc.setText(StringUtils.checkEmpty(bean.getSub_title()));
        // The price is converted by string concatenation and followed by a fixed unit suffix, so a
        // price of 120 shows as "120" plus that suffix.
        viewHolder.point.setText(bean.getPrice() + "分");
        // The image is requested on every bind so a recycled row never keeps the previous good's
        // image.
        Glide.with(UIUtils.getContext()).load(StringUtils.checkEmpty(bean.getImg())).into(viewHolder.icon);
        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView desc;
        TextView point;
        ImageView icon;
    }
}
