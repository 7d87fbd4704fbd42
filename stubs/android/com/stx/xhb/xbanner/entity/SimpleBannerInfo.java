package com.stx.xhb.xbanner.entity;

/** Stand-in for XBanner (SimpleBannerInfo): a banner item that names its image with getXBannerUrl(). */
public abstract class SimpleBannerInfo {
    public abstract Object getXBannerUrl();
}
