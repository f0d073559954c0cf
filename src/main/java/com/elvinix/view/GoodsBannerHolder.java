/*
 * Supplies one page for an image banner: createView inflates the page layout and keeps it, and
 * UpdateUI loads the image at the given address into that page with Glide. UpdateUI reads the view
 * stored by createView, so both must be called on the same holder instance, in that order.
 */
package com.elvinix.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.elvinix.R;
import com.elvinix.util.StringUtils;

public class GoodsBannerHolder implements Holder<String> {
    private View view;

    @Override
    public View createView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.item_goods_info_banner, null);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, String memberResource) {
        ImageView goodsImg = (ImageView) view.findViewById(R.id.item_goods_image);
        try{
            // Any exception thrown while starting the load is caught, leaving the page image as it
            // was.
            Glide.with(context).load(StringUtils.checkEmpty(memberResource)).into(goodsImg);
        }catch (Exception e){
        }


    }
}
