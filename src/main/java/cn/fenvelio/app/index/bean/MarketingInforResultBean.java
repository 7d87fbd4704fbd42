package cn.fenvelio.app.index.bean;

/**
 * A marketing article: its HTML content.
 */
public class MarketingInforResultBean {
    private String content;

    public String getContent() {
        return content;
    }
}
