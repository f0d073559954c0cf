/*
 * Turns a list of image URLs into pager pages: instantiateItem builds a new ImageView per page,
 * loads its URL through GlideUtil, wires both gestures to one listener and adds the view, and
 * destroyItem removes that view when the page is dropped. The listener is read at gesture time, so
 * one set after pages exist still applies.
 */
package com.elvinix.homemenu.forum.preview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.util.GlideUtil;

import java.util.List;

/**
 * Pages of the full-screen image preview, one image URL per page. A tap on a page and a long
 * press on it are handed to the listener.
 */
public class ImagePreviewAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> imageList;
    private OnItemClickListener mListener;

    public ImagePreviewAdapter(Context context, List<String> imageList) {
        mContext = context;
        this.imageList = imageList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return imageList == null ? 0 : imageList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final String url = imageList.get(position);
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GlideUtil.LoadImage(mContext, url, R.mipmap.img_default_sany, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                // The finally block runs Callback.onClick_exit even if the listener throws, so
                // each onClick_enter is matched by an exit.
                try {
                    if (mListener != null) {
                        mListener.onClick();
                    }
                } finally {
                    Callback.onClick_exit();
                }
            }
        });
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    mListener.onLongClick(v, url);
                }
                // Returning true consumes the long press even when no listener is set, so no tap
                // is delivered after it.
                return true;
            }
        });
        // PagerAdapter requires instantiateItem to add its view to the container itself before
        // returning it.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view that instantiateItem added; if the page comes back, a new view is built
        // and its image is loaded again.
        container.removeView((View) object);
    }

    public interface OnItemClickListener {
        void onClick();

        void onLongClick(View v, String url);
    }
}
