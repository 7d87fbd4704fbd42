/*
 * Reads shopping cart rows stored as CartDBBean through LitePal, behind a single instance created
 * on first use.
 */
package cn.fenvelio.app.commonbusiness.base.util;

import android.content.ContentValues;

import cn.fenvelio.app.commonbusiness.data.bean.lite.CartDBBean;

import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

/**
 * @description 购物车本地数据库
 */
public class CartDBUtils extends LitePalSupport {

    private static CartDBUtils cartDBUtils;
    private CartDBUtils(){

    }
    public static CartDBUtils getInstance(){
        if (cartDBUtils == null) {
            cartDBUtils = new CartDBUtils();
        }
        return cartDBUtils;
    }

    /**
     * 获取购物车的列表数据（倒序）
     */
    public List<CartDBBean> queryCartList() {
        List<CartDBBean> cursor = LitePal.findAll(CartDBBean.class);
        // findAll loads every row, and the reverse puts the last row LitePal returned first. An
        // empty table gives an empty list.
        Collections.reverse(cursor);
        return cursor;
    }

    public void SaveCartList(List<CartDBBean> cartDBBean){

    }

    public void modifyGoodsNum(long id, int count) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("goodsId", id);
        contentValues.put("goodsNum", count);
    }

    public List<CartDBBean> queryHeadList(){
        List<CartDBBean> items = LitePal.findAll(CartDBBean.class);
        // Returns null rather than an empty list when no rows exist, so callers must check for
        // null. Otherwise it returns every row in LitePal's order, unreversed.
        if (items != null && items.size() > 0) {
            return items;
        }
        return null;
    }
}
