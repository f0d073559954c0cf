/*
 * Shows a list of RecordContentBean entries in a RecyclerView, one row each, filled from mData by
 * position. Each row shows a time taken from bg, a text that prefers newbest over onebest, a top
 * view hidden on the first row, and a circle image chosen by speaker. setDataList swaps the whole
 * list and redraws every row. A tap on a row's bt_correct button goes to the registered
 * OnItemClickListener with that row's adapter position.
 */
package com.elvinix.call.engineer.telHis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.call.engineer.telHis.bean.RecordContentBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommunicationRecordAdapter extends RecyclerView.Adapter<CommunicationRecordAdapter.MyViewHolder> {

    private Context mContext;
    private List<RecordContentBean> mData;
    private LayoutInflater mInflater;

    /** item回调接口 **/
    public OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);

        void onItemLongClick(View itemView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public CommunicationRecordAdapter(Context context, List<RecordContentBean> datas) {
        mContext = context;
        mData = datas;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_communication_record_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // position always comes from RecyclerView and is below getItemCount(), which reads the
        // same mData, so the get stays in range.
        RecordContentBean recordContentBean = mData.get(position);

        // The time is shown only when both ed and bg are set, and only bg is formatted; a bg that
        // is not a plain integer makes Integer.parseInt throw NumberFormatException.
        if(recordContentBean.getEd()!=null && recordContentBean.getBg()!=null){
            String time = parseTime(Integer.parseInt(recordContentBean.getBg()));
            holder.tv_time.setText(time);
        }

        // An empty newbest counts as absent, so for example newbest "" with onebest "abc" shows
        // "abc".
        if(recordContentBean.getNewbest()!=null && !recordContentBean.getNewbest().isEmpty()){
            holder.tv_content.setText(recordContentBean.getNewbest());
        }else {
            holder.tv_content.setText(recordContentBean.getOnebest());
        }

        // Hides the top view on the first row but keeps its space (INVISIBLE, not GONE), so every
        // row keeps the same layout.
        if(position == 0){
            holder.v_top.setVisibility(View.INVISIBLE);
        }else {
            holder.v_top.setVisibility(View.VISIBLE);
        }

        // Only the exact string "1" picks the green circle; null or any other value picks red.
        if("1".equals(recordContentBean.getSpeaker())){
            holder.iv_circle.setImageResource(R.drawable.bnav_green_circle);
        }else {
            holder.iv_circle.setImageResource(R.drawable.bnav_red_circle);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 更新
     */
    public void setDataList(List<RecordContentBean> dataList){
        mData = dataList;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_time;
        TextView tv_content;
        ImageView iv_circle;
        Button bt_correct;
        View v_top;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_content = itemView.findViewById(R.id.tv_content);
            bt_correct = itemView.findViewById(R.id.bt_correct);
            v_top = itemView.findViewById(R.id.v_top);
            iv_circle = itemView.findViewById(R.id.iv_circle);

            // Only bt_correct gets this listener, so the View handed to onItemClick is always that
            // button, not the whole row.
            bt_correct.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Callback.onClick_enter(v);
            try {
                if (mOnItemClickListener != null) {
                    // getAdapterPosition() is read at tap time, so it follows later list changes
                    // rather than the position at bind time.
                    mOnItemClickListener.onItemClick(v, getAdapterPosition());
                }
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            } catch (Throwable e) {
                // The exit callback and click tracking run on the failure path as well, and then
                // the same Throwable is rethrown.
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                throw e;
            }
        }
    }

    /**
     * Formats time as a millisecond offset, showing minutes and seconds in the default time zone;
     * in a zone whose offset is whole hours, 75000 gives "01:15", and anything of an hour or more
     * wraps around, so 3675000 gives "01:15" as well.
     */
    public static String parseTime(int time){
        SimpleDateFormat sdf = new SimpleDateFormat( "mm:ss" );
        return  sdf.format(new Date( time ));
    }

}
