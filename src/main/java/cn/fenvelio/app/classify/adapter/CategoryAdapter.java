/*
 * Adapter for the category column: each row shows the category name, and only the row whose layout
 * position equals the stored selection is marked selected.
 */
package cn.fenvelio.app.classify.adapter;

import cn.fenvelio.app.R;
import cn.fenvelio.app.classify.bean.AllClassifyListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CategoryAdapter extends BaseQuickAdapter<AllClassifyListBean, BaseViewHolder> {
    private int position;

    public CategoryAdapter(int itemClassifyCategory) {
        super(itemClassifyCategory);
    }

    /**
     * Rebinds every row so the old highlight clears and the new one shows. The default of 0
     * highlights the first row before any call.
     */
    public void setSelectPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, AllClassifyListBean item) {
        helper.setText(R.id.tv_jjbh, item.name);
        helper.itemView.setSelected(helper.getLayoutPosition() == position);
    }
}
