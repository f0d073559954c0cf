/*
 * Shows one center-cropped ImageView per URL in the array, loaded through GlideUtil with a default
 * image resource. Each page is built in instantiateItem and removed in destroyItem, and the view
 * itself serves as the page key.
 */
package com.elvinix.homemenu.rentplatform.project.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.elvinix.R;
import com.elvinix.util.GlideUtil;

/**
 * 租机详情顶部的图片轮播，每页一张图片（图片地址来自 defaultImg 按逗号拆分）。
 */
public class ImageViewPagerAdapter extends PagerAdapter {

    private String[] imgUrlArr;

    public ImageViewPagerAdapter(String[] imgUrlArr) {
        this.imgUrlArr = imgUrlArr;
    }

    @Override
    public int getCount() {
        // A null array gives an empty pager instead of an exception.
        return imgUrlArr == null ? 0 : imgUrlArr.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // An identity check is enough because instantiateItem returns the ImageView itself as the
        // key object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Trimming drops the spaces a comma split leaves behind, as in "a.jpg, b.jpg".
        GlideUtil.LoadImage(container.getContext(), imgUrlArr[position].trim(), R.mipmap.img_default_evision, imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
