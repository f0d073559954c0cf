// Stand-in for Matisse's Filter (com.zhihu.matisse, not served): the base of the app's picker filters
// (GifSizeFilter), with the size unit K that callers use. The stand-in picker keeps the filters it is
// given but applies none.
package com.zhihu.matisse.filter;

public abstract class Filter {

    /** 1K = 1024 */
    public static final int K = 1024;
}
