/*
 * Binds a search result in the goods-card layout: name, example image, sales count, a points
 * price, a market price and a struck-through stock price. The user type and goods label decide
 * price masking and the iv_bzkc badge.
 */
package cn.fenvelio.app.index.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.util.GlideUtils;
import cn.fenvelio.app.commonbusiness.base.util.NumberUtils;
import cn.fenvelio.app.commonbusiness.base.util.UserInfoManager;
import cn.fenvelio.app.commonbusiness.base.view.NoPaddingTextView;
import cn.fenvelio.app.index.bean.SearchListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SearchListAdapter extends BaseQuickAdapter<SearchListBean.Data,BaseViewHolder> {
    public SearchListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchListBean.Data item) {
        helper.getLayoutPosition();

        TextView textView = helper.getView(R.id.mtv_ccghp);
        textView.setText(item.getMallGoods().name);
        ImageView view = helper.getView(R.id.iv);
        GlideUtils.getInstance().LoadContextBitmap(mContext, item.getExamplePic(), view);
        // The names are swapped against their sources: stockPrice holds the formatted market
        // price, and marketPrice holds the formatted stock price.
        String stockPrice = NumberUtils.numberFormatInt(item.getMarketPrice());
        String platformPrice = NumberUtils.numberFormatInt(item.getPlatformPrice());
        NoPaddingTextView nptv = helper.getView(R.id.nptv_168);
        nptv.setThroughLine();
        helper.setText(R.id.tv_ys,"已售：" + item.getSalesVolume());
        String marketPrice = NumberUtils.numberFormatInt(item.getStockPrice());
        int userType = UserInfoManager.instance().getUserType();
        int isVip = item.getMallGoods().label;
        // userType 0 with label 1 hides both prices.
        if (userType == 0&&isVip == 1) {
            //不显示价格
            helper.setText(R.id.tv_bzdh,"****");
            helper.setText(R.id.nptv_128,"****");
        } else {

                // The platform price gets the "积分" suffix, and the formatted market price goes to
                // nptv_128.
                helper.setText(R.id.tv_bzdh,platformPrice + "积分");
            helper.setText(R.id.nptv_128,stockPrice);
        }
        // This sits outside the else, so userType -1 masks both prices whatever the label is.
        if (userType == -1) {
            helper.setText(R.id.tv_bzdh,"****");
            helper.setText(R.id.nptv_128,"****");
        }

        // The struck-through stock price is never masked.
        helper.setText(R.id.nptv_168, "¥" + marketPrice);
        //判断会员状态
        if (userType != 0) {
            // The badge is VISIBLE only for userType 0 and label 0, and GONE otherwise.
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
