package cn.fenvelio.app.index.bean;

/**
 * A sub-category tab of the case / plan lists.
 */
public class MatrixTabBean {
    private int subItemId;
    private String subItemName;

    public int getSubItemId() {
        return subItemId;
    }

    public String getSubItemName() {
        return subItemName;
    }
}
