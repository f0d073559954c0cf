/*
 * Rejects a picked GIF that is narrower or shorter than the minimum or larger than the byte limit.
 * filter returns null to accept and an error message to reject, and any MIME type other than GIF
 * is accepted.
 */
package com.elvinix.homemenu.rentplatform.device.publish;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;

/**
 * 选图过滤：GIF 图片的宽高不能小于给定值，大小不能超过给定字节数。
 */
public class GifSizeFilter extends Filter {

    private int mMinWidth;
    private int mMinHeight;
    private int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    public String filter(String mimeType, int width, int height, long size) {
        if (!MimeType.GIF.toString().equals(mimeType)) {
            return null;
        }
        if (width < mMinWidth || height < mMinHeight || size > mMaxSize) {
            // Dividing by Filter.K twice gives whole megabytes, with integer division dropping any
            // fraction.
            return "GIF 图片不能小于" + mMinWidth + "×" + mMinHeight + "，不能超过" + mMaxSize / Filter.K / Filter.K + "M";
        }
        return null;
    }
}
