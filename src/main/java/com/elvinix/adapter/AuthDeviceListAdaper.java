/*
 * Shows authorised devices as list rows. Each row has an icon, a name, a serial number, a
 * certification date and a person count, all taken from an AuthDeviceBean. getView reuses rows
 * through a ViewHolder stored in the view tag and only reads the beans. setDataList swaps the
 * whole list and redraws.
 */
package com.elvinix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.memenu.authorization.AuthDeviceBean;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.UIUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AuthDeviceListAdaper extends BaseAdapter {

    private Context context;
    private List<AuthDeviceBean> dataList;
    /**
     * One formatter is shared by all rows. It renders a four-digit year, month and day joined by
     * hyphens, in the device's default time zone.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    public AuthDeviceListAdaper(Context context, List<AuthDeviceBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setDataList(List<AuthDeviceBean> dataList){
        this.dataList = dataList;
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        View view;
        final AuthDeviceBean bean = dataList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(UIUtils.getContext(), R.layout.item_mine_auth, null);
            view.setTag(holder);

            holder.icon = (ImageView) view.findViewById(R.id.item_im_authIcon);
            holder.title = (TextView) view.findViewById(R.id.item_tx_authName);
            holder.num = (TextView) view.findViewById(R.id.item_im_authNum);
            holder.date = (TextView) view.findViewById(R.id.item_im_authDate);
            holder.count = (TextView) view.findViewById(R.id.item_tx_authCount);

        } else {
            // A recycled row already carries its holder in the tag, so its child views are not
            // looked up again.
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // When checkEmpty yields an empty nick name, the title falls back to the cola_remarkName
        // string resource instead of staying blank.
        if ("".equals(StringUtils.checkEmpty(bean.getMachine_nick_name()))){
            holder.title.setText(context.getResources().getString(R.string.cola_remarkName));
        } else {
            holder.title.setText(StringUtils.checkEmpty(bean.getMachine_nick_name()));
        }

        holder.num.setText(context.getResources().getString(R.string.cola_seriNo)
                + StringUtils.checkEmpty(bean.getSerialno()));

        // getCertificationtime is treated as milliseconds since the epoch, the unit the Date(long)
        // constructor takes, and is then formatted with the shared pattern.
        Date date = new Date(bean.getCertificationtime());
        holder.date.setText(context.getResources().getString(R.string.ma_ceriDate) + format.format(date));


        // The count is appended as a number followed by the 人 character, so a count of 3 shows as
        // the label text and then "3人".
        holder.count.setText(context.getResources().getString(R.string.ma_personCount)
                +bean.getNum()+"人");

        GlideUtil.LoadCircleYellowImage(context, StringUtils.checkEmpty(bean.getMachine_ico()),
                R.mipmap.default_device, holder.icon);

        return view;
    }

    class ViewHolder {
        private ImageView icon;
        private TextView title, num,date,count;
    }
}
