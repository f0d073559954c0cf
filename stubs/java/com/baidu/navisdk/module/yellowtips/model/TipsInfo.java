// Stand-in for the Baidu Navi SDK's TipsInfo (not served): the content of a yellow tips banner (title,
// description, background id, icon type and id, and whether the icon id is a bundled resource).
package com.baidu.navisdk.module.yellowtips.model;

public class TipsInfo {

    private final String title;
    private final String describe;
    private final int bgId;
    private final int iconType;
    private final int iconResId;
    private final boolean iconResource;

    public TipsInfo(String title, String describe, int bgId, int iconType, int iconResId, boolean iconResource) {
        this.title = title;
        this.describe = describe;
        this.bgId = bgId;
        this.iconType = iconType;
        this.iconResId = iconResId;
        this.iconResource = iconResource;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public int getBgId() {
        return bgId;
    }

    public int getIconType() {
        return iconType;
    }

    public int getIconResId() {
        return iconResId;
    }

    public boolean hasIconResource() {
        return iconResource;
    }
}
