/*
 * RecyclerView adapter for item_selet_fault_details rows, each holding a name text, a selection
 * image and a clickable container. getItemCount returns 0 and onBindViewHolder sets nothing, so
 * the list shows no rows. A tap on a row's container goes to OnItemClickListener.onItemClick with
 * the holder's adapter position.
 */
package com.elvinix.call.selectfault.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class SelectFaultDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Public and also set through setOnItemClickListener; it may stay null, which onClick checks
     * before every call.
     */
    public OnItemClickListener mOnItemClickListener;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_selet_fault_details, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }


    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {


    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tv_nickname;
        private ImageView iv_selected;
        private LinearLayout all_item_fault;
        public MyViewHolder(View convertView) {
            super(convertView);
            this.tv_nickname = convertView.findViewById(R.id.tv_nickname);
            this.iv_selected = convertView.findViewById(R.id.iv_selected);
            this.all_item_fault = convertView.findViewById(R.id.all_item_fault);
            // The holder is its own listener and is registered once at creation, so recycled
            // holders keep the handler and read their position only when tapped.
            this.all_item_fault.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Callback.onClick_enter(v);
            try {
                if (mOnItemClickListener != null) {
                    // RecyclerView reports NO_POSITION (-1) here for a row pending removal, and
                    // the listener receives whatever value comes back.
                    int position = getAdapterPosition();
                    mOnItemClickListener.onItemClick(v, position);
                }
            } finally {
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }
    }


    public interface OnItemClickListener {



        void onItemClick(View view, int postion);

        void onItemLongClick(View view);
    }

    public void setOnItemClickListener(OnItemClickListener onClickListener) {
        this.mOnItemClickListener = onClickListener;
    }


}
