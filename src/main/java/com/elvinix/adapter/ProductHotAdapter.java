/*
 * Builds the product rows of a hot-sale list: each ProductInfo fills an item_hotsale_product view
 * with an icon, title, model name, description, weight, power and a row of tag labels. An optional
 * title string is shown in the header text view, which is made visible only on the first row. The
 * list can be swapped at runtime with setDataList, and context and title have setters that affect
 * rows built afterwards.
 */
package com.elvinix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elvinix.R;
import com.elvinix.homemenu.hotsale.bean.ProductInfo;
import com.elvinix.util.DrawableUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.UIUtils;

import java.util.List;

public class ProductHotAdapter extends BaseAdapter {

    private List<ProductInfo> dataList;
    private Context context;
    /**
     * Header text for the first row; set only through the three-argument constructor or setTitle,
     * so it stays null with the two-argument constructor.
     */
    private String title;
    float[] outerR = new float[]{8, 8, 8, 8, 8, 8, 8, 8};

    public ProductHotAdapter(List<ProductInfo> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    public ProductHotAdapter(List<ProductInfo> dataList, Context context, String title) {
        this.dataList = dataList;
        this.context = context;
        this.title = title;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ProductInfo> getDataList() {
        return dataList;
    }

    /**
     * Swaps the list reference and notifies the ListView to rebuild its rows.
     */
    public void setDataList(List<ProductInfo> dataList) {
        this.dataList = dataList;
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
        ProductInfo hotSale = dataList.get(position);
        // Each call inflates a new row and holder and ignores convertView, so every row's views
        // are looked up again and no state carries over from a previous item.
        ViewHolder holder = new ViewHolder();
        View view = View.inflate(UIUtils.getContext(), R.layout.item_hotsale_product, null);
        view.setTag(holder);
        holder.icon = (ImageView) view.findViewById(R.id.item_hotSale_icon);
        holder.tx_title = (TextView) view.findViewById(R.id.item_machine_title);
        holder.tx_org = (TextView) view.findViewById(R.id.item_hotSale_org);
        holder.tx_machineType = (TextView) view.findViewById(R.id.item_machine_type);
        holder.tx_desc = (TextView) view.findViewById(R.id.item_machine_desc);
        holder.tx_weight = (TextView) view.findViewById(R.id.item_machine_weight);
        holder.tx_capacity = (TextView) view.findViewById(R.id.item_machine_power);
        holder.layout_label = (LinearLayout) view.findViewById(R.id.layout_hotSale_label);
        // Only position 0 shows the header view; all later rows remove it from layout with GONE.
        if (position == 0) {
            holder.tx_org.setVisibility(View.VISIBLE);
        } else {
            holder.tx_org.setVisibility(View.GONE);
        }
        // One params object is shared by all tag views of this row: wrap-content size, 5px above
        // and below and 16px to the right, which spaces labels horizontally.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 5, 16, 5);
        // The icon is chosen from the product title via DrawableUtil.ChooseDrawable and boxed to
        // Integer, which Glide's Integer overload treats as a resource id.
        Glide.with(context).load(Integer.valueOf(DrawableUtil.ChooseDrawable(StringUtils.checkEmpty(hotSale.getTitle())))).into(holder.icon);
        holder.tx_title.setText(StringUtils.checkEmpty(hotSale.getTitle()));
        holder.tx_machineType.setText(StringUtils.checkEmpty(hotSale.getName()));
        holder.tx_desc.setText(StringUtils.checkEmpty(hotSale.getInfo()));
        holder.tx_weight.setText(StringUtils.checkEmpty(hotSale.getWeight()));
        holder.tx_capacity.setText(StringUtils.checkEmpty(hotSale.getPower()));
        // One rounded grey drawable is loaded per row and set as the background of each tag view
        // created below.
        Drawable d = context.getResources().getDrawable(R.drawable.bg_radius_gray_8);
        d.setBounds(0, 0, 45, 45);
        // A null or empty tag list hides the label strip with GONE so it takes no space; otherwise
        // one 12sp dark grey TextView is added per tag, in list order.
        if (hotSale.getTags() != null && hotSale.getTags().size() > 0) {
            holder.layout_label.setVisibility(View.VISIBLE);
            // Clears any children the inflated label layout already holds, so the strip shows only
            // this product's tags.
            holder.layout_label.removeAllViews();
            for (String tag : hotSale.getTags()) {
                TextView tagView = new TextView(context);
                tagView.setPadding(6, 4, 6, 4);
                tagView.setText(tag);
                tagView.setTextColor(Color.parseColor("#424242"));
                tagView.setTextSize(12);
                tagView.setBackground(d);
                tagView.setLayoutParams(layoutParams);
                holder.layout_label.addView(tagView);
            }
        } else {
            holder.layout_label.setVisibility(View.GONE);
        }
        // The header text is replaced only when checkEmpty(title) is not an empty string;
        // otherwise the header view keeps the text from the layout.
        if (!"".equals(StringUtils.checkEmpty(title))) {
            holder.tx_org.setText(title);
        }
        return view;
    }

    public class ViewHolder {
        private ImageView icon;
        private TextView tx_title;
        private TextView tx_org;
        private TextView tx_machineType;
        private TextView tx_desc;
        private TextView tx_weight;
        private TextView tx_capacity;
        private LinearLayout layout_label;
    }
}
