/*
 * Binds order-form rows, one per cart entry. It computes the unit price from the member price
 * times the cash ratio, and the line total from that price plus postage, times the quantity. The
 * user type picks the member price, the badge and whether the platinum-points line is shown.
 */
package cn.fenvelio.app.index.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.util.GlideUtils;
import cn.fenvelio.app.commonbusiness.base.util.NumberUtils;
import cn.fenvelio.app.commonbusiness.base.util.UserInfoManager;
import cn.fenvelio.app.index.bean.DetailNowPayBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class FillOrderFormAdapter extends BaseQuickAdapter<DetailNowPayBean.MallCartsBean, BaseViewHolder> {
/**
 * Multiplies every unit price; it is 0.0 until setCashRatio is called, so rows bound before that
 * show a zero unit price.
 */
private double mCashRatio;//现金抵扣比例

  public void setCashRatio(double cashRatio) {
    this.mCashRatio = cashRatio;
  }

  public FillOrderFormAdapter(int layoutResId) {
    super(layoutResId);
  }

  @Override
  protected void convert(BaseViewHolder helper, DetailNowPayBean.MallCartsBean item) {
    helper.setText(R.id.tv_name,item.goodsName);
    helper.setText(R.id.tv_spec,item.specName);
    // userType 0 takes platformPrice and the platinum badge; any other value takes marketPrice.
    int i = UserInfoManager.instance().getUserInfo().userType;
    ImageView iv_bj = helper.getView(R.id.iv_bj);
    TextView mtv_jg = helper.getView(R.id.nptv_jg);
    TextView ntv_bj = helper.getView(R.id.ntv_baijin);
    //判断一下是白金用户，非白金用户markerPrice  白金用户platformPrice
    double aDouble;
    // Unit price: marketPrice 100 with ratio 0.5 gives 50.
    if (i != 0) {//判断一下非白金用户
      aDouble = item.marketPrice*mCashRatio;
    }else {//白金用户
      aDouble = item.platformPrice*mCashRatio;
    }

      String s = NumberUtils.numberFormatReleaseOne(aDouble);

    //单价
    String dj = s;

    //总计
    double cs = (aDouble+item.postage)*item.num;
    // Postage is added per unit before multiplying. With a unit price of 50, postage 10 and
    // quantity 2: (50 + 10) * 2 = 120.
    String zj = NumberUtils.numberFormatReleaseOne(cs);

    // The price text shows marketPrice for non-zero user types and platformPrice for type 0.
    // ntv_baijin is hidden for non-zero user types and visible for type 0.
    if (i!=0){
         ntv_bj.setVisibility(View.GONE);//不是白金就隐藏掉
         iv_bj.setImageResource(R.drawable.zy_zy_zyzun);
         double markerPrice = item.marketPrice;//不是白金就显示markerPrice
         ntv_bj.setVisibility(View.GONE);
        mtv_jg.setText("" +NumberUtils.numberFormatInt(markerPrice));
    }else {
      ntv_bj.setVisibility(View.VISIBLE);
      double platformPrice = item.platformPrice;
      iv_bj.setImageResource(R.drawable.ic_level3);
      ntv_bj.setVisibility(View.VISIBLE);
        mtv_jg.setText("" +NumberUtils.numberFormatInt(platformPrice));
      // For type 0 the points line shows marketPrice as points, while the main price shows
      // platformPrice.
      ntv_bj.setText("铂金兑换："+NumberUtils.numberFormatInt(item.marketPrice)+"积分");
    }

    helper.setText(R.id.tv_dj,"¥"+dj);
    helper.setText(R.id.tv_zj263,"¥"+zj);
    GlideUtils.getInstance().LoadContextBitmap(mContext, item.picUrl, (ImageView) helper.getView(R.id.wiv));
    helper.setText(R.id.tv_quantity,"X "+item.num);
    // Free-shipping or cash-on-delivery names replace the postage amount; any other name shows
    // postage with a ¥ prefix.
    if (item.distributionName.contains("包邮") || item.distributionName.contains("到付")) {
      helper.setText(R.id.tv_yf,item.distributionName);
    }else {
      helper.setText(R.id.tv_yf,"¥"+item.postage);
    }
    // tv_ems shows the delivery name in every case.
    helper.setText(R.id.tv_ems,item.distributionName);

  }
}
