/*
 * Adapter for String items whose convert sets nothing, so each row shows its layout as inflated.
 */
package cn.fenvelio.app.index.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GoodsDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public GoodsDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
