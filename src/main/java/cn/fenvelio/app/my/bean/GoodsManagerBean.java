/*
 * One managed goods item for a list, carrying ids, prices as strings, nested goods and spec
 * objects, and display flags. It implements MultiItemEntity so a multi-type adapter from the same
 * library can pick a row layout through getItemType, which returns uiType. MallGoodsSpec groups
 * its three spec names as SpecName, while the top level holds them as separate A, B and C classes.
 */
package cn.fenvelio.app.my.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class GoodsManagerBean implements MultiItemEntity {

    public String distributionId;
    public String distributionName;

    public String examplePic;
    public String goodsId;
    public String id;
    public String price;
    public String specId;

    public List<GoodsDistribution> goodsDistribution;
    public MallGoods mallGoods;
    public MallGoodsSpecAName mallGoodsSpecAName;
    public MallGoodsSpecBName mallGoodsSpecBName;
    public MallGoodsSpecCName mallGoodsSpecCName;
    /**
     * Row layout type returned by getItemType; it stays 0 until set.
     */
    public int uiType;

    public String shopId;
    public String marketPrice;
    public String platformPrice;
    public String stockPrice;
    /**
     * Per-item boolean selection flag, kept apart from isShow, which is an int code.
     */
    public boolean isSlected;
    public int isShow;
    public int salesVolume;

    @Override
    public int getItemType() {
        return uiType;
    }

    public static class GoodsDistribution {

        public String distributionId;
        public String distributionName;
        public String goodsId;
        public String id;
        public String postage;
    }

    public static class MallGoods {

        public String categoryName;
        public int label;
        public MallGoodsSpec mallGoodsSpec;
        public String marketPrice;
        public String name;
        public String platformPrice;
        public String subtitle;
    }

    /**
     * Non-static, unlike the other nested classes, so each instance is tied to an enclosing
     * GoodsManagerBean and needs one to be created.
     */
    public class MallGoodsSpec {

        public int anticipatedRevenue;
        public String examplePic;
        public SpecName mallGoodsSpecAName;
        public SpecName mallGoodsSpecBName;
        public SpecName mallGoodsSpecCName;
        public String marketPrice;
        public String platformPrice;
        public String stockPrice;
    }

    public static class SpecName {

        public String id;
        public String name;
        public String value;
    }

    public static class MallGoodsSpecAName {
        public String name;
        public String value;
    }

    public static class MallGoodsSpecBName {
        public String name;
        public String value;
    }

    public static class MallGoodsSpecCName {
        public String name;
        public String value;
    }
}
