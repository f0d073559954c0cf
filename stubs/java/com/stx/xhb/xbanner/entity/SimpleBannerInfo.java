// Stand-in for XBanner's SimpleBannerInfo (not served): an XBanner item, giving its image (a URL or
// resource) and its title.
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {

    public abstract Object getXBannerUrl();

    public String getXBannerTitle() {
        return null;
    }
}
