/*
 * Binds a payment record row: a fixed "12个月" period, totalPrice followed by "元", and payTime
 * formatted by TimeUtils.date2String.
 */
package cn.fenvelio.app.index.adapter;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.util.TimeUtils;
import cn.fenvelio.app.my.bean.OpenRecordBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class OpenRecordAdapter extends BaseQuickAdapter<OpenRecordBean,BaseViewHolder> {

    public OpenRecordAdapter() {
        super(R.layout.item_open_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenRecordBean item) {
        // The period label is constant; no field of the item changes it.
        helper.setText(R.id.tv_len,"12个月");
        helper.setText(R.id.tv_money,item.totalPrice + "元");
        helper.setText(R.id.tv_time, TimeUtils.date2String(item.payTime));
    }
}
