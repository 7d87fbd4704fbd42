/*
 * Binds point changes into item_point_detail rows: the id, a signed and coloured amount, the time
 * from one shared formatter, and a label chosen by type.
 */
package cn.fenvelio.app.my.adapter;

import cn.fenvelio.app.R;
import cn.fenvelio.app.my.bean.PointDetailListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;

public class PointDetailListAdapter extends BaseQuickAdapter<PointDetailListBean, BaseViewHolder> {

    private SimpleDateFormat mFormater = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

    public PointDetailListAdapter() {
        super(R.layout.item_point_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, PointDetailListBean item) {
        helper.setText(R.id.tv_1, item.id);
        int color;
        String amount;
        // changeDirection 1 gives a minus sign in green; every other value, 0 included, gives a
        // plus sign in red. For example, changeAmount 50 shows as -50 or +50.
        if(item.changeDirection == 1){
            amount = "-" + item.changeAmount;
            color =  mContext.getResources().getColor(R.color.common_green_50B728);
        } else {
            amount = "+" + item.changeAmount;
            color =  mContext.getResources().getColor(R.color.common_red_b32a2f);
        }
        helper.setText(R.id.tv_2, amount);
        helper.setTextColor(R.id.tv_2, color);

        helper.setText(R.id.tv_3, mFormater.format(item.createTime));

        String type;
        // type 1 gets the label 充值; every other value falls through to 兑换.
        if(item.type == 1){
            type = "充值";
        } else {
            type = "兑换";
        }

        helper.setText(R.id.tv_4, type);
    }
}
