/*
 * Backs a list of saved addresses. Each AddressBean becomes a row with name, phone, a combined
 * region-and-address line, and default, edit and delete controls. Rows are reused through a
 * ViewHolder kept in the view's tag. The three controls only pass the clicked bean to the
 * GetEditAddressLitener; the adapter never changes the list itself, and callers swap it with
 * setDataList, which redraws.
 */
package com.elvinix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.memenu.address.AddressBean;
import com.elvinix.util.StringUtils;
import com.elvinix.util.UIUtils;

import java.util.List;

public class AddressItemAdapter extends BaseAdapter {

    private Context context;
    private List<AddressBean> dataList;
    private GetEditAddressLitener mListener;
    /**
     * Starts at 0. setType stores a new value and redraws, and setmListener resets it to 0.
     */
    private int type;

    public AddressItemAdapter(Context context, List<AddressBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        this.type = 0;
    }

    public void setType(int type){
        this.type = type;
        notifyDataSetChanged();
    }

    public void setmListener(GetEditAddressLitener mListener){
        this.mListener = mListener;

        // Attaching a listener also puts type back to 0 and redraws, so a value from an earlier
        // setType call does not survive a listener change.
        type = 0;
        notifyDataSetChanged();
    }

    public void setDataList(List<AddressBean> dataList){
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final AddressBean bean = dataList.get(position);
        // A new row is inflated and its child views are looked up once. The holder goes into the
        // tag so that a recycled convertView skips the findViewById calls.
        if (convertView == null) {
            convertView = View.inflate(UIUtils.getContext(),
                    R.layout.item_mine_address,null);
            holder = new ViewHolder();

            holder.name = (TextView) convertView.findViewById(R.id.address_tx_name);
            holder.phone = (TextView) convertView.findViewById(R.id.address_tx_phone);
            holder.address = (TextView) convertView.findViewById(R.id.address_tx_detail);
            holder.edit = (TextView) convertView.findViewById(R.id.address_tx_edit);
            holder.delete = (TextView) convertView.findViewById(R.id.address_tx_delete);
            holder.tv_default_or_not = (TextView) convertView.findViewById(R.id.tv_default_or_not);

            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(StringUtils.checkEmpty(bean.getUsername()));
        holder.phone.setText(StringUtils.checkEmpty(bean.getMobile()));

        // The two parts are joined with no separator, so region "A" and address "B" show as "AB".
        holder.address.setText(StringUtils.checkEmpty(bean.getRegion())
                +StringUtils.checkEmpty(bean.getAddress()));

        // The listener is attached again on every bind so that it captures this row's bean.
        // Otherwise a recycled row would act on the address it showed before.
        holder.tv_default_or_not.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // only a non-default address can be made the default
                if (1 != bean.getIs_default()) {
                    if (mListener != null) {
                        mListener.setPress(bean);
                    }
                }

            }
        });

        // Text and colour are set in both branches because a recycled row may still carry the
        // other state.
        if (1 == bean.getIs_default()) {
            holder.tv_default_or_not.setText("当前默认");
            holder.tv_default_or_not.setTextColor(Color.parseColor("#FF2800"));
        } else {
            holder.tv_default_or_not.setText("设为默认");
            holder.tv_default_or_not.setTextColor(Color.parseColor("#666666"));
        }

        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.edit(bean);
                }
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.delete(bean);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView name, phone, address, edit, delete,tv_default_or_not;
    }

    /**
     * Callbacks for the row controls. Each receives the bean of the clicked row, and none fires
     * while no listener is set.
     */
    public interface GetEditAddressLitener {
        public void setPress(AddressBean bean);

        public void edit(AddressBean bean);

        public void delete(AddressBean bean);
    }
}
