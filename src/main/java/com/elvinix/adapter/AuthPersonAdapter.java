/*
 * Lists authorised persons, one AuthPersonBean per row, each with avatar, remark name, mobile
 * number, serial number and grant date. Each row has two actions. The manager area opens
 * PermissionsManagerActivity for that person, and the stop control hands the bean to a Listener
 * set through setmListener. Rows are reused through a ViewHolder in the view tag, and setDataList
 * replaces the list and redraws.
 */
package com.elvinix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.memenu.authorization.AuthPersonBean;
import com.elvinix.memenu.authorization.permissions.PermissionsManagerActivity;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.UIUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AuthPersonAdapter extends BaseAdapter {

    private Context context;
    /**
     * Optional; while it is null, taps on the stop control do nothing.
     */
    private Listener mListener;
    private List<AuthPersonBean> dataList;
    /**
     * Shared across rows; formats the grant time as year, month and day joined by hyphens.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    public AuthPersonAdapter(Context context, List<AuthPersonBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public Listener getmListener() {
        return mListener;
    }

    public void setmListener(Listener mListener) {
        this.mListener = mListener;
    }

    public void setDataList(List<AuthPersonBean> dataList){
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
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder ;
        View view;
        final AuthPersonBean bean = dataList.get(position);
        if (convertView == null){
            holder = new ViewHolder();
            view = View.inflate(UIUtils.getContext(), R.layout.item_auth_person,null);
            view.setTag(holder);

            holder.icon = (ImageView) view.findViewById(R.id.auth_person_icon);
            holder.remark = (TextView) view.findViewById(R.id.auth_person_remark);
            holder.name = (TextView) view.findViewById(R.id.auth_person_name);
            holder.ids = (TextView) view.findViewById(R.id.auth_person_num);
            holder.date = (TextView) view.findViewById(R.id.auth_person_time);
            holder.manager = (RelativeLayout) view.findViewById(R.id.auth_layout_manager);
            holder.stop = (TextView) view.findViewById(R.id.auth_layout_stop);

        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // The name view shows the follower's mobile number. The remark view shows the
        // cola_remarkName label, a colon and the real name.
        holder.name.setText(StringUtils.checkEmpty(bean.getMobile_follower()));
        holder.remark.setText(context.getResources().getString(R.string.cola_remarkName)
                +":"+StringUtils.checkEmpty(bean.getReal_name_follower()));
        holder.ids.setText(context.getResources().getString(R.string.cola_seriNo)
                + StringUtils.checkEmpty(bean.getSerialno()));

        // getGranttime is read as milliseconds since the epoch, the unit the Date(long)
        // constructor expects.
        Date date = new Date(bean.getGranttime());
        holder.date.setText(context.getResources().getString(R.string.apm_authDate)
                +":" + format.format(date));

        GlideUtil.LoadCircleYellowImage(context, StringUtils.checkEmpty(bean.getHead_ico_follower()),
                R.mipmap.default_device, holder.icon);

        // Both click listeners are attached on every bind so they capture the current row's bean
        // rather than one from an earlier use of a recycled row.
        holder.manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean travels as the "data" extra, which requires it to be Serializable or
                // Parcelable, and its serial number goes separately as "macId". The following cast
                // requires the adapter's context to be a BaseActivity, or the click throws
                // ClassCastException.
                Intent intent = new Intent(context, PermissionsManagerActivity.class);
                intent.putExtra("data", bean);
                intent.putExtra("macId", bean.getSerialno());
                ((BaseActivity)context).startActivity(intent);
            }
        });

        holder.stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.stop(bean);
                }
            }
        });

        return view;
    }

    class ViewHolder {
        ImageView icon;
        TextView date, name, remark, ids,stop;
        RelativeLayout manager;
    }
    /**
     * The single callback this adapter raises; it receives the bean of the row whose stop control
     * was tapped.
     */
    public interface Listener {
         void stop(AuthPersonBean bean);
    }
}
