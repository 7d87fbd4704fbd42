/*
 * Lists help-centre entries, one row per HelpCenterBean showing only its title.
 */
package cn.fenvelio.app.my.adapter;

import cn.fenvelio.app.R;
import cn.fenvelio.app.my.bean.HelpCenterBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HelperAdapter extends BaseQuickAdapter<HelpCenterBean, BaseViewHolder> {
    public HelperAdapter() {
        super(R.layout.item_help_center);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpCenterBean item) {
        helper.setText(R.id.tv_name,item.title);
    }
}
