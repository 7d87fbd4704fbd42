/*
 * Renders account bill entries: each row gets the entry id, a label for its type code, the amount
 * signed and tinted by direction and type, and the creation time as a date-time string.
 */
package cn.fenvelio.app.my.adapter;

import android.widget.TextView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.my.bean.BillListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;

public class BillAdapter extends BaseQuickAdapter<BillListBean, BaseViewHolder> {

    /**
     * Built once and reused for every row instead of being created on each bind.
     */
    private final SimpleDateFormat mSimpleDateFormat;

    public BillAdapter() {
        super(R.layout.item_bill);
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    protected void convert(BaseViewHolder helper, BillListBean item) {
        String sign;
        int color;
        // Direction 1 is an outflow, shown with a minus sign in gray; any other value counts as an
        // inflow, with a plus sign in green.
        if (item.changeDirection == 1) {
            //支出,-
            sign = "-";
            color = mContext.getResources().getColor(R.color.common_gray_3c3c3c);
        } else {
            //收入,+
            sign = "+";
            color = mContext.getResources().getColor(R.color.common_green_50B728);
        }
        String type;
        switch (item.type) {
            case 0:
                type = "提现";
                break;
            case 1:
                type = "充值";
                break;
            case 2:
                type = "积分兑换";
                break;
            case 3:
                type = "购买";
                break;
            case 4:
                type = "退款";
                // Type 4 replaces the colour chosen above with red, whatever the entry's
                // direction.
                color = mContext.getResources().getColor(R.color.common_red_b32a2f);
                break;
            case 5:
                type = "返利";
                break;
            // Unknown type codes still bind, with a placeholder label.
            default:
                type = "???";
                break;
        }

        ((TextView) helper.getView(R.id.tv_money)).setTextColor(color);
        // createTime is turned into a Long and formatted as epoch milliseconds, so it must hold a
        // decimal number.
        helper.setText(R.id.tv_bill_num, item.id)
                .setText(R.id.tv_type, type)
                .setText(R.id.tv_money, sign + item.changeAmount)
                .setText(R.id.tv_time, mSimpleDateFormat.format(Long.valueOf(item.createTime)));
    }
}
