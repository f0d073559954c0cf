/*
 * A PagerAdapter for the home news carousel, where each page shows a news image and title. Pages
 * are not recycled: each instantiateItem inflates a fresh view, adds it to the container and
 * returns it as the page key. destroyItem removes that view again. Tapping a page passes that
 * page's NewsBean to the owning HomeNewsViewPager through imageClick.
 */
package com.elvinix.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.data.bean.NewsBean;
import com.elvinix.util.ImageLoadUtils;
import com.elvinix.util.UIUtils;
import com.elvinix.view.HomeNewsViewPager;

import java.util.List;

public class HomeNewsViewPagerAdapter extends PagerAdapter {
    private List<NewsBean> mData;
    private HomeNewsViewPager viewPager;
    public HomeNewsViewPagerAdapter(HomeNewsViewPager viewPager,List<NewsBean> data) {
        this.viewPager = viewPager;
        this.mData = data;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages rather than a NullPointerException.
        if(mData != null){
            return mData.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the page view itself, so reference identity
        // identifies the page.
        return view == object;
    }

    @Override
    public Object instantiateItem( ViewGroup container, final int position) {
        View view = getView(position);
        container.addView(view);
        return view;
    }

    /**
     * The click listener reads mData at click time, so it reports whatever item sits at this
     * position in the list when the page is tapped.
     */
    private View getView(final int position) {
        final View view = View.inflate(UIUtils.getContext(), R.layout.item_view_pager, null);
        ImageView icon = view.findViewById(R.id.iv_news);
        TextView title = view.findViewById(R.id.tv_title);
        ImageLoadUtils.loadImg(icon,mData.get(position).getNEWSIMAGE());
        title.setText(mData.get(position).getNEWSTITLE());
        if(view != null){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.imageClick(mData.get(position));
                }
            });
        }

        return view;
    }


    @Override
    public void destroyItem( ViewGroup container, int position,  Object object) {
        // The object is the view returned by instantiateItem for this position, so removing it
        // undoes that add.
        container.removeView((View) object);
    }
}
