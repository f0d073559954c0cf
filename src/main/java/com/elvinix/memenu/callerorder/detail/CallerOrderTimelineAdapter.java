/*
 * Builds up to three timeline rows from an OrderTrackData and serves them to an AdapterView. The
 * constructor turns each non-null milestone time into a string with TimeUtils.parseTimeChina and
 * appends rows newest step first: arrival, departure, then acceptance. getView then styles rows by
 * position, highlighting the first row and hiding the connector line above the first and below the
 * last.
 */
package com.elvinix.memenu.callerorder.detail;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.memenu.callerorder.bean.CallerOrderTimeLineBean;
import com.elvinix.memenu.serverorder.bean.OrderTrackData;
import com.elvinix.util.TimeUtils;
import com.elvinix.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 报修单的时间轴
 */
public class CallerOrderTimelineAdapter extends BaseAdapter {
    private Context context;
    private List<CallerOrderTimeLineBean> dataList;

    /**
     * dataList must exist before initData runs, since initData appends to it; the list does not
     * change after construction.
     */
    public CallerOrderTimelineAdapter(Context context, OrderTrackData timeLineDataList) {
        dataList = new ArrayList<>();
        this.context = context;
        initData(timeLineDataList);
    }

    /**
     * Missing milestones are skipped rather than shown empty, so the list has 0 to 3 rows; for
     * example, an accepted order whose engineer has not set out gives a single acceptance row.
     */
    private void initData(OrderTrackData timeLineDataList) {
        //服务工程师已到达
        if (null != timeLineDataList.getArrival_time()) {
            // Each time must be a Double at runtime for this cast; it is rounded to the nearest
            // long before formatting, so 1234.6 becomes 1235.
            String time = TimeUtils.parseTimeChina(Math.round(((Double) timeLineDataList.getArrival_time()).doubleValue()));
            CallerOrderTimeLineBean timeLineBean = new CallerOrderTimeLineBean(time, "服务工程师已到达");
            dataList.add(timeLineBean);
        }

        //服务工程师已出发
        if (null != timeLineDataList.getNavigation_time()) {
            String time = TimeUtils.parseTimeChina(Math.round(((Double) timeLineDataList.getNavigation_time()).doubleValue()));
            CallerOrderTimeLineBean timeLineBean = new CallerOrderTimeLineBean(time, "服务工程师已出发");
            dataList.add(timeLineBean);
        }

        //服务工程师已接单
        if (null != timeLineDataList.getReception_time()) {
            String time = TimeUtils.parseTimeChina(Math.round(((Double) timeLineDataList.getReception_time()).doubleValue()));
            CallerOrderTimeLineBean timeLineBean = new CallerOrderTimeLineBean(time, "服务工程师已接单");
            dataList.add(timeLineBean);
        }
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        CallerOrderTimeLineBean timeLineBean = dataList.get(position);
        // A recycled row already carries its ViewHolder in the tag, so the findViewById lookups
        // happen only once per inflated row.
        if (convertView == null) {
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_caller_order_timeline, null);
            viewHolder = new ViewHolder();
            viewHolder.view_top = convertView.findViewById(R.id.view_top);
            viewHolder.view_bottom = convertView.findViewById(R.id.view_bottom);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_des = (TextView) convertView.findViewById(R.id.tv_des);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //第一个隐藏
        if (position == 0) {
            viewHolder.view_top.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.view_top.setVisibility(View.VISIBLE);
        }

        //第一个高亮
        if (position == 0) {
            viewHolder.tv_des.setTextSize(14); //sp
            viewHolder.tv_des.setTextColor(context.getResources().getColor(R.color.important_grey));
            viewHolder.tv_des.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            viewHolder.tv_des.setTextSize(14); //sp
            viewHolder.tv_des.setTextColor(context.getResources().getColor(R.color.normal_grey_999));
            viewHolder.tv_des.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        //最后一个隐藏
        if (position == (dataList.size() - 1)) {
            viewHolder.view_bottom.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.view_bottom.setVisibility(View.VISIBLE);
        }
        viewHolder.tv_time.setText(timeLineBean.getTime());
        viewHolder.tv_des.setText(timeLineBean.getDes());
        return convertView;
    }

    class ViewHolder {
        private View view_top; //顶部的线
        private View view_bottom; //底部的线
        private TextView tv_time;//时间
        private TextView tv_des;//描述
    }
}
