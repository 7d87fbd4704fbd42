/*
 * Request body holding a single address id, set by the constructor.
 */
package cn.fenvelio.app.commonbusiness.data.bean;

public class SearchShippingAddressRequest {
    public SearchShippingAddressRequest(String id) {
        this.id = id;
    }

    public String id;
}
