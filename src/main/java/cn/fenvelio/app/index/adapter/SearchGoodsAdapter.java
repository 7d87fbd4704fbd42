/*
 * Binds a search result card: an image loaded with Glide, the goods name, an optional sales line,
 * the platform price and an optional promotion line.
 */
package cn.fenvelio.app.index.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.index.bean.SearchListBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SearchGoodsAdapter extends BaseQuickAdapter<SearchListBean.Data, BaseViewHolder> {

    public SearchGoodsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchListBean.Data item) {
        Glide.with(mContext)
                .load(item.getExamplePic())
                .into((ImageView) helper.getView(R.id.iv_goods));

        helper.setText(R.id.tv_goods_details, item.getMallGoods().name);

        // The sales line shows only for a positive volume. Zero or less makes it GONE, so it takes
        // no space.
        if (item.getSalesVolume() > 0) {
            helper.setText(R.id.tv_xiaoliang, "销量 " + item.getSalesVolume());
            helper.setVisible(R.id.tv_xiaoliang, true);
        } else {
            helper.setGone(R.id.tv_xiaoliang, false);
        }

        // The platform price is printed as returned, without NumberUtils formatting.
        helper.setText(R.id.tv_goods_price, "¥ " + item.getPlatformPrice());


        // The promotion line needs a non-null priority with a non-empty areaValue, shown as
        // areaValue followed by "元抢购活动中". Otherwise the line is GONE.
        if (item.getPriority() != null
                && !TextUtils.isEmpty(item.getPriority().getAreaValue())) {
            helper.setText(R.id.tv_huodong, item.getPriority().getAreaValue() + "元抢购活动中");
            helper.setVisible(R.id.tv_huodong, true);
        } else {
            helper.setGone(R.id.tv_huodong, false);
        }
    }
}
