/*
 * Opens a detail page for a tapped news card. imageClick builds an Intent for
 * ReactWebViewActivity, carrying a page address and a title, and starts it from the pager's
 * context.
 */
package com.elvinix.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.elvinix.data.bean.NewsBean;
import com.elvinix.http.URL_V3;
import com.elvinix.web.ReactWebViewActivity;

/**
 * Pager of home news cards. A tapped card opens that news item's detail page.
 */
public class HomeNewsViewPager extends ViewPager {

    public HomeNewsViewPager(Context context) {
        super(context);
    }

    public HomeNewsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void imageClick(NewsBean newsBean) {
        Intent intent = new Intent(getContext(), ReactWebViewActivity.class);
        // The address is URL_V3.REACTJS_WEB_DOMAIN, then the path, then the item's NEWSID as the
        // newsId query value.
        intent.putExtra("home_item_url", URL_V3.REACTJS_WEB_DOMAIN + "news/newsDetails?newsId=" + newsBean.getNEWSID());
        intent.putExtra("home_item_title", "新闻详情");
        // Started from the view's context; nothing here adds a new-task flag.
        getContext().startActivity(intent);
    }
}
