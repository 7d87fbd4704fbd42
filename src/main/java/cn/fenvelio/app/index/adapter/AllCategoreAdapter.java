/*
 * Binds one goods row per category item: name, image, prices and sales count. The user type and
 * the goods label decide whether the prices are masked and which badges appear.
 */
package cn.fenvelio.app.index.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.util.GlideUtils;
import cn.fenvelio.app.commonbusiness.base.util.NumberUtils;
import cn.fenvelio.app.commonbusiness.base.util.UserInfoManager;
import cn.fenvelio.app.commonbusiness.base.view.NoPaddingTextView;
import cn.fenvelio.app.index.bean.NavCategoryListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AllCategoreAdapter extends BaseQuickAdapter<NavCategoryListBean.DataBean, BaseViewHolder> {

    public AllCategoreAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NavCategoryListBean.DataBean item) {

        TextView mtv_ccghp = helper.getView(R.id.mtv_ccghp);
        mtv_ccghp.setText(item.mallGoods.name);
        GlideUtils.getInstance().LoadContextBitmap(mContext, item.examplePic, (ImageView) helper.getView(R.id.iv));
        // marketPrice goes to nptv_128 and platformPrice to tv_bzdh with a points suffix, unless
        // masking applies below.
        String num = NumberUtils.numberFormatInt(item.marketPrice);
        String mint = NumberUtils.numberFormatInt(item.platformPrice);

        NoPaddingTextView mtv = helper.getView(R.id.nptv_168);
        // nptv_168 is struck through and later shows stockPrice with a ¥ prefix, whatever the user
        // type.
        mtv.setThroughLine();
        helper.setText(R.id.tv_ys, "已售：" + item.salesVolume);
        String num1 = NumberUtils.numberFormatInt(item.stockPrice);

        int userType = UserInfoManager.instance().getUserType();
        int label = item.mallGoods.label;
        // Only user type 0 viewing a label-1 item sees both prices masked as ****.
        if (userType == 0 && label == 1) {
            helper.setText(R.id.tv_bzdh, "****");
            helper.setText(R.id.nptv_128, "****");
        } else {
            helper.setText(R.id.tv_bzdh, mint + "积分");
            helper.setText(R.id.nptv_128, num);
        }

        // ll_baijin is shown for user type 0 and removed from the layout for every other type.
        if (userType == 0) {
            helper.setVisible(R.id.ll_baijin, true);
        } else {
            helper.setGone(R.id.ll_baijin, false);
        }
        helper.setText(R.id.nptv_168, "¥" + num1);
        // iv_bzkc appears only when the user type is 0 and the label is 0; every other combination
        // removes it.
        if (userType != 0) {
            helper.setGone(R.id.iv_bzkc, false);
        } else if (label == 0) {
            helper.setVisible(R.id.iv_bzkc, true);
        } else {
            helper.setGone(R.id.iv_bzkc, false);
        }
    }
}
