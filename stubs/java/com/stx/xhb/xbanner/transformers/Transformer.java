// Stand-in for XBanner's Transformer (not served): the page-turn animations an XBanner can use.
package com.stx.xhb.xbanner.transformers;

public enum Transformer {
    Cube
}
