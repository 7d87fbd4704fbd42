package cn.fenvelio.app.index.bean;

/**
 * Asks for one marketing article by id.
 */
public class MarketingRequestBean {
    public long id;

    public MarketingRequestBean(long id) {
        this.id = id;
    }
}
