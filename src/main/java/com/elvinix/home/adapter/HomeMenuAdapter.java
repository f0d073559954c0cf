/*
 * Shows one page of a menu grid. The full menu list is split into pages of mPargerSize entries,
 * and this adapter shows page mIndex, turning each grid position into a list index. Each cell has
 * a name, an icon and a red dot. The dot for the entry with id 9 follows the hasNew flag; other
 * entries show it when they carry a push id and a positive push count. updateRedPoint and
 * updateMenuRedPoint change that state and redraw the page.
 */
package com.elvinix.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.login.login.data.HomeLayoutBean;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.UIUtils;

import java.util.List;

/**
 * 首页菜单内容
 * <p>
 * 适配器
 */
public class HomeMenuAdapter extends BaseAdapter {
    private Context context;
    private List<HomeLayoutBean> dataList;
    private boolean hasNew;
    /**
     * Zero-based page index and page size; together they give the list offset mIndex × mPargerSize
     * where this page starts.
     */
    private int mIndex;
    private int mPargerSize;

    public HomeMenuAdapter(Context context, List<HomeLayoutBean> dataList, boolean hasNew, int mIndex, int mPargerSize) {
        super();
        this.context = context;
        this.dataList = dataList;
        this.hasNew = hasNew;
        this.mIndex = mIndex;
        this.mPargerSize = mPargerSize;
    }

    /**
     * Affects only the cell of the entry with id 9.
     */
    public void updateRedPoint(boolean hasNew) {
        this.hasNew = hasNew;
        notifyDataSetChanged();
    }

    /**
     * Sets the push count to zero on the first entry with a matching id, which changes the bean
     * inside the list passed in, then redraws; if no id matches, nothing changes.
     */
    public void updateMenuRedPoint(int menuId) {
        for(HomeLayoutBean bean : dataList) {
            if(menuId == bean.getId()) {
                bean.setPushTotal(0);
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public int getCount() {
        // A full page unless the list ends inside this page. With 10 entries and a page size of 8,
        // page 0 gives 8 because 10 > 8, and page 1 gives 10 − 8 = 2 because 10 ≤ 16.
        return dataList.size() <= (mIndex + 1) * mPargerSize ? dataList.size() - mIndex * mPargerSize : mPargerSize;
    }

    @Override
    public Object getItem(int position) {
        // Positions are offset by the page start: position 1 on page 1 with a page size of 8 is
        // list index 9.
        return dataList.get(position + mIndex * mPargerSize);
    }

    @Override
    public long getItemId(int position) {
        return (long) (position + mIndex * mPargerSize);
    }

    class ViewHolder {
        RelativeLayout rl_item_main;
        TextView mTvCategory;
        ImageView mIvCategory;
        ImageView iv_red_point;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        // Uses the same page offset as getItem, so the cell and getItem refer to the same entry.
        final int newPosition = position + mIndex * mPargerSize;
        final HomeLayoutBean bean = dataList.get(newPosition);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(UIUtils.getContext(), R.layout.item_grid_view_new, null);
            view.setTag(viewHolder);
            viewHolder.rl_item_main = view.findViewById(R.id.rl_item_main);
            viewHolder.mTvCategory = view.findViewById(R.id.tv_category);
            viewHolder.mIvCategory = view.findViewById(R.id.iv_category);
            viewHolder.iv_red_point = view.findViewById(R.id.iv_red_point);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.mTvCategory.setText(bean.getName());
        GlideUtil.LoadEvaImageWithoutPlaceHolder(context, bean.getPicture_new(), viewHolder.mIvCategory);

        //设置消息显示
        viewHolder.iv_red_point.bringToFront();
        // The dot is first raised above its siblings so it draws over the icon. For id 9 it
        // depends only on hasNew; for any other id this setting is replaced by the push check
        // below.
        viewHolder.iv_red_point.setVisibility(9 == bean.getId() && hasNew ? View.VISIBLE : View.GONE);
        if(9 != bean.getId()) {
            // The dot needs both a non-empty push id and a count above zero, so clearing the count
            // through updateMenuRedPoint hides it.
            if(!StringUtils.isEmpty(bean.getPush_id()) && bean.getPushTotal() > 0) {
                viewHolder.iv_red_point.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_red_point.setVisibility(View.GONE);
            }
        }
        return view;

    }


}
