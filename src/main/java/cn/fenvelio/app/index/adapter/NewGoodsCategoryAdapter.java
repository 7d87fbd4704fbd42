/*
 * Binds a new-goods category card with the goods name as title, its subtitle, and examplePic
 * loaded into an RCImageView.
 */
package cn.fenvelio.app.index.adapter;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.util.GlideUtils;
import cn.fenvelio.app.commonbusiness.base.view.RCImageView;
import cn.fenvelio.app.index.bean.NewGoodsListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class NewGoodsCategoryAdapter extends BaseQuickAdapter<NewGoodsListBean.DataBean,BaseViewHolder> {
    public NewGoodsCategoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewGoodsListBean.DataBean item) {
        helper.setText(R.id.tv_title,item.mallGoods.name);
        helper.setText(R.id.tv_subtitle,item.mallGoods.subtitle);
        // getView returns its generic type implicitly, so the layout's iv must be an RCImageView
        // or binding throws ClassCastException.
        RCImageView view = helper.getView(R.id.iv);

        GlideUtils.getInstance().LoadContextBitmap(mContext,item.examplePic,view);
    }
}
