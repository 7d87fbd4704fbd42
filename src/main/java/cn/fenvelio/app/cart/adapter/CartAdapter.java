/*
 * Binds each cart entry to a row through BaseQuickAdapter, showing its name, picture, selection
 * mark, spec label, quantity, prices and delivery fee. Goods prices are picked by the user type
 * held in UserInfoManager, then turned into cash amounts with the ratio passed to setUserType, so
 * that call should come before rows are bound. Taps on the row's child views are only registered
 * here and are handled by the adapter's item-child click listener.
 */
package cn.fenvelio.app.cart.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.cart.bean.CartListResultBean;
import cn.fenvelio.app.cart.view.NumberPickerView;
import cn.fenvelio.app.commonbusiness.base.util.GlideUtils;
import cn.fenvelio.app.commonbusiness.base.util.NumberUtils;
import cn.fenvelio.app.commonbusiness.base.util.UserInfoManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CartAdapter extends BaseQuickAdapter<CartListResultBean.MallCartBean, BaseViewHolder> {

    public CartAdapter(int layoutResId) {
        super(layoutResId);

    }

    /**
     * Multiplier from the spec price to the cash amounts shown with ¥. It stays 0.0 until
     * setUserType is called, so until then the unit price shows 0 and the total shows only the
     * postage.
     */
    private double cashRatio;

    /**
     * Only the ratio is kept; convert picks prices by the user type from UserInfoManager, not by
     * this argument.
     */
    public void setUserType(int userType, double cashRatio) {
        this.cashRatio = cashRatio;
    }

    @Override
    protected void convert(BaseViewHolder helper, CartListResultBean.MallCartBean item) {
        //商品名
        helper.setText(R.id.tv_name, item.mallGoods.name);
        //设置商品图片
        GlideUtils.getInstance().LoadContextBitmap(mContext, item.mallGoods.mallGoodsSpec.examplePic, (ImageView) helper.getView(R.id.iv));
        //商品选中状态
        ImageView select = helper.getView(R.id.iv_select);
        // Only 1 marks the row selected and any other value clears it; both branches are needed
        // because recycled rows keep their last state.
        if (item.isSelect == 1) {
            select.setSelected(true);
        } else {
            select.setSelected(false);
        }
        //设置商品规格
        CartListResultBean.MallCartBean.MallGoodsBean mallGoods = item.mallGoods;
        //如果有规格，就显示规格标签
        if (mallGoods.isSpec == 1) {
            CartListResultBean.MallCartBean.MallGoodsBean.MallGoodsSpecBean mallGoodsSpec = mallGoods.mallGoodsSpec;
            CartListResultBean.MallCartBean.MallGoodsBean.MallGoodsSpecBean.MallGoodsSpecANameBean mallGoodsSpecAName = mallGoodsSpec.mallGoodsSpecAName;
            CartListResultBean.MallCartBean.MallGoodsBean.MallGoodsSpecBean.MallGoodsSpecBNameBean mallGoodsSpecBName = mallGoodsSpec.mallGoodsSpecBName;
            CartListResultBean.MallCartBean.MallGoodsBean.MallGoodsSpecBean.MallGoodsSpecCNameBean mallGoodsSpecCName = mallGoodsSpec.mallGoodsSpecCName;
            // Joins the non-null values of spec A, B and C, each followed by a space: A "Red", B
            // missing and C "XL" give "Red XL ".
            StringBuffer stringBuffer = new StringBuffer();
            if (mallGoodsSpecAName != null && mallGoodsSpecAName.value != null) {
                stringBuffer.append(mallGoodsSpecAName.value + " ");
            }
            if (mallGoodsSpecBName != null && mallGoodsSpecBName.value != null) {
                stringBuffer.append(mallGoodsSpecBName.value + " ");
            }
            if (mallGoodsSpecCName != null && !mallGoodsSpecCName.equals(null) && mallGoodsSpecCName.value != null) {
                stringBuffer.append(mallGoodsSpecCName.value + " ");
            }
            // Both branches set visibility, because a recycled row may have been hidden by setGone
            // for goods without a spec.
            helper.setVisible(R.id.tv_hbxjk, true);
            helper.setText(R.id.tv_hbxjk, stringBuffer.toString());
        } else {
            helper.setGone(R.id.tv_hbxjk, false);
        }

        //购买数量
        NumberPickerView numberPickerView = helper.getView(R.id.npv);
        // setNumber goes through the picker's text watcher, so binding a row also updates its
        // minus icon.
        numberPickerView.setNumber(item.quantity + "");

        double price;
        ImageView ivBaiJinOrBoJin = helper.getView(R.id.iv_zx);
        TextView tvFrontPrice = helper.getView(R.id.tv_price);
        TextView tvBehindPrice = helper.getView(R.id.tv_bzdh);

        //按用户类型选择价格和图标
        if (UserInfoManager.instance().getUserType() == 0) {
            // User type 0 shows platformPrice with the market price as a second points line; other
            // types show marketPrice and hide that line.
            price = item.mallGoods.mallGoodsSpec.platformPrice;
            ivBaiJinOrBoJin.setImageResource(R.drawable.ic_level3);
            tvBehindPrice.setVisibility(View.VISIBLE);
            tvFrontPrice.setText(NumberUtils.numberFormatInt(price) + "");
            tvBehindPrice.setText("铂金兑换：" + NumberUtils.numberFormatInt(item.mallGoods.mallGoodsSpec.marketPrice) + "积分");
        } else {
            ivBaiJinOrBoJin.setImageResource(R.drawable.zy_zy_zyzun);
            price = item.mallGoods.mallGoodsSpec.marketPrice;
            tvBehindPrice.setVisibility(View.GONE);
            tvFrontPrice.setText(NumberUtils.numberFormatInt(price) + "");
        }
        // Example: price 100, ratio 0.1, quantity 3 and postage 8 give a unit amount of 10 and a
        // total of 100 × 0.1 × 3 + 8 = 38 before formatting; postage is added once per cart entry,
        // not per unit.
        String dj = NumberUtils.numberFormatReleaseOne(price * cashRatio);
        String zj = NumberUtils.numberFormat(price * cashRatio * item.quantity + item.postage);

        helper.setText(R.id.tv_dj, "¥" + dj);
        helper.setText(R.id.tv_zj, "¥" + zj);

        //配送方式
        helper.setText(R.id.tv_psfs, item.distributionName);
        // Delivery names containing 包邮 or 到付 are shown as text in place of an amount; any other
        // name shows the postage with ¥.
        if (!item.distributionName.contains("包邮") && !item.distributionName.contains("到付")) {
            helper.setText(R.id.tv_psf, "¥" + item.postage);
        } else {
            helper.setText(R.id.tv_psf, item.distributionName);
        }


        //设置删除监听
        helper.addOnClickListener(R.id.bt_delete)
                //设置点击选择事件监听
                .addOnClickListener(R.id.iv_select)
                //设置点击加号事件监听
                .addOnClickListener(R.id.iv_plus)
                //设置点击减号数量事件监听
                .addOnClickListener(R.id.iv_minus)
                .addOnClickListener(R.id.iv)
                .addOnClickListener(R.id.tv_name)
                .addOnClickListener(R.id.et_count);

    }

}
