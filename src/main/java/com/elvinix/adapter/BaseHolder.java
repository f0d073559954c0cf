/*
 * Base for view holders that build their own row view. The constructor creates the view through
 * initHolderView and tags it with the holder. setDataAndRefreshHolderView stores the bean before
 * calling refreshHolderView.
 */
package com.elvinix.adapter;

import android.view.View;

public abstract class BaseHolder<HOLDER_BEAN> {

    /**
     * view抽取
     */
    public View mHolderView;
    /**
     * 数据抽取
     */
    private HOLDER_BEAN mData;

    /**
     * 构造方法
     * 让子类对布局进行渲染
     */
    public BaseHolder() {
        // initHolderView runs inside this constructor, before subclass field initializers, so it
        // must not rely on subclass fields.
        mHolderView = initHolderView();
        mHolderView.setTag(this);
    }

    public View getHolderView() {
        return mHolderView;
    }

    /**
     * 刷新holderView
     *
     * @param data
     */
    public void setDataAndRefreshHolderView(HOLDER_BEAN data) {
        mData = data;

        refreshHolderView(data);
    }

    /**
     * 初始化HolderView
     */
    public abstract View initHolderView();

    /**
     * 根据数据刷新HolderView
     */
    public abstract void refreshHolderView(HOLDER_BEAN data);
}
