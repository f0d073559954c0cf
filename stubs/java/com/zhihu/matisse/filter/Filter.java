// Stand-in for Matisse's Filter (com.zhihu.matisse, not served): the base of the app's picker filters
// (GifSizeFilter), with the size unit K that callers use. The stand-in picker asks each filter it is given
// before it ticks an image.
package com.zhihu.matisse.filter;

public abstract class Filter {

    /** 1K = 1024 */
    public static final int K = 1024;

    /** Why the picker can't take this image, shown to the user; null when it can. */
    public abstract String filter(String mimeType, int width, int height, long size);
}
