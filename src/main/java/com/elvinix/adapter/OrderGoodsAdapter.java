/*
 * Binds each CartGoodsBean to a row. A new row is inflated once and its views are looked up into a
 * ViewHolder kept as the row's tag; every call then refills the text and image from the bean at
 * that position.
 */
package com.elvinix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.homemenu.market.bean.CartGoodsBean;
import com.elvinix.util.GlideApp;
import com.elvinix.util.StringUtils;
import com.elvinix.util.UIUtils;

import java.util.List;

/**
 * 提交订单页的商品清单。行布局与购物车相同，只显示商品信息，不能选择或改数量。
 */
public class OrderGoodsAdapter extends DataListAdapter<CartGoodsBean> {

    public OrderGoodsAdapter(Context context, List<CartGoodsBean> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CartGoodsBean bean = dataList.get(position);
        ViewHolder viewHolder = null;
        // Only a fresh row needs its hidden controls set to GONE, because a recycled row keeps
        // that state.
        if (null == convertView) {
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_cart_good, null);
            viewHolder = new ViewHolder();
            viewHolder.title = convertView.findViewById(R.id.cart_tx_title);
            viewHolder.point = convertView.findViewById(R.id.cart_tx_point);
            viewHolder.spec = convertView.findViewById(R.id.cart_tx_unit);
            viewHolder.count = convertView.findViewById(R.id.cart_tx_count);
            viewHolder.icon = convertView.findViewById(R.id.cart_im_icon);
            convertView.findViewById(R.id.cart_im_choose).setVisibility(View.GONE);
            convertView.findViewById(R.id.cart_im_add).setVisibility(View.GONE);
            convertView.findViewById(R.id.cart_im_pl).setVisibility(View.GONE);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.title.setText(StringUtils.checkEmpty(bean.getTitle()));
        // Concatenating with an empty string gives a String, so the text overload of setText is
        // used whatever numeric type the price has.
        viewHolder.point.setText(bean.getPrice() + "");
        // A spec that checkEmpty turns into an empty string shows the default spec text instead.
        if ("".equals(StringUtils.checkEmpty(bean.getSpeces()))) {
            viewHolder.spec.setText(context.getResources().getString(R.string.speces_default));
        } else {
            viewHolder.spec.setText(bean.getSpeces());
        }
        // A count of 3 shows as x3.
        viewHolder.count.setText("x" + bean.getCount());
        // The image is loaded on every bind, so a recycled row never keeps the previous item's
        // picture; the placeholder shows until loading ends.
        GlideApp.with(convertView).load(StringUtils.checkEmpty(bean.getGoods_img())).placeholder(R.mipmap.ic_digger).into(viewHolder.icon);
        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView point;
        TextView spec;
        TextView count;
        ImageView icon;
    }
}
