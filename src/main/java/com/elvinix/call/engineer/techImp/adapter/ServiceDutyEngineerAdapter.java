/*
 * Shows a list of duty staff, one row per DutyStaffBean, with the staff name, an avatar loaded
 * through GlideUtil and a busy or free state icon. The adapter keeps the caller's list by
 * reference. setDataList swaps that list and redraws every row, and a null list gives zero rows. A
 * tap on a row goes to the one OnItemClickListener set through setOnItemClickListener, and each
 * click is wrapped in Dynatrace and Sensors Data tracking calls.
 */
package com.elvinix.call.engineer.techImp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.call.engineer.techImp.bean.DutyStaffBean;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.view.CircleImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class ServiceDutyEngineerAdapter extends RecyclerView.Adapter<ServiceDutyEngineerAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Kept by reference, so edits the caller makes to this list appear only after setDataList or
     * another notify call. It may be null, because getItemCount treats null as an empty list.
     */
    private List<DutyStaffBean> mData;
    /**
     * Null until setOnItemClickListener is called. Taps made before then still run the tracking
     * calls but reach no listener.
     */
    private OnItemClickListener listener;

    public ServiceDutyEngineerAdapter(Context context, List<DutyStaffBean> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mData = datas;
    }

    /**
     * Replaces the whole list and rebinds all rows with notifyDataSetChanged, without any per-item
     * diff.
     */
    public void setDataList(List<DutyStaffBean> mData) {
        this.mData = mData;

        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_service_duty, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The click handler captures both position and bean at bind time, so a tap reports the
        // data the row showed when it was last bound.
        final DutyStaffBean bean = mData.get(position);
        holder.ll_engineer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the click for Dynatrace. The exit call and the
                // Sensors Data tracking run on both the normal path and the catch path, and then
                // the Throwable is rethrown so the failure still propagates.
                Callback.onClick_enter(v);
                try {
                    if (listener != null) {
                        listener.OnItemClick(v, position, bean);
                    }
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    throw e;
                }
            }
        });


        holder.tv_engineer_name.setText(bean.getStaffName());
        // The icon string goes through StringUtils.checkEmpty before loading, and the
        // forum_head_default mipmap is passed to GlideUtil alongside it.
        GlideUtil.LoadImage(mContext, StringUtils.checkEmpty(bean.getIcon()),
                R.mipmap.forum_head_default, holder.iv_engineer_avatar);

        // Only the exact string "1" counts as busy, and null, "0" or any other value shows the
        // free icon. Calling equals on the literal avoids a NullPointerException when busy is
        // null. Both branches set an image because recycled rows keep the previous row's icon.
        if ("1".equals(bean.getBusy())) {
            holder.iv_state.setImageResource(R.mipmap.ic_state_busy);
        } else {
            holder.iv_state.setImageResource(R.mipmap.ic_state_free);
        }


    }

    @Override
    public int getItemCount() {
        // Null-safe, so the adapter can be built with a null list and filled later through
        // setDataList.
        return mData == null ? 0 : mData.size();
    }


    /**
     * Looks up the four row views once per inflated row, so binding never repeats findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_state;
        private CircleImageView iv_engineer_avatar;
        private TextView tv_engineer_name;
        private LinearLayout ll_engineer;

        public MyViewHolder(View itemView) {
            super(itemView);

            ll_engineer = itemView.findViewById(R.id.ll_engineer);
            iv_state = itemView.findViewById(R.id.iv_state);
            iv_engineer_avatar = itemView.findViewById(R.id.iv_engineer_avatar);
            tv_engineer_name = itemView.findViewById(R.id.tv_engineer_name);


        }
    }


    /**
     * The method name starts with a capital O, and implementers must match that spelling.
     */
    public interface OnItemClickListener {
        void OnItemClick(View v, int position, DutyStaffBean bean);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
