/*
 * Binds bank cards into item_bank_card rows: a label of the form name(bankNumber) and the card
 * icon loaded through GlideUtils into iv_icon.
 */
package cn.fenvelio.app.my.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.util.GlideUtils;
import cn.fenvelio.app.my.bean.BankCardBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MyBankCardAdapter extends BaseQuickAdapter<BankCardBean, BaseViewHolder> {


    public MyBankCardAdapter() {
        super(R.layout.item_bank_card);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankCardBean item) {
        TextView tv = helper.getView(R.id.tv_card_info);
        // Clears all four compound drawables on the label, so the row shows text only, whatever
        // the layout or an earlier bind put there.
        tv.setCompoundDrawables(null, null,null, null);
        helper.setText(R.id.tv_card_info, item.name+"("+item.bankNumber+")");
        GlideUtils.getInstance().LoadContextBitmap(mContext, item.icon, (ImageView)helper.getView(R.id.iv_icon));
    }
}
