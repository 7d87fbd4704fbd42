package cn.fenvelio.app.index.bean;

import java.io.Serializable;

/**
 * A home navigation entry. type picks the screen (3 cases, 4 plans, 5 live, 6 nav page,
 * 7 marketing tools, other a category list); customContent is the category id.
 */
public class NavListBean implements Serializable {
    public String name;
    public String imgUrl;
    public int type;
    public long customContent;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
