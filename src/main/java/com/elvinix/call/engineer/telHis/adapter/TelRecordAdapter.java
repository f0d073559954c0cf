/*
 * Shows TelRecordBeanNew entries in a RecyclerView, one row per call: a name or number, the call
 * time, the duration, a direction icon and, where allowed, a corrected or uncorrected mark.
 * onBindViewHolder fills each row and attaches new click listeners that pass the row's position
 * and bean data to a single OnItemClickListener. The call icon always reports through onItemClick,
 * while the check and back areas report through onItemClick2, and only for beans that can be
 * corrected. setDataList swaps the backing list, and onViewRecycled clears any Glide request on
 * the direction icon.
 */
package com.elvinix.call.engineer.telHis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.call.engineer.telHis.bean.TelRecordBeanNew;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.elvinix.util.WaterMark;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class TelRecordAdapter extends RecyclerView.Adapter<TelRecordAdapter.MyViewHolder> {

    private Context mContext;
    private List<TelRecordBeanNew> mData;
    private LayoutInflater mInflater;

    /**
     * Read without a null check inside the click listeners, so setOnItemClickListener must be
     * called before any row can be tapped.
     */
    private OnItemClickListener mListener;

    public TelRecordAdapter(Context context, List<TelRecordBeanNew> datas) {
        mContext = context;
        mData = datas;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_tel_record_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // 保证item项不被复用
        holder.setIsRecyclable(false);
        final TelRecordBeanNew bean = mData.get(position);

        // Name choice: the customer name if present; otherwise, for direction "O", the called
        // number, and for any other direction the caller number, each passed through
        // WaterMark.changPhoneNumber. If there is no direction, or the chosen number is null, the
        // name stays null and the TextView is left unchanged.
        String customerName = null;
        if(bean.getCustomerName() != null){
            customerName = bean.getCustomerName();
        }else if(bean.getDirection() != null){
            if("O".equals(bean.getDirection())){
                if(bean.getCalledNumber()!=null){
                    customerName = WaterMark.changPhoneNumber(bean.getCalledNumber());
                }
            }else {
                if(bean.getCallerNumber()!=null){
                    customerName = WaterMark.changPhoneNumber(bean.getCallerNumber());
                }
            }
        }

        // A name that StringUtils.isEmpty treats as empty is skipped, so the layout's own text
        // stays in place.
        if(!StringUtils.isEmpty(customerName)){
            holder.tv_customer_name.setText(customerName);
        }

        if(bean.getCallTime()!=null){
            holder.tv_call_time.setText(TimeUtils.parseTimeChina(bean.getCallTime()));
        }

        if(bean.getDuration()!=null){
            holder.tv_call_duration.setText(TimeUtils.formatDateTime(bean.getDuration()));
        }

        // Uses the same "O" test as the name choice, so the outgoing icon and the called number
        // always go together; a null direction leaves the icon as it is in the layout.
        if(bean.getDirection()!=null){
            if("O".equals(bean.getDirection())){
                holder.iv_image.setImageResource(R.mipmap.ic_tel_out);
            }else {
                holder.iv_image.setImageResource(R.mipmap.ic_tel_in);
            }
        }

        // The mark is set only when corrected is known and the bean can be corrected; otherwise
        // iv_check keeps its layout image.
        if(bean.getCorrected()!=null && bean.getCanbeCorrected()){
            if(bean.getCorrected()){
                holder.iv_check.setImageResource(R.mipmap.ic_corrected);
            }else {
                holder.iv_check.setImageResource(R.mipmap.ic_uncorrected);
            }
        }

        holder.iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    // position and bean are captured when the row is bound, so a tap reports the
                    // values from that bind even if the list has changed since.
                    mListener.onItemClick(holder.iv_call, position, bean);
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    throw e;
                }
            }
        });

        // When the bean cannot be corrected, ll_check and ll_back get no listener from this code
        // and taps on them do nothing here.
        if(bean.getCanbeCorrected()){
            holder.ll_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        // Sends the call id and call time rather than the bean, so the listener
                        // needs no lookup to act on this record.
                        mListener.onItemClick2(holder.ll_check, position, bean.getCallId(), bean.getCallTime());
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    } catch (Throwable e) {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        throw e;
                    }
                }
            });

            holder.ll_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        // Reports through the same callback as ll_check; the listener can only
                        // tell the two apart by the View passed in.
                        mListener.onItemClick2(holder.ll_back, position, bean.getCallId(), bean.getCallTime());
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    } catch (Throwable e) {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        throw e;
                    }
                }
            });
        }
    }

    /**
     * 防止用户快速滑动回收Glide没加载完的itemView
     */
    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);
        // Clears any Glide request or image tied to iv_image, so a load still running for a row
        // that has left the screen cannot finish into it later.
        Glide.with(mContext).clear(holder.iv_image);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 更新
     */
    public void setDataList(List<TelRecordBeanNew> dataList){
        // Replaces the reference rather than copying the list, so later changes to dataList made
        // by the caller show up on the next bind.
        mData = dataList;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_customer_name;
        TextView tv_call_time;
        TextView tv_call_duration;
        ImageView iv_image;
        ImageView iv_call;
        LinearLayout ll_check;
        ImageView iv_check;
        LinearLayout ll_back;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_customer_name = itemView.findViewById(R.id.tv_customer_name);
            tv_call_time = itemView.findViewById(R.id.tv_call_time);
            tv_call_duration = itemView.findViewById(R.id.tv_call_duration);
            iv_image = itemView.findViewById(R.id.iv_image);
            iv_call = itemView.findViewById(R.id.iv_call);
            ll_check = itemView.findViewById(R.id.ll_check);
            iv_check = itemView.findViewById(R.id.iv_check);
            ll_back = itemView.findViewById(R.id.ll_back);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View itemView, int position, TelRecordBeanNew bean);

        /**
         * Its String parameter named bean receives the call id, and callTime receives the bean's
         * call time, either of which may be null.
         */
        void onItemClick2(View itemView, int position, String bean, Long callTime);
    }
}
