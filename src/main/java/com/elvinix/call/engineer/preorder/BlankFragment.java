/*
 * Empty placeholder tab. initView sets a bare View as its content, while initData and setListener
 * do nothing, so it loads no data and reacts to nothing.
 */
package com.elvinix.call.engineer.preorder;

import android.view.View;

import com.elvinix.base.BaseFragment;

/**
 * 未知类型的预呼叫单页签占位：空白页
 */
public class BlankFragment extends BaseFragment {

    public static BlankFragment Instance() {
        return new BlankFragment();
    }

    @Override
    protected void initView() {
        setContentView(new View(mContext));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }
}
