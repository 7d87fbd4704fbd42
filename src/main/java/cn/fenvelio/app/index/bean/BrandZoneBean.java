package cn.fenvelio.app.index.bean;

import java.io.Serializable;

/**
 * A brand in the home brand zone; passed to BrandListActivity as the "brandZone" extra.
 */
public class BrandZoneBean implements Serializable {
    private long id;
    private String name;
    private String logoImgUrl;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogoImgUrl() {
        return logoImgUrl;
    }
}
