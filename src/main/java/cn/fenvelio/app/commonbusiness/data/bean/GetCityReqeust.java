/*
 * Request body holding one parent region id, set by the constructor.
 */
package cn.fenvelio.app.commonbusiness.data.bean;

public class GetCityReqeust {
    public String parentId;

    public GetCityReqeust(String parentId) {
        this.parentId = parentId;
    }
}
