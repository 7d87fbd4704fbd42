package cn.fenvelio.app.index.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A saved search keyword (LitePal table row).
 */
public class SearchKeywordHistory extends LitePalSupport {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
