/*
 * Binds a goods card: name, example image, a struck-through stock price, the sales count and two
 * prices. The current user type and the goods label decide whether those two prices are shown with
 * a tinted last character or masked with "****". They also decide whether the iv_bzkc badge
 * appears.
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
import cn.fenvelio.app.index.bean.NavCategoryListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class IndexAdapter extends BaseQuickAdapter<NavCategoryListBean.DataBean, BaseViewHolder> {
    public IndexAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NavCategoryListBean.DataBean item) {
        int position = helper.getLayoutPosition();

        RelativeLayout rl = helper.getView(R.id.rl);
        // Parity is counted from the first data row, so headers don't shift it. With one header,
        // layout position 1 gives index 0 and padding of 15dp left and 6dp right. Position 2 gives
        // index 1 and the mirrored 6dp and 15dp.
        if (((position - getHeaderLayoutCount()) % 2) == 0) {
            rl.setPadding(SizeUtils.dp2px(15), 0, SizeUtils.dp2px(6), 0);
        } else {
            rl.setPadding(SizeUtils.dp2px(6), 0, SizeUtils.dp2px(15), 0);
        }
        TextView textView = helper.getView(R.id.mtv_ccghp);
        textView.setText(item.mallGoods.name);
        ImageView view = helper.getView(R.id.iv);
        GlideUtils.getInstance().LoadContextBitmap(mContext, item.examplePic, view);
        // Despite its name, stockPrice holds the formatted market price, and it ends up in
        // nptv_128.
        String stockPrice = NumberUtils.numberFormatInt(item.marketPrice);
        String platformPrice = NumberUtils.numberFormatInt(item.platformPrice);
        TextView nptv = helper.getView(R.id.nptv_168);
        nptv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The struck-through view shows item.stockPrice, passed through Double.valueOf before
        // formatting. It is set here for every user type, so masking never hides it.
        nptv.setText("¥"+NumberUtils.numberFormatInt(Double.valueOf(item.stockPrice)));
        helper.setText(R.id.tv_ys,"已售：" + item.salesVolume);

        int userType = UserInfoManager.instance().getUserType();
        int isVip = item.mallGoods.label;
        // userType 0 with label 1 hides both prices behind "****".
        if (userType == 0&&isVip == 1) {
            //不显示价格
            helper.setText(R.id.tv_bzdh,"****");
            helper.setText(R.id.nptv_128,"****");
        } else {
            //市场价
            if (!TextUtils.isEmpty(stockPrice)) {
                // Each price is set only when its formatted string is non-empty; otherwise the
                // view keeps whatever text it already had.
                SpannableString platFormPriceStr = new SpannableString(stockPrice);
                // The span covers only the final character, from index length - 1 to length.
                platFormPriceStr.setSpan(new ForegroundColorSpan(0x66d2aa6c),stockPrice.length() - 1,stockPrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.nptv_128,platFormPriceStr);
            }

            //平台价
            if (!TextUtils.isEmpty(platformPrice)) {
                SpannableString stockPriceStr = new SpannableString(platformPrice);
                stockPriceStr.setSpan(new ForegroundColorSpan(0x66b32a2f), platformPrice.length() - 1, platformPrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_bzdh, stockPriceStr);
            }
            // This runs after the prices are set, so userType -1 overwrites them with "****";
            // moving it earlier would let the prices show.
            if (userType == -1) {
                helper.setText(R.id.tv_bzdh,"****");
                helper.setText(R.id.nptv_128,"****");
            }
        }

        //判断会员状态
        if (userType != 0) {
            // iv_bzkc is VISIBLE only for userType 0 with label 0. Every other case calls setGone
            // with false, which makes it GONE.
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
