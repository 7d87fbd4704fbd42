/*
 * Lists member points exchange records, showing each record's id, its creation time and the amount
 * changed.
 */
package cn.fenvelio.app.my.adapter;

import cn.fenvelio.app.R;
import cn.fenvelio.app.my.bean.MemberExchangeBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;

public class MemberExchangeRecordAdapter extends BaseQuickAdapter<MemberExchangeBean, BaseViewHolder> {
    private final SimpleDateFormat mSimpleDateFormat;

    public MemberExchangeRecordAdapter() {
        super(R.layout.item_member_exchange_record);
        mSimpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberExchangeBean item) {
        // createTime is turned into a Long and read as epoch milliseconds, so it must hold a
        // decimal number; one formatter serves every row.
        helper.setText(R.id.tv_1, item.id)
                .setText(R.id.tv_3, mSimpleDateFormat.format(Long.valueOf(item.createTime)))
                .setText(R.id.tv_4, item.changeAmount)
        ;
    }
}
