/*
 * A BaseAdapter for shopping-cart rows, showing title, price, spec, count and image, with a
 * selection checkbox and plus/minus buttons. Row widgets write straight into the CartGoodsBean for
 * that position. Each change is then reported to the optional OptionListener so the owner can
 * recompute totals. The adapter holds the caller's list by reference, and setDataList swaps the
 * list and refreshes the rows.
 */
package com.elvinix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.homemenu.market.bean.CartGoodsBean;
import com.elvinix.util.GlideApp;
import com.elvinix.util.StringUtils;
import com.elvinix.util.UIUtils;

import java.util.List;

public class CartGoodsListAdapter extends BaseAdapter {
    private Context context;
    private List<CartGoodsBean> dataList;

    /**
     * Callback for the screen that owns the cart. choose() fires after any checkbox or count
     * change. changeNum then reports the bean and the signed step (+1 or -1) after the bean's
     * count has already been updated.
     */
    public interface OptionListener{
        void choose();
        void changeNum(CartGoodsBean bean,int num);

    }

    /**
     * May stay null; every callback site checks for null, so the rows work without a listener.
     */
    private OptionListener mListener;

    public void setmListener(OptionListener mListener) {
        this.mListener = mListener;
    }

    public CartGoodsListAdapter(Context context, List<CartGoodsBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setDataList(List<CartGoodsBean> data) {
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
        // Final so the anonymous listeners below capture this position's bean; each bind replaces
        // the listeners, so a recycled row always acts on its current bean.
        final CartGoodsBean bean = dataList.get(position);
        ViewHolder viewHolder = null;
        // Recycling: the row is inflated and its widgets looked up only once, and later binds
        // reuse the holder stored in the tag.
        if (null == convertView) {
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_cart_good, null);
            viewHolder = new ViewHolder();
            viewHolder.title = convertView.findViewById(R.id.cart_tx_title);
            viewHolder.point = convertView.findViewById(R.id.cart_tx_point);
            viewHolder.spec = convertView.findViewById(R.id.cart_tx_unit);
            viewHolder.count = convertView.findViewById(R.id.cart_tx_count);
            viewHolder.icon = convertView.findViewById(R.id.cart_im_icon);
            viewHolder.add = convertView.findViewById(R.id.cart_im_add);
            viewHolder.pl = convertView.findViewById(R.id.cart_im_pl);
            viewHolder.ck = convertView.findViewById(R.id.cart_im_choose);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.title.setText(StringUtils.checkEmpty(bean.getTitle()));
        viewHolder.point.setText(bean.getPrice()+"");
        // When checkEmpty yields an empty string for the spec, the row shows the default spec text
        // from resources instead of a blank field.
        if("".equals(StringUtils.checkEmpty(bean.getSpeces()))){
            viewHolder.spec.setText(context.getResources().getString(R.string.speces_default));
        }else{
            viewHolder.spec.setText(bean.getSpeces());
        }
        // The listener is attached before setChecked on the recycled checkbox. If the new state
        // differs, the change then writes into this row's bean rather than into the bean bound
        // previously. Attaching in the other order would copy this bean's state onto the old bean.
        viewHolder.ck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                bean.setSelected(isChecked);
                if(mListener != null){
                    mListener.choose();
                }
            }
        });
        viewHolder.ck.setChecked(bean.getSelected()?true:false);
        // Final copy so the click listeners can update this row's count text.
        final ViewHolder vHolder = viewHolder;
        viewHolder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                // Increment has no upper bound. Example: a count of 3 becomes 4, the text shows
                // "4", then choose() and changeNum(bean, 1) run.
                int num = bean.getCount() + 1;
                bean.setCount(num);
                vHolder.count.setText(bean.getCount() + "");
                if(mListener != null){
                    mListener.choose();
                    mListener.changeNum(bean,1);
                }
            }
        });
        viewHolder.pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = bean.getCount();
                // The count never drops below 1. At 1 the click does nothing, with no text update
                // and no callback. At 2 it becomes 1 and reports changeNum(bean, -1).
                if(num>1) {
                    num -= 1;
                    bean.setCount(num);
                    vHolder.count.setText(bean.getCount() + "");
                    if(mListener != null){
                        mListener.choose();
                        mListener.changeNum(bean,-1);
                    }
                }
            }
            });

        viewHolder.count.setText("" + bean.getCount());
        // The placeholder shows while the image loads; the image is requested on every bind so a
        // recycled row does not keep the previous item's image.
        GlideApp.with(convertView).load(StringUtils.checkEmpty(bean.getGoods_img())).placeholder(R.mipmap.ic_digger).into(viewHolder.icon);
        return convertView;
    }

    class ViewHolder {
        private TextView title;
        private TextView point;
        private TextView spec;
        private TextView count;
        private CheckBox ck;
        private ImageView icon, add, pl;
    }
}
