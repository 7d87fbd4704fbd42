/*
 * Binds a new-goods card with mirrored padding by position parity, the name, example image, sales
 * count, tinted market and platform prices, and a struck-through stock price. The current user
 * type and the goods label decide whether prices are masked with "****". They also decide whether
 * the iv_bzkc badge shows.
 */
package cn.fenvelio.app.index.adapter;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.util.GlideUtils;
import cn.fenvelio.app.commonbusiness.base.util.NumberUtils;
import cn.fenvelio.app.commonbusiness.base.util.SizeUtils;
import cn.fenvelio.app.commonbusiness.base.util.UserInfoManager;
import cn.fenvelio.app.index.bean.NewGoodsListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class NewGoodsListAdapter extends BaseQuickAdapter<NewGoodsListBean.DataBean, BaseViewHolder> {
    public NewGoodsListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewGoodsListBean.DataBean item) {
        int position = helper.getLayoutPosition();
        helper.setText(R.id.mtv_ccghp,item.mallGoods.name);

        RelativeLayout rl = helper.getView(R.id.rl);
        // Parity is counted from the first data row. With two headers, layout position 2 is index
        // 0 and gets 15dp left and 6dp right, while position 3 gets the mirrored 6dp and 15dp.
        if (((position - getHeaderLayoutCount()) % 2) == 0) {
            rl.setPadding(SizeUtils.dp2px(15), 0, SizeUtils.dp2px(6), 0);
        } else {
            rl.setPadding(SizeUtils.dp2px(6), 0, SizeUtils.dp2px(15), 0);
        }
        TextView textView = helper.getView(R.id.mtv_ccghp);
        textView.setText(item.mallGoods.name);
        ImageView view = helper.getView(R.id.iv);
        GlideUtils.getInstance().LoadContextBitmap(mContext, item.examplePic, view);
        String marketPrice = NumberUtils.numberFormatInt(item.marketPrice);
        String platformPrice = NumberUtils.numberFormatInt(item.platformPrice);
        TextView nptv = helper.getView(R.id.nptv_168);
        nptv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // String concatenation would print a null volume as "已售：null", so null is shown as 0
        // instead.
        if (item.salesVolume == null){
            helper.setText(R.id.tv_ys,"已售：0" );
        }else {
            helper.setText(R.id.tv_ys,"已售：" + item.salesVolume);
        }

        // This is the formatted stock price, which is shown struck-through in nptv_168 further
        // down.
        String stockPrice = NumberUtils.numberFormatInt(item.stockPrice);
        int userType = UserInfoManager.instance().getUserType();
        int isVip = item.mallGoods.label;
        // userType 0 with label 1 masks both prices.
        if (userType == 0&&isVip == 1) {
            //不显示价格
            helper.setText(R.id.tv_bzdh,"****");
            helper.setText(R.id.nptv_128,"****");
        } else {
            //市场价
            if (!TextUtils.isEmpty(marketPrice)) {
                // A price is set only when its formatted string is non-empty; otherwise the view
                // keeps its current text.
                SpannableString platFormPriceStr = new SpannableString(marketPrice);
                // Only the last character is colored, from index length - 1 to length.
                platFormPriceStr.setSpan(new ForegroundColorSpan(0x66d2aa6c),marketPrice.length() - 1,marketPrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.nptv_128,platFormPriceStr);
            }

            //平台价
            if (!TextUtils.isEmpty(platformPrice)) {
                SpannableString stockPriceStr = new SpannableString(platformPrice);
                stockPriceStr.setSpan(new ForegroundColorSpan(0x66b32a2f), platformPrice.length() - 1, platformPrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_bzdh, stockPriceStr);
            }
            // This runs after the prices are set, so userType -1 replaces them with "****".
            if (userType == -1) {
                helper.setText(R.id.tv_bzdh,"****");
                helper.setText(R.id.nptv_128,"****");
            }
        }

            // This is set after and outside the masking block, so the struck-through stock price
            // appears for every user type and label.
            helper.setText(R.id.nptv_168, "¥" + stockPrice);
        //判断会员状态
        if (userType != 0) {
            // The badge shows only for userType 0 and label 0; setGone with false makes it GONE in
            // every other case.
            helper.setGone(R.id.iv_bzkc, false);
        } else {
            //不为店长的情况
            if (isVip == 0) {
                helper.setVisible(R.id.iv_bzkc, true);
            } else {
                helper.setGone(R.id.iv_bzkc, false);
            }
        }

    }
}
