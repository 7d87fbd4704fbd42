/*
 * Binds a two-type grid in which each item's type field picks both the layout and the nested bean
 * to read. Type 1 fills the ccghp views from bean1, and type 2 fills the xxsng views from bean2.
 */
package cn.fenvelio.app.index.adapter;

import android.widget.ImageView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.util.GlideUtils;
import cn.fenvelio.app.index.bean.ClassicCategoryListBean;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

public class ClassicCategoryAdapter extends MultipleItemRvAdapter<ClassicCategoryListBean, BaseViewHolder> {

    public ClassicCategoryAdapter() {
        // Starts with no data; items are supplied later through the adapter's data methods.
        super(null);
        // The delegate maps each entity to its view type by reading entity.type directly.
        setMultiTypeDelegate(new MultiTypeDelegate<ClassicCategoryListBean>() {
            @Override
            protected int getItemType(ClassicCategoryListBean entity) {
                return entity.type;
            }
        });
        // Layouts for types 1 and 2; an item with any other type has no registered layout.
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_ccghp_01_01_01)
                .registerItemType(2, R.layout.item_xxsng_01_01_01);
    }

    @Override
    protected int getViewType(ClassicCategoryListBean entity) {
        return entity.type;
    }

    @Override
    public void registerItemProvider() {

    }

    @Override
    protected void convert(BaseViewHolder helper, ClassicCategoryListBean item) {
        // Switching on the holder's view type keeps each item reading only the bean that matches
        // its layout.
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_ccghp, item.bean1.title);
                GlideUtils.getInstance().LoadContextBitmap(mContext,item.bean1.url,(ImageView)helper.getView(R.id.iv_ccghp));
                break;
            case 2:
                helper.setText(R.id.tv_xxsng, item.bean2.title);
                GlideUtils.getInstance().LoadContextBitmap(mContext,item.bean2.url,(ImageView)helper.getView(R.id.iv_xxsng));
                break;
        }
    }
}
