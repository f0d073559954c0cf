/*
 * Shows a list of drill pipe entries in a RecyclerView, one text row per
 * AccessoriesInformationBean2, with a check image shown or hidden from that bean's flag. The
 * caller supplies the list through the constructor or through setDataSource, which swaps the
 * reference and rebinds every row. Tapping a row's text passes that text view and the row position
 * to the listener registered with setOnItemClickListener, so the listener must be set before rows
 * can be tapped.
 */
package com.elvinix.devices.pile.move.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.devices.pile.move.bena.AccessoriesInformationBean2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class AccessoriesInformationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly, so it
     * must not be null when the list is laid out.
     */
    private List<AccessoriesInformationBean2> mData;
    private LayoutInflater mInflater;
    public OnItemClickListener mOnItemClickListener;

    public void setDataSource(List<AccessoriesInformationBean2> listData) {
        mData = listData;
        notifyDataSetChanged();
    }

    public AccessoriesInformationAdapter(Context context, List<AccessoriesInformationBean2> datas) {
        mData = datas;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_accessories_information, parent, false);
        return new MyViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myHeaderViewHolder = (MyViewHolder) holder;
        myHeaderViewHolder.tv_drill_pipe.setText(mData.get(position).getStrDrillPipe());
        // getShowCheck returns a Boolean that is unboxed here, so each bean needs a non-null flag;
        // GONE rather than INVISIBLE removes the image's space from the row.
        if (mData.get(position).getShowCheck()) {
            myHeaderViewHolder.iv_check.setVisibility(View.VISIBLE);
        } else {
            myHeaderViewHolder.iv_check.setVisibility(View.GONE);
        }

        myHeaderViewHolder.tv_drill_pipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                // The listener call is wrapped so Callback.onClick_exit and the click tracking run
                // whether the call returns or throws; a throw is passed on after both have run.
                try {
                    mOnItemClickListener.onItemClick(myHeaderViewHolder.tv_drill_pipe, position);
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    throw e;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_drill_pipe;

        private ImageView iv_check;

        public MyViewHolder(View convertView) {
            super(convertView);
            tv_drill_pipe = (TextView) convertView.findViewById(R.id.tv_drill_pipe);
            iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view);
    }
}
