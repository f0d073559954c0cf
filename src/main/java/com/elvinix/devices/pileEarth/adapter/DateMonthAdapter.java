/*
 * Fills a grid of month-calendar cells from DateEntity items. Each cell shows the day, the work
 * depth in metres and the work amount in cubic metres, and is tinted by how deep that day's work
 * went. getView reuses recycled cell views through a ViewHolder stored in the view tag, so child
 * views are looked up only when a cell is first inflated. Cells with an empty day are blanked and
 * painted plain as padding. Every other cell falls into one of five depth bands, each with its own
 * background drawable and one colour shared by the date strip, the separators and the figures.
 */
package com.elvinix.devices.pileEarth.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.devices.history.monthReportCalendar.bean.DateEntity;
import com.elvinix.util.NumberUtils;
import com.elvinix.util.StringUtils;

import java.util.ArrayList;

public class DateMonthAdapter extends BaseAdapter<DateEntity> {
    /**
     * Kept for View.inflate when a new cell has to be created.
     */
    private Context mContext;

    public DateMonthAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void setData(ArrayList<DateEntity> beanList) {
        super.setData(beanList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DateEntity bean = getData().get(position);
        ViewHolder holder;
        // A null convertView means no recycled cell is available, so a new one is inflated and its
        // child views are cached in a holder attached as the tag; otherwise the holder from an
        // earlier binding is taken back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_month_pile_earth, null);
            holder.data = (TextView) convertView.findViewById(R.id.data);
            holder.workDepth = (TextView) convertView.findViewById(R.id.workDepth);
            holder.workAmount = (TextView) convertView.findViewById(R.id.workAmount);
            holder.bg = (LinearLayout) convertView.findViewById(R.id.bg);
            holder.separator = convertView.findViewById(R.id.separator);
            holder.separator1 = convertView.findViewById(R.id.separator1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both figures are formatted with NumberUtils.reservedNDecimal, passing 1 as its first
        // argument, and then given a unit suffix; for an empty day these texts are cleared again
        // below.
        holder.workDepth.setText(NumberUtils.reservedNDecimal(1,bean.workDepth) + "m");
        holder.workAmount.setText(NumberUtils.reservedNDecimal(1,bean.workAmount) + "m³");

        holder.data.setText(bean.day);
        // An empty day marks a filler cell: all three texts are cleared, and the background, the
        // date strip and both separators get one plain colour, so no band styling from the cell's
        // earlier use shows.
        if (StringUtils.isEmpty(bean.day)){
            holder.workDepth.setText("");
            holder.workAmount.setText("");
            holder.data.setText("");
            holder.bg.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.data.setBackgroundColor(Color.parseColor("#ffffff"));

            holder.separator.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.separator1.setBackgroundColor(Color.parseColor("#ffffff"));

        }else {
            // The bands by workDepth are: at most 0, up to 4, up to 8, up to 12, and above 12.
            // Each test is reached only when the earlier ones failed, so for workDepth 6.5 the
            // first two tests fail and the up-to-8 branch applies the normal drawable and its
            // colour. Every band sets the background, the date strip colours, both separators and
            // both figure colours, because a recycled view may still carry another band's styling.
            if(bean.workDepth <= 0){
                //无工作
                holder.bg.setBackgroundResource(R.drawable.shape_month_report_none);
                holder.data.setBackgroundColor(Color.parseColor("#F8F8F8"));
                holder.data.setTextColor(Color.parseColor("#666666"));

                holder.separator.setBackgroundColor(Color.parseColor("#BFBFBF"));
                holder.separator1.setBackgroundColor(Color.parseColor("#BFBFBF"));

                holder.workDepth.setTextColor(Color.parseColor("#888888"));
                holder.workAmount.setTextColor(Color.parseColor("#888888"));
            }else  if(bean.workDepth <= 4){
                //低度
                holder.bg.setBackgroundResource(R.drawable.shape_month_report_low);
                holder.data.setBackgroundColor(Color.parseColor("#FFC667"));
                holder.data.setTextColor(Color.parseColor("#ffffff"));

                holder.separator.setBackgroundColor(Color.parseColor("#FFC667"));
                holder.separator1.setBackgroundColor(Color.parseColor("#FFC667"));

                holder.workDepth.setTextColor(Color.parseColor("#FFC667"));
                holder.workAmount.setTextColor(Color.parseColor("#FFC667"));
            }else  if(bean.workDepth <= 8){
                //中低度
                holder.bg.setBackgroundResource(R.drawable.shape_month_report_normal);
                holder.data.setBackgroundColor(Color.parseColor("#FF9F00"));
                holder.data.setTextColor(Color.parseColor("#ffffff"));

                holder.separator.setBackgroundColor(Color.parseColor("#FF9F00"));
                holder.separator1.setBackgroundColor(Color.parseColor("#FF9F00"));

                holder.workDepth.setTextColor(Color.parseColor("#FF9F00"));
                holder.workAmount.setTextColor(Color.parseColor("#FF9F00"));
            }else   if(bean.workDepth <= 12){
                //中高度
                holder.bg.setBackgroundResource(R.drawable.shape_month_report_medium);
                holder.data.setBackgroundColor(Color.parseColor("#E28D00"));
                holder.data.setTextColor(Color.parseColor("#ffffff"));

                holder.separator.setBackgroundColor(Color.parseColor("#E28D00"));
                holder.separator1.setBackgroundColor(Color.parseColor("#E28D00"));

                holder.workDepth.setTextColor(Color.parseColor("#E28D00"));
                holder.workAmount.setTextColor(Color.parseColor("#E28D00"));
            }else {
                //高度
                holder.bg.setBackgroundResource(R.drawable.shape_month_report_high);
                holder.data.setBackgroundColor(Color.parseColor("#C77C00"));
                holder.data.setTextColor(Color.parseColor("#ffffff"));

                holder.separator.setBackgroundColor(Color.parseColor("#C77C00"));
                holder.separator1.setBackgroundColor(Color.parseColor("#C77C00"));

                holder.workDepth.setTextColor(Color.parseColor("#C77C00"));
                holder.workAmount.setTextColor(Color.parseColor("#C77C00"));
            }
        }

        return convertView;
    }

    /**
     * Caches the cell's child views so that a recycled cell skips repeated findViewById lookups.
     */
    public class ViewHolder {
        TextView data, workDepth, workAmount;
        View separator, separator1;

        LinearLayout bg;
    }
}
