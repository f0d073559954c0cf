/*
 * Shows one row per preliminary diagnosis notice: a small view filled with the notice's hex color,
 * and the notice text beside it.
 */
package com.elvinix.devices.detail.health.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.devices.detail.health.bean.PileMacHealthDayNoticeBean;

import java.util.List;

/**
 *  设备健康初步诊断列表适配器
 *
 */
public class PreliminaryDiagnosisListAdapter extends RecyclerView.Adapter<PreliminaryDiagnosisListAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<PileMacHealthDayNoticeBean> mData;

    public PreliminaryDiagnosisListAdapter(Context context, List<PileMacHealthDayNoticeBean> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mData = datas;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = mInflater.inflate(R.layout.item_rv_preliminary_diagnosis, viewGroup, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        if (mData != null && mData.size() > 0) {
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException on other strings, so a bad hexColor makes this bind fail.
            myViewHolder.view_icon.setBackgroundColor(Color.parseColor(mData.get(i).getHexColor()));
            myViewHolder.tv_notice.setText(mData.get(i).getNotice());
        }
    }

    /**
     * Keeps the given list itself and rebinds every row, so the whole list is redrawn rather than
     * only the items that changed.
     */
    public void setDataList(List<PileMacHealthDayNoticeBean> dataList) {
        mData = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the color swatch view and the notice text of one row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private View view_icon;
        private TextView tv_notice;

        public MyViewHolder(View convertView) {
            super(convertView);
            view_icon = convertView.findViewById(R.id.view_icon);
            tv_notice = convertView.findViewById(R.id.tv_notice);
        }
    }
}
