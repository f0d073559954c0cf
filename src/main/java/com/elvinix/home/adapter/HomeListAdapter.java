/*
 * Supplies rows for a list widget, filling each item_home_list view with a title, a description,
 * button text and an image. The image is loaded through GlideUtil, which is given a default device
 * icon resource. Views are reused through the holder pattern: a newly inflated view stores its
 * holder in its tag, and later calls read the holder back from there.
 */
package com.elvinix.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.login.login.data.HomeListBean;
import com.elvinix.util.GlideUtil;

import java.util.List;

/**
 * 首页新样式
 * <p>
 * 适配器
 */
public class HomeListAdapter extends BaseAdapter {

    private Context context;
    private List<HomeListBean> dataList;

    public HomeListAdapter(Context context, List<HomeListBean> dataList) {
        super();
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // The list is held by reference and must not be null, since its size is read directly.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when entries are inserted or removed.
        return position;
    }

    class ViewHolder {
        ImageView iv_image;
        TextView tv_title;
        TextView tv_description;
        TextView tv_button_content;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        final HomeListBean bean = dataList.get(position);
        // Only a newly inflated view looks up its children; a reused view gets them from its tag,
        // so every view passed back here must have been created by this method.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_home_list, null);
            view.setTag(viewHolder);
            viewHolder.iv_image = view.findViewById(R.id.iv_image);
            viewHolder.tv_title = view.findViewById(R.id.tv_title);
            viewHolder.tv_description = view.findViewById(R.id.tv_description);
            viewHolder.tv_button_content = view.findViewById(R.id.tv_button_content);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // Every field is set on each call, so a reused view keeps no values from its previous row.
        viewHolder.tv_title.setText(bean.getTitle());
        viewHolder.tv_description.setText(bean.getDescription());
        viewHolder.tv_button_content.setText(bean.getButton());

        GlideUtil.LoadEvaImage(context, bean.getImage(), R.mipmap.ic_my_device, viewHolder.iv_image);

        return view;

    }

}
