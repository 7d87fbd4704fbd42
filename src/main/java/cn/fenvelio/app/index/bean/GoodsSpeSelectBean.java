/*
 * Holds one goods spec record. It carries its goods id, the name and value ids for spec slots a, b
 * and c, three prices, inventory, anticipated revenue, sales, a praise rate, three comment counts,
 * and untyped image and spec-name lists.
 */
package cn.fenvelio.app.index.bean;

import java.util.List;

public class GoodsSpeSelectBean {
    /**
     * id : 174
     * createTime : 1507174869000
     * goodsId : 125
     * speccNameId : 89
     * specbNameId : 88
     * specbValueId : 381
     * specaNameId : 87
     * specaValueId : 370
     * examplePic :
     * stockPrice : 456
     * platformPrice : 789
     * marketPrice : 123
     * sku :
     * inventory : 100
     * anticipatedRevenue : 1
     * salesVolume : 104
     * ratePraise : 0
     * goodCommonts : 0
     * middleCommonts : 0
     * badCommonts : 0
     * goodsImages : []
     * mallGoodsSpecNames : []
     */

    public long id;
    /**
     * createTime is a 13-digit number in the sample, beyond the int range, so it is held as a
     * long.
     */
    public long createTime;
    public long goodsId;
    public long speccNameId;
    public long specbNameId;
    public long specbValueId;
    public long specaNameId;
    public long specaValueId;
    public String examplePic;
    public double stockPrice;
    public double platformPrice;
    public double marketPrice;
    public String sku;
    public int inventory;
    public double anticipatedRevenue;
    public int salesVolume;
    public int ratePraise;
    public int goodCommonts;
    public int middleCommonts;
    public int badCommonts;
    /**
     * The element type is left as a wildcard; the sample shows only an empty array, so code must
     * not assume any structure for the elements.
     */
    public List<?> goodsImages;
    public List<?> mallGoodsSpecNames;
}
