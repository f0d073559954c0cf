package com.elvinix.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.elvinix.R;
import com.elvinix.homemenu.market.bean.ActivityBean;
import com.elvinix.util.StringUtils;

/**
 * Page of the points-mall activity banner: shows the activity's image in the same page layout as
 * GoodsBannerHolder. UpdateUI must follow createView on the same instance.
 */
public class BannnerHolder implements Holder<ActivityBean> {
    private View view;

    @Override
    public View createView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.item_goods_info_banner, null);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, ActivityBean activityBean) {
        ImageView image = (ImageView) view.findViewById(R.id.item_goods_image);
        Glide.with(context).load(StringUtils.checkEmpty(activityBean.getImage())).into(image);
    }
}
