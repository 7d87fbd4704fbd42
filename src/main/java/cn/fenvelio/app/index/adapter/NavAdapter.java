/*
 * Binds a navigation entry by putting its name in tv and loading imgUrl into iv.
 */
package cn.fenvelio.app.index.adapter;

import android.widget.ImageView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.util.GlideUtils;
import cn.fenvelio.app.index.bean.NavListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class NavAdapter extends BaseQuickAdapter<NavListBean, BaseViewHolder> {
    public NavAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NavListBean item) {
        helper.setText(R.id.tv, item.name);
        ImageView view = helper.getView(R.id.iv);

        // The image is loaded through the shared GlideUtils instance using the adapter's context.
        GlideUtils.getInstance().LoadContextBitmap(mContext, item.imgUrl, view);
    }
}
