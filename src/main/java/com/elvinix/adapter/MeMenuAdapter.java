/*
 * Backs the ListView of the personal menu, one row per MeLayoutBean, each showing an icon, a title
 * and a red dot for unread pushes. updateRedPoint clears the count on a bean in place and redraws.
 * getView works out the dot's visibility from that count on every bind.
 */
package com.elvinix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.login.login.data.MeLayoutBean;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.UIUtils;

import java.util.List;

public class MeMenuAdapter extends BaseAdapter {
    private Context context;
    private List<MeLayoutBean> dataList;

    public MeMenuAdapter(Context context, List<MeLayoutBean> dataList){
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * 更新红点状态
     * @param id
     */
    public void updateRedPoint(int id){
        // Clears only the first bean whose id matches, then stops. With no match nothing changes
        // and no redraw is requested.
        for (MeLayoutBean meLayoutBean : dataList) {
            if (id == meLayoutBean.getId()){
                meLayoutBean.setPushTotal(0);
                notifyDataSetChanged();
                return;
            }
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
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final MeLayoutBean bean = dataList.get(position);
        if (convertView == null){
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_me_menu, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.me_icon);
            holder.title = (TextView) convertView.findViewById(R.id.me_title);
            holder.iv_red_point = convertView.findViewById(R.id.iv_red_point);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title.setText(StringUtils.checkEmpty(bean.getName()));
        // A non-empty picture URL wins and is loaded with ic_my_device as placeholder. Otherwise a
        // non-zero local resource id is used. When both are absent, the icon is not set here.
        if (!StringUtils.isEmpty(bean.getPicture())) {
            GlideUtil.LoadImage(context, bean.getPicture(), R.mipmap.ic_my_device, holder.icon);
        }else if(bean.getLocalPicture() != 0){
            holder.icon.setImageResource(bean.getLocalPicture());
        }
        // The dot needs both a push id and a positive count, so once updateRedPoint sets the count
        // to 0 the dot is hidden on the next bind. Both branches set visibility because the row
        // may be a reused one.
        if (!StringUtils.isEmpty(bean.getPush_id()) && bean.getPushTotal() > 0){
            holder.iv_red_point.setVisibility(View.VISIBLE);
        }else{
            holder.iv_red_point.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder{
        ImageView icon;
        TextView title;
        ImageView iv_red_point;
    }
}
