/*
 * Wraps a list of cart ids in a serializable request object; getIds and setIds read and replace
 * the stored list reference, so later changes to the caller's list show here.
 */
package cn.fenvelio.app.index.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CartPreDictRequestBean implements Serializable {
    private ArrayList<Long> cartIds;

    public ArrayList<Long> getIds() {
        return cartIds;
    }

    public void setIds(ArrayList<Long> ids) {
        this.cartIds = ids;
    }
}
