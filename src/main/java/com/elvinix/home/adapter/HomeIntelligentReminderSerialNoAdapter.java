/*
 * Shows a list of serial-number strings as one plain text row each, with no layout file:
 * onCreateViewHolder builds a full-width TextView in code, the holder keeps that same view as its
 * only field, and onBindViewHolder sets the row's text from the list by position.
 */
package com.elvinix.home.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;

import java.util.List;

/**
 * 首页-智能提醒：提醒涉及的设备序列号列表
 */
public class HomeIntelligentReminderSerialNoAdapter extends RecyclerView.Adapter<HomeIntelligentReminderSerialNoAdapter.MyViewHolder> {

    private Context mContext;
    private List<String> list;

    public HomeIntelligentReminderSerialNoAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are built in code with 13-size text and the color_text_666 color resource, so
        // styling changes belong here.
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextSize(13);
        textView.setTextColor(mContext.getResources().getColor(R.color.color_text_666));
        return new MyViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.tv_serial_no.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked for a position in
        // that case.
        return list == null ? 0 : list.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_serial_no;

        MyViewHolder(TextView itemView) {
            super(itemView);
            // The item view is itself the text view, so no lookup by id is needed.
            tv_serial_no = itemView;
        }
    }
}
