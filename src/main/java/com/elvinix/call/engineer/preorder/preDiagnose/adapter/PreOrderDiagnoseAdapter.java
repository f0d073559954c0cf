/*
 * Binds PreOrderDiagnoseBean records to pre-diagnosis list items. Each item shows a device serial,
 * alarm and handle times, a coloured status label, either a service order number or a create-order
 * button, and an optional fault-location entry. onBindViewHolder fills the views and then calls
 * setUpItemEvent. Five of the handlers forward button taps to the OnItemClickListener with the
 * bound position and the bean. The fault-location tap builds a FaultLocationDialog instead. The
 * list is the caller's reference, replaced by setDataList.
 */
package com.elvinix.call.engineer.preorder.preDiagnose.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.call.engineer.preorder.preDiagnose.bean.PreOrderDiagnoseBean;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.elvinix.view.FaultLocationDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class PreOrderDiagnoseAdapter extends RecyclerView.Adapter<PreOrderDiagnoseAdapter.MyViewHolder> {
    private Context mContext;
    private List<PreOrderDiagnoseBean> mData;//数据源
    private LayoutInflater mInflater;
    /**
     * Receives all five button callbacks and is dereferenced without a check, so
     * setOnItemClickListener must be called before the first tap.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * 执行构造
     */
    public PreOrderDiagnoseAdapter(Context context, List<PreOrderDiagnoseBean> datas) {
        this.mContext = context;
        this.mData = datas;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Holders are never reused, so the VISIBLE/GONE choices made below cannot carry over from
        // an earlier item; this includes fault location, which is only ever turned VISIBLE.
        holder.setIsRecyclable(false);
        PreOrderDiagnoseBean bean = mData.get(position);
        holder.tv_device_num.setText(bean.getSerialNo());
        // Both times go through TimeUtils.parseTimeChina; the handle time text is set even when
        // its row is hidden afterwards.
        holder.tv_alarm_time.setText(TimeUtils.parseTimeChina(bean.getCreateTime()));
        holder.tv_handle_time.setText(TimeUtils.parseTimeChina(bean.getUpdateTime()));
        // Shown by default and hidden again only in the pending branch, so the handle time appears
        // for every handled status.
        holder.ll_handle_time.setVisibility(View.VISIBLE);
        // Status codes: 2 is rejected (red), 1 is order created and 3 is report filled (both
        // green). Anything else, for example 0, is pending in orange with the handle time hidden.
        if (2 == bean.getIsStatus()) {
            holder.tv_state.setTextColor(Color.parseColor("#ff2800"));
            holder.tv_state.setText("已驳回");
        } else if (1 == bean.getIsStatus()) {
            holder.tv_state.setTextColor(Color.parseColor("#12c700"));
            holder.tv_state.setText("已创建订单");
        } else if (3 == bean.getIsStatus()) {
            holder.tv_state.setTextColor(Color.parseColor("#12c700"));
            holder.tv_state.setText("已填写报告");
        } else {
            holder.tv_state.setTextColor(Color.parseColor("#ef6c00"));
            holder.tv_state.setText("待处理");
            holder.ll_handle_time.setVisibility(View.GONE);
        }

        // A non-empty service order number means an order already exists, so the create-order
        // button is swapped for the number; otherwise the button shows and the number row hides.
        if (!StringUtils.isEmpty(bean.getSrvNo())) {
            holder.tv_create_order.setVisibility(View.GONE);
            holder.ll_order_no.setVisibility(View.VISIBLE);
            holder.tv_ser_order.setText(bean.getSrvNo());
        } else {
            holder.tv_create_order.setVisibility(View.VISIBLE);
            holder.ll_order_no.setVisibility(View.GONE);
        }

        // There is no GONE branch; an item without fault location relies on the layout's initial
        // state, which holds because holders are not recycled.
        if (!StringUtils.isEmpty(bean.getFaultLocationV2())) {
            holder.ll_fault_location.setVisibility(View.VISIBLE);
        }
        // Handlers are attached on every bind, after the views are filled, and each one captures
        // this position.
        setUpItemEvent(holder, position);
    }

    /**
     * Each handler reads the bean again with mData.get(position) at tap time, so it gets whatever
     * the list holds at that index then, not necessarily the bean bound above.
     * Callback.onClick_enter/onClick_exit bracket the work and trackViewOnClick records the tap.
     * The catch block repeats both so they run even when the handler throws, then rethrows the
     * same Throwable.
     */
    protected void setUpItemEvent(final MyViewHolder holder, final int position) {
        holder.tv_health_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    mOnItemClickListener.onHealthReportClick(v, position, mData.get(position));
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    throw e;
                }
            }
        });
        holder.tv_call_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    mOnItemClickListener.onCallClick(v, position, mData.get(position));
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    throw e;
                }
            }
        });
        holder.tv_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    mOnItemClickListener.onCheckFeedbackClick(v, position, mData.get(position));
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    throw e;
                }
            }
        });
        // Only visible when the item has no service order number, as decided in the bind step.
        holder.tv_create_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    mOnItemClickListener.onCreateOrderClick(v, position, mData.get(position));
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    throw e;
                }
            }
        });
        holder.tv_alarm_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    mOnItemClickListener.onAlarmDetailClick(v, position, mData.get(position));
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    throw e;
                }
            }
        });

        // Builds a dialog carrying the item's fault location text; its negative action dismisses
        // it with the same enter/exit bracketing as the outer handler.
        holder.ll_fault_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    FaultLocationDialog dialog = new FaultLocationDialog(mContext);
                    dialog.setFaultDetail(mData.get(position).getFaultLocationV2());
                    dialog.setNegative(view -> {
                        Callback.onClick_enter(view);
                        try {
                            dialog.dismiss();
                            Callback.onClick_exit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        } catch (Throwable e1) {
                            Callback.onClick_exit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            throw e1;
                        }
                    });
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

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_pre_order_diagnose, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Only notifies; the caller must already have inserted the bean into the same list object at
     * pos, or the item count and the data will disagree.
     */
    public void addData(int pos) {
        notifyItemInserted(pos);
    }

    /**
     * Swaps the list reference and asks RecyclerView to rebind every row.
     */
    public void setDataList(List<PreOrderDiagnoseBean> dataList) {
        mData = dataList;
        notifyDataSetChanged();
    }

    /**
     * RecyclerView的编辑点击事件
     */
    public interface OnItemClickListener {
        /**
         * 查看健康报告
         */
        void onHealthReportClick(View view, int itemPosition, PreOrderDiagnoseBean bean);

        /**
         * Each callback gets the tapped view, the position captured at bind time and the bean read
         * from the list at tap time.
         */
        void onCheckFeedbackClick(View view, int itemPosition, PreOrderDiagnoseBean bean);

        void onCreateOrderClick(View view, int itemPosition, PreOrderDiagnoseBean bean);

        void onAlarmDetailClick(View view, int itemPosition, PreOrderDiagnoseBean bean);

        void onCallClick(View view, int itemPosition, PreOrderDiagnoseBean bean);
    }

    /**
     * 自定义ViewHolder
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * tv_state, tv_handle_time and the ll_* rows change per item; the five action TextViews
         * carry the click handlers set in setUpItemEvent.
         */
        TextView tv_alarm_detail, tv_create_order, tv_feedback, tv_call_customer, tv_health_report, tv_state, tv_handle_time, tv_alarm_time, tv_device_num, tv_ser_order;
        ImageView iv_digger;
        LinearLayout ll_handle_time, ll_order_no, ll_fault_location;

        public MyViewHolder(View view) {
            super(view);
            iv_digger = (ImageView) view.findViewById(R.id.iv_digger);
            tv_device_num = (TextView) view.findViewById(R.id.tv_device_num);
            tv_alarm_time = (TextView) view.findViewById(R.id.tv_alarm_time);
            tv_handle_time = (TextView) view.findViewById(R.id.tv_handle_time);
            tv_state = (TextView) view.findViewById(R.id.tv_state);
            tv_health_report = (TextView) view.findViewById(R.id.tv_health_report);
            tv_call_customer = (TextView) view.findViewById(R.id.tv_call_customer);
            tv_feedback = (TextView) view.findViewById(R.id.tv_feedback);
            tv_create_order = (TextView) view.findViewById(R.id.tv_create_order);
            tv_alarm_detail = (TextView) view.findViewById(R.id.tv_alarm_detail);
            tv_ser_order = (TextView) view.findViewById(R.id.tv_ser_order);
            ll_handle_time = (LinearLayout) view.findViewById(R.id.ll_handle_time);
            ll_order_no = (LinearLayout) view.findViewById(R.id.ll_order_no);
            ll_fault_location = (LinearLayout) view.findViewById(R.id.ll_fault_location);
        }
    }
}
