package com.umeng.socialize.bean;

/** Stand-in for Umeng share (SHARE_MEDIA): the share platforms the code offers, with their panel names. */
public enum SHARE_MEDIA {
    WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈"), QQ("QQ"), QZONE("QQ空间");

    private final String mName;

    SHARE_MEDIA(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }
}
