/*
 * Displays one guide image, chosen by the type stored in the fragment's arguments. Instance is the
 * way to create it, and initData reads the type back once initView has found the image view.
 */
package com.elvinix.me.settings.guide;

import android.os.Bundle;
import android.widget.ImageView;

import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;

public class UserGuideFragment extends BaseLazyFragment{

    private ImageView iv_guide_img;

    /**
     * Passes the type through the argument bundle, which the fragment system keeps when it
     * recreates the fragment.
     */
    public static final UserGuideFragment Instance(int type){
        UserGuideFragment fragment = new UserGuideFragment();
        Bundle b = new Bundle(1);
        b.putInt("type",type);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.frag_user_guide);
        iv_guide_img = (ImageView) getView(R.id.iv_guide_img);
    }

    @Override
    protected void initData() {
        int type = getArguments().getInt("type");
        // Types 2 and 1 get their own images; 0 and any other value fall back to the device image.
        if (2 == type){
            iv_guide_img.setImageResource(R.mipmap.ic_guide_forum);
        }else if (1 == type){
            iv_guide_img.setImageResource(R.mipmap.ic_guide_service);
        }else {
            iv_guide_img.setImageResource(R.mipmap.ic_guide_device);
        }
    }

    @Override
    protected void setlazyLoad() {
        super.setlazyLoad();
    }
}
