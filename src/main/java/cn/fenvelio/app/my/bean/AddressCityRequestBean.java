package cn.fenvelio.app.my.bean;

/**
 * Asks for the sub-regions of parentId.
 */
public class AddressCityRequestBean {
    private int parentId;

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }
}
