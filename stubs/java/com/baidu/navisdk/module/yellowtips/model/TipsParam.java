// Stand-in for the Baidu Navi SDK's TipsParam (not served): what a yellow tips banner is made from (type,
// tips content, whether it may be tapped and closed, compact text).
package com.baidu.navisdk.module.yellowtips.model;

public class TipsParam {

    private final int type;
    private final TipsInfo tipsInfo;
    private final boolean clickable;
    private final boolean showClose;
    private final boolean compact;

    public TipsParam(int type, TipsInfo tipsInfo, boolean clickable, boolean showClose, boolean compact) {
        this.type = type;
        this.tipsInfo = tipsInfo;
        this.clickable = clickable;
        this.showClose = showClose;
        this.compact = compact;
    }

    public int getType() {
        return type;
    }

    public TipsInfo getTipsInfo() {
        return tipsInfo;
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean shouldShowClose() {
        return showClose;
    }

    public boolean isCompact() {
        return compact;
    }
}
