/*
 * Shows solution cases in a RecyclerView, one item_case_set_item row per bean, with a title,
 * optional serial-number and fault-code rows, a thumbnail, the creation time, a quoted badge and a
 * quote count. Every bind sets both the visibility and the text of the optional rows, so each row
 * shows only the current bean's values. Tapping a row's ll_case_set area calls the registered
 * listener with the holder's adapter position. The analytics enter, exit and click tracking calls
 * run whether or not a listener is set. setDataSource swaps the list and redraws everything.
 */
package com.elvinix.memenu.serverorder.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.memenu.serverorder.proposal.bean.SolutionCaseBean;
import com.elvinix.util.DateUtils;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class CaseSetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference; bind and getItemCount read it directly, so it must not be null.
     */
    private List<SolutionCaseBean> mData;
    private LayoutInflater mInflater;


    public CaseSetAdapter(Context context, List<SolutionCaseBean> datas) {
        mContext = context;
        mData = datas;
        mInflater = LayoutInflater.from(context);
    }

    public void setDataSource(List<SolutionCaseBean> listData) {
        mData = listData;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // onBindViewHolder casts every holder to MyViewHolder, which holds because this method
        // only ever creates MyViewHolder.
        View view = mInflater.inflate(R.layout.item_case_set_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout ll_case_set,ll_device_no,ll_fault_code,ll_quoted;
        private TextView case_name,model_name, error_code,tv_time,quote_number;
        private ImageView case_picture;

        public MyViewHolder(View convertView) {
            super(convertView);
            ll_case_set = (LinearLayout) convertView.findViewById(R.id.ll_case_set);
            ll_device_no = (LinearLayout) convertView.findViewById(R.id.ll_device_no);
            ll_fault_code = (LinearLayout) convertView.findViewById(R.id.ll_fault_code);
            case_picture = (ImageView) convertView.findViewById(R.id.case_picture);
            case_name = (TextView) convertView.findViewById(R.id.case_name);
            model_name = (TextView) convertView.findViewById(R.id.model_name);
            error_code = (TextView) convertView.findViewById(R.id.error_code);
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            ll_quoted = (LinearLayout) convertView.findViewById(R.id.ll_quoted);
            quote_number = (TextView) convertView.findViewById(R.id.quote_number);
            // Only the ll_case_set view is wired, so taps on parts of the row outside it do not
            // reach the listener.
            ll_case_set.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Click is reported to Dynatrace and Sensors Data analytics
            Callback.onClick_enter(v);
            try {
                if (mOnItemClickListener != null) {
                    Log.d("执行02", "MyViewHolder: ");
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) when the item has
                    // been removed or the data is pending an update; the value is passed on
                    // unchecked.
                    mOnItemClickListener.onItemClick(v, getAdapterPosition());
                }
            } finally {
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        }
    }

    public OnItemClickListener mOnItemClickListener;

    //添加点击事件的对外监听接口
    public interface OnItemClickListener {
        /**
         * 点击事件回调的监听
         */
        void onItemClick(View view, int position);

        public void onItemLongClick(View view);
    }

    //为RecyclerView设置点击事件监听
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Flags the holder non-recyclable on every bind, so RecyclerView does not place it in its
        // reuse pool.
        holder.setIsRecyclable(false);
        SolutionCaseBean bean = mData.get(position);
        ((MyViewHolder) holder).case_name.setText(bean.getTitle());
        if (!StringUtils.isEmpty(bean.getSerialNo())){
            ((MyViewHolder) holder).ll_device_no.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).model_name.setText(bean.getSerialNo());
        }else {
            ((MyViewHolder) holder).ll_device_no.setVisibility(View.GONE);
            ((MyViewHolder) holder).model_name.setText("");
        }
        if (!StringUtils.isEmpty(bean.getFaultCode())){
            ((MyViewHolder) holder).ll_fault_code.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).error_code.setText(bean.getFaultCode());
        }else {
            ((MyViewHolder) holder).ll_fault_code.setVisibility(View.GONE);
            ((MyViewHolder) holder).error_code.setText("");
        }

        // The thumbnail source is the first non-empty field among the phenomenon, reason and
        // solution pictures, and only the first comma-separated entry of that field is used; for
        // "a.jpg,b.jpg" the uri is "a.jpg". When all three are empty, no image load is started for
        // this row.
        String uri="";
        if (!StringUtils.isEmpty(bean.getPhenomenonPic()))
            uri=bean.getPhenomenonPic().split(",")[0];
        else if (!StringUtils.isEmpty(bean.getReasonPic()))
            uri=bean.getReasonPic().split(",")[0];
        else if (!StringUtils.isEmpty(bean.getSolutionPic()))
            uri=bean.getSolutionPic().split(",")[0];
        if (!StringUtils.isEmpty(uri))
            GlideUtil.LoadEvaImage(mContext, StringUtils.checkEmpty(uri),R.mipmap.ic_case_default,((MyViewHolder) holder).case_picture);

        // The quoted badge follows isQuoted alone. The count text below is built separately from
        // getQuoteTime: "3" gives "3次引用", and an empty value gives "0次引用".
        if (bean.isQuoted()){
            ((MyViewHolder) holder).ll_quoted.setVisibility(View.VISIBLE);
        }else {
            ((MyViewHolder) holder).ll_quoted.setVisibility(View.GONE);
        }

        ((MyViewHolder) holder).tv_time.setText(DateUtils.displayTime(bean.getCreateTime()));
        ((MyViewHolder) holder).quote_number.setText(StringUtils.isEmpty(bean.getQuoteTime())?"0次引用":bean.getQuoteTime()+"次引用");

    }

    @Override
    public int getItemCount() {
        // The row count is the list size.
        return mData.size();
    }

}
