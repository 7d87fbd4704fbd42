package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for Umeng share (UMImage): an image given by URL, used as a thumbnail. */
public class UMImage {
    final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
