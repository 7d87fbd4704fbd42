package com.youth.banner.listener;

/** Stand-in for youth banner 1.4 (OnBannerListener): a tap on the page at position. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
