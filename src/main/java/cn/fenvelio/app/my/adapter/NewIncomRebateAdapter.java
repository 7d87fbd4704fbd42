/*
 * Binds ProfitRecordBean earnings into item_new_income_rebate rows, showing the buyer name, the
 * superior name, the amount with a plus sign and the time. The int given to the type constructor
 * controls layout details. With type 4 the category label is shown and hidden operation areas are
 * INVISIBLE, so they keep their space. Otherwise the label and those areas are GONE.
 */
package cn.fenvelio.app.my.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.fenvelio.app.R;
import cn.fenvelio.app.my.bean.ProfitRecordBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

public class NewIncomRebateAdapter extends BaseQuickAdapter<ProfitRecordBean, BaseViewHolder> {
    /**
     * Set only by the int constructor and compared against 4 on every bind.
     */
    private int type;
    //时间转换格式化
    private SimpleDateFormat mSimpleDateFormat;

    public NewIncomRebateAdapter(int layoutResId, @Nullable List<ProfitRecordBean> data) {
        super(layoutResId, data);
    }

    public NewIncomRebateAdapter(int type) {
        super(R.layout.item_new_income_rebate);
        this.type = type;
        // The pattern gives year-month-day followed by 24-hour time to the second.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    protected void convert(BaseViewHolder helper, ProfitRecordBean item) {
        TextView tvPurchaseName = helper.getView(R.id.tv_purchase_name);
        TextView tvSuperior = helper.getView(R.id.tv_superior);

        TextView tvMoney = helper.getView(R.id.tv_money);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvType = helper.getView(R.id.tv_type);
        LinearLayout tvOperating = helper.getView(R.id.ll_operating);
        if (type==4){
            tvType.setVisibility(View.VISIBLE);
        }else {
            tvType.setVisibility(View.GONE);
        }
        //0:开通白金 1:开通铂金 2开通联盟商 3.订单返利 4.白金下订单差价返利
        int  earType= item.getEarningsType();
        // Only earnings type 3 shows the operating area. Types 2, 4 and any other value hide it:
        // INVISIBLE under type 4 and GONE otherwise.
        if (earType==2){
            tvType.setText("会员");
            if (type==4){
                tvOperating.setVisibility(View.INVISIBLE);
            }else {
                tvOperating.setVisibility(View.GONE);
            }
        }else if (earType==3){
            tvType.setText("采购");
            tvOperating.setVisibility(View.VISIBLE);
        }else if (earType==4){
            tvType.setText("差价");
            if (type==4){
                tvOperating.setVisibility(View.INVISIBLE);
            }else {
                tvOperating.setVisibility(View.GONE);
            }
        }else {
            tvType.setText("其他");
            if (type==4){
                tvOperating.setVisibility(View.INVISIBLE);
            }else {
                tvOperating.setVisibility(View.GONE);
            }
        }
        tvPurchaseName.setText(item.getUserName());
        tvSuperior.setText(item.getUserParentName());
        tvMoney.setText("+"+item.getEarningsPrice());
        tvTime.setText(mSimpleDateFormat.format(item.getCreateTime()));
        // Registers tv_operating for child clicks, which the library reports through the adapter's
        // item-child click listener along with this row's position.
        helper.addOnClickListener(R.id.tv_operating);
    }
}
