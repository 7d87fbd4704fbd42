/*
 * Shows a parcel's tracking events as a timeline: each row shows the event's station text and its
 * time, and the first row gets a distinct dot.
 */
package cn.fenvelio.app.my.adapter;

import android.widget.ImageView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.my.bean.LogisticsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;

public class LogisticsAdapter extends BaseQuickAdapter<LogisticsBean.TracesBean, BaseViewHolder> {

    /**
     * Formats times as year.month.day hour:minute:second; acceptTime is turned into a Long and
     * read as epoch milliseconds, so it must hold a decimal number.
     */
    private SimpleDateFormat mFormat;

    public LogisticsAdapter() {
        super(R.layout.shop_item_logistics);
        mFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsBean.TracesBean item) {
        // Only layout position 0 gets the first dot and every other row gets the second, and both
        // branches set the image, so a recycled row never keeps the wrong dot.
        if (helper.getLayoutPosition() == 0) {
            ((ImageView)helper.getView(R.id.iv_dot)).setImageResource(R.drawable.shop_logistic_dot);
        } else {
            ((ImageView)helper.getView(R.id.iv_dot)).setImageResource(R.drawable.shop_logistic_dot2);
        }
        helper.setText(R.id.tv_info, item.acceptStation)
                .setText(R.id.tv_time, mFormat.format(Long.valueOf(item.acceptTime)));
    }
}
