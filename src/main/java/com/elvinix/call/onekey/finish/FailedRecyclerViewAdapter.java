/*
 * Renders a list of machines whose order creation failed, one row per MachineData: the nickname or
 * a fallback label, the serial number in parentheses, a circular icon and the error message. The
 * list reference is shared with the caller and read on every bind, so setDataList swaps it and
 * forces a full redraw.
 */
package com.elvinix.call.onekey.finish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FailedRecyclerViewAdapter extends RecyclerView.Adapter<FailedRecyclerViewAdapter.MyViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;

    //数据集
    private List<MachineData> mMachineDataList;

    /**
     * Keeps the caller's list rather than a copy, so later changes to it show up after a notify
     * call; the list must be non-null because getItemCount calls size() on it.
     */
    public FailedRecyclerViewAdapter(Context context, ArrayList<MachineData> datas) {
        mContext = context;
        this.mMachineDataList = datas;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mMachineDataList.size();
    }

    //创建新View，被LayoutManager所调用
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row layout params from the
        // RecyclerView while leaving attachment to the LayoutManager.
        View view = mInflater.inflate(R.layout.item_failed_create_order, viewGroup, false);
        return new MyViewHolder(view);
    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        MachineData data = mMachineDataList.get(position);
        // Falls back to the remark-name string resource when checkEmpty yields an empty string for
        // the nickname; otherwise shows the checked value.
        if ("".equals(StringUtils.checkEmpty(data.getMachine_nick_name()))) {
            holder.tv_nickname.setText(mContext.getResources().getString(R.string.cola_remarkName));
        } else {
            holder.tv_nickname.setText(StringUtils.checkEmpty(data.getMachine_nick_name()));
        }
        // The serial number is wrapped in parentheses, e.g. "ABC1" shows as "(ABC1)".
        holder.tv_digger_serial_number.setText("(" + data.getSerialno() + ")");
        // Prefers the machine icon and uses the picture only when the icon is empty; either value
        // goes through checkEmpty, and both calls pass the same default mipmap.
        if (StringUtils.isEmpty(data.getMachine_ico())) {
            GlideUtil.LoadCircleYellowImage(mContext, StringUtils.checkEmpty(data.getPicture()), R.mipmap.img_default_sany, holder.iv_digger);
        } else {
            GlideUtil.LoadCircleYellowImage(mContext, StringUtils.checkEmpty(data.getMachine_ico()), R.mipmap.img_default_sany, holder.iv_digger);
        }
        holder.tv_failed_reason.setText("失败原因: "+data.getErrorMsg() );

    }

    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every visible row is rebound;
     * there is no per-item diff.
     */
    public void setDataList(List<MachineData> dataList) {
        this.mMachineDataList = dataList;
        notifyDataSetChanged();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_nickname;
        TextView tv_digger_serial_number;
        ImageView iv_digger;
        TextView tv_failed_reason;

        /**
         * Looks up each row view once here so onBindViewHolder can reuse them without repeated
         * findViewById calls.
         */
        public MyViewHolder(View view) {
            super(view);
            tv_nickname = view.findViewById(R.id.tv_nickname);
            tv_digger_serial_number = view.findViewById(R.id.tv_digger_serial_number);
            iv_digger = view.findViewById(R.id.iv_digger);
            tv_failed_reason = view.findViewById(R.id.tv_failed_reason);

        }
    }
}
