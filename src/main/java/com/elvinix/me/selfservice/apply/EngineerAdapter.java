/*
 * Shows engineer entries, each a string of a name followed by a number in full-width parentheses,
 * as one clickable text row per entry. onBindViewHolder splits each entry, passes the number
 * through WaterMark.changPhoneNumber and shows the rebuilt text. A click opens
 * SelfServiceApplyActivity with the raw entry and finishes the hosting activity. The list
 * reference is shared with the caller and swapped by setDataList.
 */
package com.elvinix.me.selfservice.apply;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.util.WaterMark;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * @des 显示现场工程师名字和电话号码的列表
 */
public class EngineerAdapter extends RecyclerView.Adapter<EngineerAdapter.MyViewHolder> {

    private Activity mActivity;
    /**
     * Held by reference, not copied; its size drives getItemCount, and positions from
     * onBindViewHolder index it directly.
     */
    private ArrayList<String> serverOptions1Items = new ArrayList<String>();
    private LayoutInflater mInflater;

    public EngineerAdapter(Activity activity, ArrayList<String> datas) {
        this.mActivity = activity;
        this.serverOptions1Items = datas;
        mInflater = LayoutInflater.from(activity);
    }


    @Override
    public int getItemCount() {
        return serverOptions1Items.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final String value = serverOptions1Items.get(position);
        // Each entry must contain '（', otherwise ss[1] throws ArrayIndexOutOfBoundsException; for
        // "Name（12345）" ss is ["Name", "12345）"], and num becomes "12345" once the closing
        // parenthesis is stripped.
        String[] ss = value.split("（");
        String name = ss[0].replace("（", "");
        String num = ss[1].replace("）", "");
        num = WaterMark.changPhoneNumber(num);
        holder.tv_name.setText(name + "（" + num + "）");

        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_enter(view);
                try {
                    Intent intent = new Intent(mActivity, SelfServiceApplyActivity.class);
                    // The unformatted entry is sent, not the displayed text, so the receiver gets
                    // the number as it was before WaterMark.changPhoneNumber.
                    intent.putExtra("engineerNameAndMobil", value);
                    mActivity.startActivity(intent);
                    mActivity.finish();
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                } catch (Throwable e) {
                    // The exit and tracking calls repeat on the failure path so that every
                    // onClick_enter is paired before the throwable is rethrown.
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    throw e;
                }
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_self_service_apply_engineer_list, parent, false);
        return new MyViewHolder(view);
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;

        public MyViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
        }
    }


    /**
     * Replaces the held reference and redraws every row; later changes to the passed list only
     * show after another notify.
     */
    public void setDataList(ArrayList<String> dataList) {
        serverOptions1Items = dataList;
        notifyDataSetChanged();
    }
}
