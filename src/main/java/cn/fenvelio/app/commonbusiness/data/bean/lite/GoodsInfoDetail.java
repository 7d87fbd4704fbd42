/*
 * A LitePal-persisted record for one cart item, holding identity, price, stock and presale data
 * behind plain getters and setters that check nothing. The selection and presale flags are ints
 * whose 0/1 meaning is stated on the fields, but nothing here holds them to that range.
 */
package cn.fenvelio.app.commonbusiness.data.bean.lite;

import org.litepal.crud.LitePalSupport;

/**
 * 购物车 中的 商品列表 中的 商品详情，细节
 *
 * 项目自定义bean
 */
public class GoodsInfoDetail extends LitePalSupport {

    private long goodsId;    // 商品id(预售id/商品id)

    private long goodsSpecId; // 商品规格id
    private String goodsName; // 商品名称
    private String goodsImgUrl;   // 商品图片
    private int goodsNum;  // 商品数量
    /**
     * Prices are strings, so the caller must parse them before doing any arithmetic.
     */
    private String goodsPrice; // 商品单价
    /**
     * Kept apart from goodsNum and never compared with it, so the caller must catch a case such as
     * a quantity of 5 against a stock of 3.
     */
    private int goodsStoreNum;   // 商品库存
    private int goodsIsSelected;  // 此商品是否选中(0未选中，1已选中)

    private int isResaleGoods;    // 是否是预售商品(0正常商品，1预售商品)
    /**
     * Not tied to isResaleGoods by this class; callers keep the presale id and price consistent
     * with that flag.
     */
    private long resaleId;    // 预售id
    private String resalePrice;   // 预售价格


    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getGoodsIsSelected() {
        return goodsIsSelected;
    }

    public void setGoodsIsSelected(int goodsIsSelected) {
        this.goodsIsSelected = goodsIsSelected;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public long getGoodsSpecId() {
        return goodsSpecId;
    }

    public void setGoodsSpecId(long goodsSpecId) {
        this.goodsSpecId = goodsSpecId;
    }

    public int getGoodsStoreNum() {
        return goodsStoreNum;
    }

    public void setGoodsStoreNum(int goodsStoreNum) {
        this.goodsStoreNum = goodsStoreNum;
    }

    public int getIsResaleGoods() {
        return isResaleGoods;
    }

    public void setIsResaleGoods(int isResaleGoods) {
        this.isResaleGoods = isResaleGoods;
    }

    public long getResaleId() {
        return resaleId;
    }

    public void setResaleId(long resaleId) {
        this.resaleId = resaleId;
    }

    public String getGoodsImgUrl() {
        return goodsImgUrl;
    }

    public void setGoodsImgUrl(String goodsImgUrl) {
        this.goodsImgUrl = goodsImgUrl;
    }

    public String getResalePrice() {
        return resalePrice;
    }

    public void setResalePrice(String resalePrice) {
        this.resalePrice = resalePrice;
    }
}
