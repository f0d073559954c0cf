/*
 * Lists the drill rod model, maximum drilling depth and wire rope length of each
 * AccessoriesInformationBean in a RecyclerView, one row per bean. The list comes from the
 * constructor or from setDataSource, which replaces the reference and rebinds all rows. Rows have
 * no click handling; binding only copies three values into text views.
 */
package com.elvinix.devices.pile.move.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.devices.pile.move.bena.AccessoriesInformationBean;

import java.util.List;

public class AccessoriesInformationAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Kept by reference; getItemCount calls size() on it, so the adapter expects a non-null list.
     */
    private List<AccessoriesInformationBean> mData;
    private LayoutInflater mInflater;

    public void setDataSource(List<AccessoriesInformationBean> listData) {
        mData = listData;
        notifyDataSetChanged();
    }

    public AccessoriesInformationAdapter2(Context context, List<AccessoriesInformationBean> datas) {

        mContext = context;
        mData = datas;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_accessories_information2, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Binding is skipped for a null or empty list. The two int fields are joined with an empty
        // string so setText receives their decimal text, for example 120 becomes "120". Passing
        // the int directly would call the overload that treats its argument as a resource id.
        if (mData != null && mData.size() > 0) {
            myViewHolder.tv_drill_pipe_type.setText(mData.get(position).getDrillRodModel());
            myViewHolder.tv_maximum_drilling_depth.setText(mData.get(position).getMaxDrillingDepth() + "");
            myViewHolder.tv_wire_rope_length.setText(mData.get(position).getSteelCableLength() + "");
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_drill_pipe_type;
        private TextView tv_maximum_drilling_depth;
        private TextView tv_wire_rope_length;
        private LinearLayout all_item;

        public MyViewHolder(View convertView) {
            super(convertView);
            all_item = (LinearLayout) convertView.findViewById(R.id.all_item);
            tv_drill_pipe_type = (TextView) convertView.findViewById(R.id.tv_drill_pipe_type);
            tv_maximum_drilling_depth = (TextView) convertView.findViewById(R.id.tv_maximum_drilling_depth);
            tv_wire_rope_length = (TextView) convertView.findViewById(R.id.tv_wire_rope_length);
        }
    }

}
