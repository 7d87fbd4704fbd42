/*
 * Binds BankBean items to bank-card rows, setting the card label from the item's name and loading
 * the item's icon into the row image through GlideUtils.
 */
package cn.fenvelio.app.my.adapter;

import android.widget.ImageView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.util.GlideUtils;
import cn.fenvelio.app.my.bean.BankBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BankAdapter extends BaseQuickAdapter<BankBean, BaseViewHolder> {
    public BankAdapter() {
        super(R.layout.item_bank_card);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankBean item) {
        helper.setText(R.id.tv_card_info, item.name);
        GlideUtils.getInstance().LoadContextBitmap(mContext, item.icon, ((ImageView) helper.getView(R.id.iv_icon)));
    }
}
