/*
 * Binds a goods entry as a single keyword line, showing the goods name in tv_keyword.
 */
package cn.fenvelio.app.index.adapter;

import cn.fenvelio.app.R;
import cn.fenvelio.app.my.bean.GoodsManagerBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ThingkingListAdapter extends BaseQuickAdapter<GoodsManagerBean.MallGoods,BaseViewHolder> {

    public ThingkingListAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, GoodsManagerBean.MallGoods item) {
        // Only the name is read; the other MallGoods fields are not used here.
        helper.setText(R.id.tv_keyword,item.name);
    }
}
