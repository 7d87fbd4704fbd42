/*
 * Request body carrying the list of address ids given to the constructor, stored as passed.
 */
package cn.fenvelio.app.commonbusiness.data.bean;

import java.util.List;

public class DeleteShippingAddressRequest {
    public DeleteShippingAddressRequest(List<String> ids) {
        this.ids = ids;
    }

    /**
     * ids : [f42fde12545d4ff7b5df60a829376c1c]
     */
    public List<String> ids;
}
