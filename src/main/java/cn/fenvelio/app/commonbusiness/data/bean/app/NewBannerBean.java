/*
 * Banner entry for the XBanner library that holds an advert's image URLs, name and target fields
 * behind getters and setters, and hands the main image URL to the banner as its image source.
 */
package cn.fenvelio.app.commonbusiness.data.bean.app;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

public class NewBannerBean extends SimpleBannerInfo{

    /**
     * Stored and exposed alongside advertImageUrl, but getXBannerUrl never returns it.
     */
    private String advertVagueImageUrl;
    private String advertImageUrl;
    private String advertName;
    private String targetContent;
    private String targetName;
    private String targetType;

    public String getAdvertVagueImageUrl() {
        return advertVagueImageUrl;
    }

    public void setAdvertVagueImageUrl(String advertVagueImageUrl) {
        this.advertVagueImageUrl = advertVagueImageUrl;
    }

    public String getAdvertImageUrl() {
        return advertImageUrl;
    }

    public void setAdvertImageUrl(String advertImageUrl) {
        this.advertImageUrl = advertImageUrl;
    }


    public String getAdvertName() {
        return advertName;
    }

    public void setAdvertName(String advertName) {
        this.advertName = advertName;
    }

    public String getTargetContent() {
        return targetContent;
    }

    public void setTargetContent(String targetContent) {
        this.targetContent = targetContent;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    /**
     * Prints all six fields, with advertVagueImageUrl listed last rather than in declaration
     * order.
     */
    @Override
    public String toString() {
        return "NewBannerBean{" +
                "advertImageUrl='" + advertImageUrl + '\'' +
                ", advertName='" + advertName + '\'' +
                ", targetContent='" + targetContent + '\'' +
                ", targetName='" + targetName + '\'' +
                ", targetType='" + targetType + '\'' +
                ", advertVagueImageUrl='" + advertVagueImageUrl + '\'' +
                '}';
    }

    /**
     * Returns the main image URL, or null if it was never set, as the object the banner loads for
     * this entry.
     */
    @Override
    public Object getXBannerUrl() {
        return advertImageUrl;
    }
}
