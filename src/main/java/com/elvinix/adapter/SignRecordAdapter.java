/*
 * Reuses rows through a ViewHolder kept as the row's tag and rebuilds all three texts from the
 * bean on every call.
 */
package com.elvinix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.me.sign.SignRecordBean;
import com.elvinix.util.StringUtils;
import com.elvinix.util.UIUtils;

import java.util.List;

/**
 * 签到记录列表，每行显示连续签到天数、签到日期和获得的积分（行布局与积分明细相同）
 */
public class SignRecordAdapter extends DataListAdapter<SignRecordBean> {

    public SignRecordAdapter(Context context, List<SignRecordBean> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SignRecordBean bean = dataList.get(position);
        ViewHolder viewHolder = null;
        if (null == convertView) {
            // The points detail layout is reused, so its ids name a points type and an update
            // time; here they hold the streak text and the sign date.
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_my_point_detail, null);
            viewHolder = new ViewHolder();
            viewHolder.title = convertView.findViewById(R.id.tv_points_type);
            viewHolder.date = convertView.findViewById(R.id.tv_update_time);
            viewHolder.points = convertView.findViewById(R.id.tv_points);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // For 5 days the title reads 连续签到5天.
        viewHolder.title.setText("连续签到" + bean.getDays() + "天");
        viewHolder.date.setText(StringUtils.checkEmpty(bean.getSign_date()));
        // Points of 10 show as +10. The plus sign is always added, even for zero.
        viewHolder.points.setText("+" + bean.getPoints());
        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView date;
        TextView points;
    }
}
