package cn.fenvelio.app.commonbusiness.data.bean.app;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

/**
 * Banner item. jumpType 1 opens the goods spec goodSpecId, otherwise jumpUrl is opened.
 * imagItem is a local drawable id, used only by banners built in the app.
 */
public class BannerListBean extends SimpleBannerInfo {

    private long id;
    private String picUrl;
    public String title;
    private int jumpType;
    private String jumpUrl;
    private long goodSpecId;
    private int imagItem;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public long getGoodSpecId() {
        return goodSpecId;
    }

    public int getImagItem() {
        return imagItem;
    }

    public void setImagItem(int imagItem) {
        this.imagItem = imagItem;
    }

    @Override
    public Object getXBannerUrl() {
        return picUrl;
    }
}
