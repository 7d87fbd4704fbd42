/*
 * A LitePal-persisted cart row: one resource, its selection flag and the goods detail rows under
 * it, read and written through plain getters and setters.
 */
package cn.fenvelio.app.commonbusiness.data.bean.lite;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

public class CartDBBean extends LitePalSupport {

    private String resourceId; // 资源id值

    private String ResoureName; // 资源名称

    /**
     * Kept as an int rather than a boolean; this class gives its values no meaning.
     */
    private int resourceIsSelected;  // 资源是否勾选

    /**
     * Starts as an empty list, so the getter returns null only if the setter was handed null.
     */
    private List<GoodsInfoDetail> goodsInfoDetailList = new ArrayList<>();

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResoureName() {
        return ResoureName;
    }

    public void setResoureName(String resoureName) {
        ResoureName = resoureName;
    }

    public int getResourceIsSelected() {
        return resourceIsSelected;
    }

    public void setResourceIsSelected(int resourceIsSelected) {
        this.resourceIsSelected = resourceIsSelected;
    }

    public List<GoodsInfoDetail> getGoodsInfoDetailList() {
        return goodsInfoDetailList;
    }

    public void setGoodsInfoDetailList(List<GoodsInfoDetail> goodsInfoDetailList) {
        this.goodsInfoDetailList = goodsInfoDetailList;
    }
}
