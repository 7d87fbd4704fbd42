/*
 * Binds each ChoicenessRob into a list row with its icon, name, counts, start time, sale price and
 * struck-through original price. Each bind also starts a countdown on the time view, set to the
 * milliseconds left until the start time. When that countdown finishes, the item is taken out of
 * the adapter's data and the removed row is announced to the list.
 */
package cn.fenvelio.app.commonbusiness.base.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvelio.app.commonbusiness.R;
import cn.fenvelio.app.commonbusiness.base.util.GlideUtils;
import cn.fenvelio.app.commonbusiness.base.util.TimeUtils;
import cn.fenvelio.app.commonbusiness.data.bean.remote.ChoicenessRob;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ChoicenessRobAdapter extends BaseQuickAdapter<ChoicenessRob, BaseViewHolder> {

    public ChoicenessRobAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ChoicenessRob item) {
        GlideUtils.getInstance().LoadContextRoundBitmap(mContext, item.imgUrl, (ImageView) helper.getView(R.id.iv_icon), 2);
        helper.setText(R.id.tv_name, item.goodsName);
        // Appending an empty string turns each number into text, so the CharSequence form of
        // setText is the one called.
        helper.setText(R.id.tv_apply, item.applyNum + "");
        helper.setText(R.id.tv_count, item.goodsNum + "");
        helper.setText(R.id.tv_enter, item.enterNum + "");
        // Shows only hour and minute, for example 14:05, using the device's default time zone.
        helper.setText(R.id.tv_starttime, TimeUtils.date2String(new Date(item.startTime), new SimpleDateFormat("HH:mm")));
        helper.setText(R.id.tv_rob, "¥" + item.priorityPrice);
        helper.setText(R.id.tv_original, "¥" + item.originalPrice);

        ((TextView) helper.getView(R.id.tv_original)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //添加倒计时
        TimeUtils.robCountDown((TextView) helper.getView(R.id.tv_time), item.startTime - System.currentTimeMillis(), new TimeUtils.OnCallBack() {
            @Override
            public void onFinish() {
                // Removes the item whose start time came, wherever it stands when the countdown ends.
                int position = getData().indexOf(item);
                // indexOf gives -1 when the item is no longer in the data, for example after a
                // refresh, so nothing is removed then.
                if (position >= 0) {
                    getData().remove(position);
                    // Header rows come before the data in adapter positions, so with one header,
                    // data index 2 is row 3.
                    notifyItemRemoved(position + getHeaderLayoutCount());
                }
            }
        });

    }
}
