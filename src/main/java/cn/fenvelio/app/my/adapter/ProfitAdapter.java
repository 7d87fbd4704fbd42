/*
 * Binds earnings records into item_bill rows: the record id, a label chosen from earningsType, the
 * amount always coloured green, and the creation time.
 */
package cn.fenvelio.app.my.adapter;

import cn.fenvelio.app.R;
import cn.fenvelio.app.my.bean.ProfitRecordBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;

public class ProfitAdapter extends BaseQuickAdapter<ProfitRecordBean, BaseViewHolder> {

    /**
     * One formatter per adapter, reused for every row; its pattern gives year-month-day with
     * 24-hour time.
     */
    private final SimpleDateFormat mSimpleDateFormat  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
//0.开通白金，1.开通铂金，2.开通联盟商，3.订单返利，4.白金下订单差价返利
    public ProfitAdapter() {
        super(R.layout.item_bill);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProfitRecordBean item) {
        // Starts empty, so an earningsType outside 0 to 4 shows a blank label rather than a stale
        // one from a recycled row.
        String type = "";
        switch (item.earningsType){
            case 0:
                type = "开通白金";
                break;
            case 1:
                type = "开通铂金";
                break;
            case 2:
                type = "开通联盟商";
                break;
            case 3:
                type = "订单返利";
                break;
            case 4:
                type = "白金下单差价返利";
                break;
        }
        helper.setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.common_green_50B728));
        helper.setText(R.id.tv_bill_num, item.id);
        helper.setText(R.id.tv_type, type);
        helper.setText(R.id.tv_money, item.earningsPrice);
        helper.setText(R.id.tv_time, mSimpleDateFormat.format(item.createTime));
    }
}
