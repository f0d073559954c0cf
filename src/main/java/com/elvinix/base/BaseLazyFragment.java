package com.elvinix.base;

/**
 * 懒加载Fragment基类
 * <p>
 * For pages held by a ViewPager whose adapter reports visibility through setUserVisibleHint.
 * isVisible follows that hint, and each time the page becomes visible onVisible() calls
 * setlazyLoad(). Subclasses load their data there once their views are ready (their own isPrepared
 * flag) and, where a page must load only once, keep their own loaded flag.
 */
public abstract class BaseLazyFragment extends BaseFragment {

    /**
     * 当前页面是否对用户可见
     */
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 可见时加载数据
     */
    protected void onVisible() {
        setlazyLoad();
    }

    /**
     * 不可见
     */
    protected void onInvisible() {
    }

    /**
     * 懒加载，子类在此加载数据
     */
    protected void setlazyLoad() {
    }
}
