/*
 * Shows a banner of news images that scrolls by itself and marks the current image with a row of
 * dots. initHolderView builds the pager and dot row and ties auto-scroll to the pager's attach
 * state. refreshHolderView stores the list, installs an adapter with an effectively endless page
 * count, adds one dot per item and jumps to a page near the middle. The adapter and the dot
 * listener both reduce a page position modulo the item count, so page n shows item n % size.
 * AutoScrollTask advances one page per post and is stopped on touch, on detach and before each
 * refresh.
 */
package com.elvinix.adapter.holder;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.elvinix.R;
import com.elvinix.adapter.BaseHolder;
import com.elvinix.data.bean.NewsBean;
import com.elvinix.data.bean.NewsListBean;
import com.elvinix.util.UIUtils;

import java.util.List;

/**
 * 播放新闻的轮播view
 */
public class HomeNewsHolder extends BaseHolder<NewsListBean> {

    private ViewPager vpNews;
    private LinearLayout llIndicatorContainer;
    /**
     * Items currently shown; null until the first refresh, and its size is the modulus for every
     * page position.
     */
    private List<NewsBean> mList;
    private NewsListBean mNewsData;
    /**
     * A single task instance, so removing it by reference cancels whichever post is pending.
     */
    private final AutoScrollTask mAutoScrollTask = new AutoScrollTask();

    @Override
    public View initHolderView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_home_news, null);
        vpNews = view.findViewById(R.id.vp_news);
        llIndicatorContainer = view.findViewById(R.id.ll_indicator_container);
        // Auto-scroll follows the pager's window attach state, so a detached banner posts no more
        // moves; on attach it restarts only when there is data.
        vpNews.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (mList != null && !mList.isEmpty()) {
                    mAutoScrollTask.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                mAutoScrollTask.stop();
            }
        });
        return view;
    }

    @Override
    public void refreshHolderView(NewsListBean data) {
        mNewsData = data;
        mList = data.data;
        // The adapter reads mList and mNewsData while laying out pages, so both are assigned
        // before it is set.
        vpNews.setAdapter(new NewsPagerAdapter());
        //动态创建点的集合
        for (int i = 0; i < mList.size(); i++) {
            View point = new View(UIUtils.getContext());
            point.setBackgroundResource(R.drawable.shape_gray_point);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    UIUtils.dp2px(5),
                    UIUtils.dp2px(5));
            params.leftMargin = UIUtils.dp2px(5);
            params.bottomMargin = UIUtils.dp2px(5);
            llIndicatorContainer.addView(point, params);
            if (i == 0) {
                point.setBackgroundResource(R.drawable.shape_red_point);
            }
        }
        //监听小圆点高亮
        vpNews.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions run far past the list size, so the dot index is the remainder: with 4
                // items, page 1073741825 lights dot 1.
                int targetIndex = position % mList.size();
                for (int i = 0; i < mList.size(); i++) {
                    View view = llIndicatorContainer.getChildAt(i);
                    view.setBackgroundResource(R.drawable.shape_gray_point);
                    if (i == targetIndex) {
                        view.setBackgroundResource(R.drawable.shape_red_point);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Cancels any post left from earlier data before deciding whether to restart, so an empty
        // new list leaves nothing scrolling.
        mAutoScrollTask.stop();
        if (!mList.isEmpty()) {
            // Starting mid-range lets the user swipe backwards as well as forwards; the start is
            // rounded down to a multiple of the size so item 0 shows first. With 4 items,
            // 1073741823 % 4 is 3, giving page 1073741820, which is item 0.
            int targetIndex = Integer.MAX_VALUE / 2;
            targetIndex = targetIndex - (targetIndex % mList.size());
            vpNews.setCurrentItem(targetIndex);
            mAutoScrollTask.start();
        }
        // Pressing pauses auto-scroll and lifting restarts the wait; returning false lets the
        // pager still handle the swipe.
        vpNews.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:   //按下时,删除消息
                        mAutoScrollTask.stop();
                        break;
                    case MotionEvent.ACTION_UP:     //抬起时,发送延迟消息
                        mAutoScrollTask.start();
                        break;
                }
                return false;
            }
        });
    }

    class NewsPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A non-empty list reports Integer.MAX_VALUE pages so swiping never reaches an end;
            // instantiateItem maps each page back to a real item.
            if (mList != null && !mList.isEmpty()) {
                return Integer.MAX_VALUE;
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Wraps the page position by the count the bean reports, then has Glide load that
            // item's image URL into a new ImageView.
            int targetIndex = position % mNewsData.getNewsListSize();
            ImageView view = new ImageView(UIUtils.getContext());
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            String url = mList.get(targetIndex).getNEWSIMAGE();
            Glide.with(UIUtils.getContext()).load(url).into(view);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * 自动轮播
     */
    class AutoScrollTask implements Runnable {

        public void start() {
            // Replaces any pending post with one that runs after 2000 ms. run() posts it again, so
            // it loops until stop() removes the pending post.
            UIUtils.removeTask(this);
            UIUtils.postTaskDelay(this, 2000);
        }

        public void stop() {
            UIUtils.removeTask(this);
        }

        @Override
        public void run() {
            // Moves one page on from wherever the pager is now, including after a manual swipe.
            int currentItem = vpNews.getCurrentItem();
            currentItem++;
            vpNews.setCurrentItem(currentItem);
            start();    //循环发
        }
    }
}
