/*
 * Renders work-status title/value pairs as list rows. Each row takes one of four looks: a plain
 * value, a gear value with a smaller "挡" suffix, a more/collapse toggle row with an icon, or a
 * dashboard gauge for coolant temperature. The choice depends on exact title strings and on
 * whether the status colour field holds the green resource. setDataList replaces the list, colour,
 * state and device style together and then refreshes the list. In getView the layout branch runs
 * first and the gauge check runs after it, so the gauge check can hide the value view the branch
 * just set up.
 */
package com.elvinix.devices.detail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.devices.detail.bean.DevicesInfoBean;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UIUtils;
import com.elvinix.view.DashBoardView;

import java.util.List;

public class WorkStatusAdapter extends BaseAdapter {

    private Context context;
    private List<DevicesInfoBean.WorkStatusBean> dataList;
    private int state;
    /**
     * Colour resource id applied to every value text before the per-title overrides; only
     * setDataList assigns it.
     */
    private int workSratusColor;
    private int devicesStyle;

    public WorkStatusAdapter(Context context, List<DevicesInfoBean.WorkStatusBean> dataList,int state,int devicesStyle) {
        this.context = context;
        this.dataList = dataList;
        this.state=state;
        this.devicesStyle=devicesStyle;
    }

    /**
     * All four settings change together, and notifyDataSetChanged makes the visible rows rebind
     * using them.
     */
    public void setDataList(List<DevicesInfoBean.WorkStatusBean> dataList,int color,int state,int devicesStyle) {
        this.dataList = dataList;
        this.workSratusColor = color;
        this.state=state;
        this.devicesStyle=devicesStyle;
        notifyDataSetChanged();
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

        DevicesInfoBean.WorkStatusBean bean = dataList.get(position);
        ViewHolder holder;
        // Views are looked up only for a freshly inflated row; a reused row gets its holder back
        // from the tag.
        if (convertView == null) {
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_digger_detail_work_status, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.value = (TextView) convertView.findViewById(R.id.tv_content);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_iaage);
            holder.db_content = (DashBoardView) convertView.findViewById(R.id.db_content);
            holder.tv_content_2 = (TextView) convertView.findViewById(R.id.tv_content_2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Base colour for the value; the title checks below may replace it with blue or red.
        holder.value.setTextColor(context.getResources().getColor(workSratusColor));
        //部分参数值单独处理,字体显示为蓝色
        if (bean.getTitle().equals("动力头转速(rpm)")&&workSratusColor==R.color.md_green_500) {
            holder.value.setTextColor(Color.parseColor("#304ffe"));
            holder.value.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.show("蓝色字体数据仅对2018年8月后出厂的设备有效");
                }
            });
        }
        if (bean.getTitle().equals("主卷速度(m/min)") && workSratusColor==R.color.md_green_500) {
            holder.value.setTextColor(Color.parseColor("#304ffe"));
            holder.value.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.show("蓝色字体数据仅对2018年8月后出厂的设备有效");
                }
            });
        }
        // Runs only in green with a non-empty value. For example, "8" parses to 8, which is at
        // most 10, so the value turns red; "55" keeps the green set above; a non-integer such as
        // "8.5" throws NumberFormatException, which is ignored.
        if (bean.getTitle().equals("剩余电量(%)")&&workSratusColor==R.color.md_green_500 &&!StringUtils.isEmpty(bean.getValue())) {
            try {
                int power=Integer.parseInt(bean.getValue());
                if (power<=10) {
                    holder.value.setTextColor(Color.parseColor("#ff2800"));
                }
            }catch (NumberFormatException ignored){

            }

        }

        // The toggle rows hide the title and value, then show the second text line and an arrow
        // icon; the label comes from a literal, not from the bean's value.
        if (bean.getTitle().equals("更多")) {
            holder.title.setVisibility(View.GONE);
            holder.value.setVisibility(View.GONE);
            holder.tv_content_2.setVisibility(View.VISIBLE);
            holder.tv_content_2.setTextSize(18);
            holder.tv_content_2.setText("更多");
            holder.imageView.setImageResource(R.mipmap.upgrade_ic_more);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.tv_content_2.setTextColor(context.getResources().getColor(R.color.important_grey));
        }else if(bean.getTitle().equals("收起")) {
            holder.title.setVisibility(View.GONE);
            holder.value.setVisibility(View.GONE);
            holder.tv_content_2.setVisibility(View.VISIBLE);
            holder.tv_content_2.setTextSize(18);
            holder.tv_content_2.setText("收起");
            holder.imageView.setImageResource(R.mipmap.upgrade_ic_pack_up);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.tv_content_2.setTextColor(context.getResources().getColor(R.color.important_grey));
        }else if (bean.getTitle().equals("发动机挡位") || bean.getTitle().equals("挡位")) {
            holder.value.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.VISIBLE);
            holder.tv_content_2.setVisibility(View.GONE);
            holder.title.setText(StringUtils.checkEmpty(bean.getTitle()));
            if (bean.getValue()!=null) {
                SpannableStringBuilder spannableStringBuilder_1 = new SpannableStringBuilder(bean.getValue());
                spannableStringBuilder_1.setSpan(new AbsoluteSizeSpan(24, true), 0, spannableStringBuilder_1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableStringBuilder spannableStringBuilder_2 = new SpannableStringBuilder("挡");
                spannableStringBuilder_2.setSpan(new AbsoluteSizeSpan(14, true), 0, spannableStringBuilder_2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder_1.append(spannableStringBuilder_2);
                holder.value.setText(spannableStringBuilder_1);
            }
            holder.imageView.setVisibility(View.GONE);
        }else if ((bean.getTitle().equals("回转马达") || bean.getTitle().equals("推拉马达")) && bean.getValue() != null && bean.getValue().endsWith("挡")) {
            holder.value.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.VISIBLE);
            holder.tv_content_2.setVisibility(View.GONE);
            holder.title.setText(StringUtils.checkEmpty(bean.getTitle()));
            SpannableStringBuilder spannableStringBuilder_1 = new SpannableStringBuilder(bean.getValue().substring(0,bean.getValue().length()-1));
            spannableStringBuilder_1.setSpan(new AbsoluteSizeSpan(24, true), 0, spannableStringBuilder_1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder spannableStringBuilder_2 = new SpannableStringBuilder("挡");
            spannableStringBuilder_2.setSpan(new AbsoluteSizeSpan(14, true), 0, spannableStringBuilder_2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder_1.append(spannableStringBuilder_2);
            holder.value.setText(spannableStringBuilder_1);
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.value.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.VISIBLE);
            holder.tv_content_2.setVisibility(View.GONE);
            holder.title.setText(StringUtils.checkEmpty(bean.getTitle()));
            holder.value.setText(StringUtils.checkEmpty(bean.getValue()));
            // setTextSize(float) uses sp, so a plain value shows at 24sp.
            holder.value.setTextSize(24);
            holder.imageView.setVisibility(View.GONE);
        }

        // Uses contains rather than equals, so titles with extra unit text still match; here the
        // gauge replaces the value text whatever branch ran above.
        if (bean.getTitle().contains("冷却水温")) {
            holder.db_content.setVisibility(View.VISIBLE);
            holder.value.setVisibility(View.GONE);
            // A value that is null or cannot be parsed leaves the gauge at 0.0, while "85.5" gives
            // 85.5f.
            float temperature=0.0f;
            try {
                temperature= Float.parseFloat(bean.getValue());
            }catch (NumberFormatException | NullPointerException ignored){

            }
            // Device style 9 shows the parsed value even when offline. Other styles show 0 when
            // offline (state 0) and the value for state 1 or 2. For any other state they leave the
            // gauge as it was.
            if (devicesStyle==9) {
                if (state == 0) {
                    holder.db_content.setOffLine(true);
                } else {
                    holder.db_content.setOffLine(false);
                }
                holder.db_content.setValue(temperature);
            }else {
                if (state == 0) {
                    holder.db_content.setOffLine(true);
                    holder.db_content.setValue(0);
                } else if (state == 1) {
                    holder.db_content.setOffLine(false);
                    holder.db_content.setValue(temperature);
                } else if (state==2) {
                    holder.db_content.setOffLine(false);
                    holder.db_content.setValue(temperature);
                }
            }
        } else {
            // The gauge is hidden on every other row, because a reused row may have shown it
            // before.
            holder.db_content.setVisibility(View.GONE);
        }



        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView tv_content_2;
        TextView value;
        ImageView imageView;
        DashBoardView db_content;
    }
}
