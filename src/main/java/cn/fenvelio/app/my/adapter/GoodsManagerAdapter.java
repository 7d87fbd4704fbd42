/*
 * Shows a seller's goods list with two row kinds chosen by each item's getItemType: managed goods,
 * whose picture and prices come from the nested mallGoodsSpec, and goods to add, whose picture and
 * prices sit on the item itself. Both kinds build a category line from up to three spec names and
 * pick the platform or market points price by the current user type. Both also carry a select icon
 * whose visibility follows the shared operate flag and whose selected state mirrors the item's
 * isSlected flag. Taps on that icon are registered as child clicks, so the owning screen handles
 * selection through the adapter's child click listener.
 */
package cn.fenvelio.app.my.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.util.GlideUtils;
import cn.fenvelio.app.commonbusiness.base.util.NumberUtils;
import cn.fenvelio.app.commonbusiness.base.util.UserInfoManager;
import cn.fenvelio.app.my.bean.GoodsManagerBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GoodsManagerAdapter extends BaseMultiItemQuickAdapter<GoodsManagerBean, com.chad.library.adapter.base.BaseViewHolder> {
    /**
     * Shared by all rows: when true each row shows its select icon, and when false the icon is
     * gone. Rows already on screen keep their old state until they are bound again.
     */
    private boolean isOperate;//是否点击选中

    public void setOperate(boolean operate) {
        isOperate = operate;
    }

    public GoodsManagerAdapter() {
        // Starts with no data; items arrive later through the adapter's data methods, and each of
        // the two type codes is mapped to its own layout.
        super(null);
        addItemType(TYPE_MANAGER, R.layout.item_goods_manager);
        addItemType(TYPE_ADD, R.layout.item_goods_add);
    }

    /**
     * Type codes returned by getItemType; they pick both the layout and the branch taken in
     * convert.
     */
    public static final int TYPE_MANAGER = 0;
    public static final int TYPE_ADD = 1;

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, GoodsManagerBean item) {
        switch (item.getItemType()) {
            case TYPE_MANAGER:
                if (isOperate) {
                    // setGone with true makes the icon visible, so it shows only in operate mode.
                    helper.setGone(R.id.iv_select, true);
                } else {
                    helper.setGone(R.id.iv_select, false);
                }
                helper.setText(R.id.tv_name, item.mallGoods.name);
                // With no spec, the icon and price views are cleared so a recycled row does not
                // keep the previous item's values.
                GlideUtils.getInstance().LoadContextRoundBitmap(mContext,
                        item.mallGoods.mallGoodsSpec != null ? item.mallGoods.mallGoodsSpec.examplePic : null,
                        (ImageView) helper.getView(R.id.iv_icon), 2);
                helper.setText(R.id.tv_title, item.mallGoods.subtitle);
                // Each non-empty spec name is appended with a trailing space, and null or empty
                // names are skipped: A "Red", B missing and C "XL" give "Red XL ".
                String subtitle = "";
                if (item.mallGoodsSpecAName != null) {
                    if (!TextUtils.isEmpty(item.mallGoodsSpecAName.value)) {
                        subtitle += item.mallGoodsSpecAName.value + " ";
                    }
                }
                if (item.mallGoodsSpecBName != null) {
                    if (!TextUtils.isEmpty(item.mallGoodsSpecBName.value)) {
                        subtitle += item.mallGoodsSpecBName.value + " ";
                    }
                }
                if (item.mallGoodsSpecCName != null) {
                    if (!TextUtils.isEmpty(item.mallGoodsSpecCName.value)) {
                        subtitle += item.mallGoodsSpecCName.value + " ";
                    }
                }
                helper.setText(R.id.tv_type, "类别：" + item.mallGoods.categoryName + " " + subtitle);
                helper.setText(R.id.tv_credits, item.price);
                if(item.mallGoods.mallGoodsSpec!=null) {
                    helper.setText(R.id.tv_price, item.mallGoods.mallGoodsSpec.stockPrice + "元");
                    // User type 0 sees the platform price and every other type sees the market
                    // price; the chosen price string must parse as a double.
                    if (UserInfoManager.instance().getUserType() == 0) {
                        helper.setText(R.id.tv_price3, NumberUtils.numberFormat(Double.parseDouble(item.mallGoods.mallGoodsSpec.platformPrice)) + "积分");
                        helper.setText(R.id.tv_name_price3, "白金积分");
                    } else {
                        helper.setText(R.id.tv_price3, NumberUtils.numberFormat(Double.parseDouble(item.mallGoods.mallGoodsSpec.marketPrice)) + "积分");
                        helper.setText(R.id.tv_name_price3, "铂金积分");
                    }
                } else {
                    helper.setText(R.id.tv_price, "");
                    helper.setText(R.id.tv_price3, "");
                    helper.setText(R.id.tv_name_price3, "");
                }
                int isShow = item.isShow;
                // isShow values 1 and 2 each get their own border, colour and label; any other
                // value, including 0, takes the third style.
                if (isShow == 1) {
                    helper.setBackgroundRes(R.id.tv_operate, R.drawable.shape_0r_ffffff_1p_50b728);
                    helper.setTextColor(R.id.tv_operate, mContext.getResources().getColor(R.color.common_green_50b728));
                    helper.setText(R.id.tv_operate, "已上架");
                } else if (isShow == 2) {
                    helper.setBackgroundRes(R.id.tv_operate, R.drawable.shape_0r_ffffff_1p_a8a8a8);
                    helper.setTextColor(R.id.tv_operate, mContext.getResources().getColor(R.color.common_gray_a8a8a8));
                    helper.setText(R.id.tv_operate, "已下架");
                } else {
                    helper.setBackgroundRes(R.id.tv_operate, R.drawable.shape_0r_ffffff_1p_b32a2f);
                    helper.setTextColor(R.id.tv_operate, mContext.getResources().getColor(R.color.common_red_b32a2f));
                    helper.setText(R.id.tv_operate, "未上架");
                }

                // Taps on the select icon go to the owner's child click listener rather than the
                // row click.
                helper.addOnClickListener(R.id.iv_select);
                break;
            case TYPE_ADD:
                if (isOperate) {
                    helper.setGone(R.id.iv_select, true);
                } else {
                    helper.setGone(R.id.iv_select, false);
                }
                helper.setText(R.id.tv_name, item.mallGoods.name);

                // Add rows take the picture and prices from the item itself, not from
                // mallGoods.mallGoodsSpec.
                GlideUtils.getInstance().LoadContextRoundBitmap(mContext,
                        item.examplePic,
                        (ImageView) helper.getView(R.id.iv_icon), 2);
                helper.setText(R.id.tv_title, item.mallGoods.subtitle);
                String subtitle2 = "";
                if (item.mallGoodsSpecAName != null) {
                    if (!TextUtils.isEmpty(item.mallGoodsSpecAName.value)) {
                        subtitle2 += item.mallGoodsSpecAName.value + " ";
                    }
                }
                if (item.mallGoodsSpecBName != null) {
                    if (!TextUtils.isEmpty(item.mallGoodsSpecBName.value)) {
                        subtitle2 += item.mallGoodsSpecBName.value + " ";
                    }
                }
                if (item.mallGoodsSpecCName != null) {
                    if (!TextUtils.isEmpty(item.mallGoodsSpecCName.value)) {
                        subtitle2 += item.mallGoodsSpecCName.value + " ";
                    }
                }
                helper.setText(R.id.tv_type, "类别：" + item.mallGoods.categoryName + " " + subtitle2);
                // Same user-type rule as managed rows: type 0 shows platformPrice, any other type
                // shows marketPrice, and both must be numeric strings.
                if (UserInfoManager.instance().getUserType() == 0) {
                    helper.setText(R.id.tv_price, NumberUtils.numberFormat(Double.parseDouble(item.platformPrice)) + "积分");
                } else {
                    helper.setText(R.id.tv_price, NumberUtils.numberFormat(Double.parseDouble(item.marketPrice)) + "积分");
                }
                helper.addOnClickListener( R.id.iv_select);
                break;
            default:
                break;
        }
        // This runs for every row type, so both registered layouts need an iv_select view; its
        // selected state always mirrors the item's isSlected flag.
        helper.getView(R.id.iv_select).setSelected(item.isSlected);
    }
}
