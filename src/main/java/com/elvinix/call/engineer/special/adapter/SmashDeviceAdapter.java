/*
 * Binds a list of smash device records to item_smash_device rows, one row per list element. Each
 * row shows the serial number, with the nickname in parentheses when there is one, the report time
 * formatted by TimeUtils and the work time formatted by DateUtils. The list is held by reference
 * and replaced as a whole by setDataList, which redraws every row.
 */
package com.elvinix.call.engineer.special.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.call.engineer.preorder.smash.bean.SmashDeviceBean;
import com.elvinix.util.DateUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;

import java.util.List;

/**
 * <p>
 *     破碎设备Adapter
 * </p>
 */
public class SmashDeviceAdapter extends RecyclerView.Adapter<SmashDeviceAdapter.MyViewHolder> {

    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Shared with the caller's list, not copied; getItemCount reads its size, so it must not be
     * null.
     */
    private List<SmashDeviceBean> mSmashDeviceData;
    private Context mContext;

    public SmashDeviceAdapter(Context context, List<SmashDeviceBean> datas) {
        this.mContext = context;
        this.mSmashDeviceData = datas;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, SmashDeviceBean smashDeviceBean);
    }

    @Override
    public int getItemCount() {
        return mSmashDeviceData.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Keeps every bound holder out of the recycle pool, so a row view is not reused for
        // another position.
        holder.setIsRecyclable(false);

        SmashDeviceBean smashDeviceBean = mSmashDeviceData.get(position);
        //设备唯一标识码 + 安装点名称组成 *具体格式为：设备唯一标识码(安装点名称)*
        if (StringUtils.isEmpty(smashDeviceBean.getMacNickName())) {
            holder.tv_device_num.setText(smashDeviceBean.getSerialNo());
        } else {
            holder.tv_device_num.setText(smashDeviceBean.getSerialNo() + "(" + smashDeviceBean.getMacNickName() + ")");
        }

        holder.tv_smash_time.setText(TimeUtils.parseTimeDay(smashDeviceBean.getReportTime()));
        holder.tv_smash_work_time.setText(DateUtils.workTimeFormat(smashDeviceBean.getSmashWorktime()));

        setUpItemEvent(holder);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // false leaves attaching to RecyclerView; parent only supplies the layout params.
        View view = mInflater.inflate(R.layout.item_smash_device, parent, false);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_device_num;
        TextView tv_smash_time;
        TextView tv_smash_work_time;

        public MyViewHolder(View view) {
            super(view);
            tv_device_num = (TextView) view.findViewById(R.id.tv_device_num);
            tv_smash_time = (TextView) view.findViewById(R.id.tv_smash_time);
            tv_smash_work_time = (TextView) view.findViewById(R.id.tv_smash_work_time);
        }
    }

    /**
     * Only signals an insert at pos; the item must already be in the list, or the count and the
     * notice will not match.
     */
    public void addData(int pos) {
        notifyItemInserted(pos);
    }

    protected void setUpItemEvent(final MyViewHolder holder) {
    }

    /**
     * 绑定新的dataList
     *
     * @param dataList 数据列表
     */
    public void setDataList(List<SmashDeviceBean> dataList) {
        // notifyDataSetChanged rebinds all rows, because no finer change is computed between the
        // old list and the new one.
        this.mSmashDeviceData = dataList;
        notifyDataSetChanged();
    }
}
