/*
 * Feeds the lottery grid or list, one cell per prize, with a points label and an image. It uses
 * the classic convertView holder pattern. A holder is created and tagged on the view the first
 * time, then read back with getTag when the view is reused.
 */
package com.elvinix.me.sign.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.me.sign.bean.ListPrizeBean;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.UIUtils;

import java.util.List;

public class LotteryItemAdapter extends BaseAdapter {
    private Context context;
    private List<ListPrizeBean> listPrizeBeans;

    public LotteryItemAdapter(Context context, List<ListPrizeBean> listPrizeBeans) {
        this.context = context;
        this.listPrizeBeans = listPrizeBeans;
    }

    @Override
    public int getCount() {
        // The list must be non-null; no check is made.
        return listPrizeBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return listPrizeBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        ListPrizeBean listPrizeBean = listPrizeBeans.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflates with the application context from UIUtils rather than the adapter's own
            // context, with no parent attached.
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_lottery, null);

            // 为View设置标签，复用时通过getTag()取回holder
            convertView.setTag(viewHolder);
            viewHolder.ll_lottery_bg = convertView.findViewById(R.id.ll_lottery_bg);
            viewHolder.iv_lottery_image = convertView.findViewById(R.id.iv_lottery_image);
            viewHolder.tv_lottery_text = convertView.findViewById(R.id.tv_lottery_text);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        /**
         * 设置图片、文字
         */
        viewHolder.tv_lottery_text.setText(listPrizeBean.getPrize_num()+"积分");
        // Passes the adapter's context, the prize image address and ic_point_get_2 as the drawable
        // argument to the shared image helper.
        GlideUtil.LoadImage(context, listPrizeBean.getPrize_picture(), R.mipmap.ic_point_get_2, viewHolder.iv_lottery_image);
        return convertView;
    }

    class ViewHolder{
        LinearLayout ll_lottery_bg;
        ImageView iv_lottery_image;
        TextView tv_lottery_text;
    }
}
