/*
 * Binds sale items in two layouts that share the same views. Each row shows the remaining stock,
 * an animated bar with the share of stock still left, a sold-out overlay, and the goods image,
 * whose taps are reported as child clicks.
 */
package cn.fenvelio.app.index.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.util.GlideUtils;
import cn.fenvelio.app.index.bean.NavCategoryListBean;
import cn.fenvelio.app.index.view.BarPercentView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 双11
 */
public class DoubleElevenAdapter extends BaseMultiItemQuickAdapter<NavCategoryListBean.DataBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Length of the progress-bar animation in milliseconds.
     */
    public static final int ANIMATOR_DURATION = 1000;

    public DoubleElevenAdapter(Context mContext, List<NavCategoryListBean.DataBean> data) {
        super(data);
        this.mContext = mContext;
        //初始化不同类型Item的布局文件
        addItemType(1, R.layout.item_double_one_view);
        // Item types 1 and 2 choose between two layouts; both must contain the views that convert
        // looks up.
        addItemType(2, R.layout.item_double_two_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, NavCategoryListBean.DataBean item) {
        Log.e("===itemType", helper.getItemViewType() + "");
        BarPercentView progressView = helper.getView(R.id.bar_percent_progress);

        // num1 is the starting stock (left plus sold) and num2 is what is left.
        int num1 = item.inventory + item.salesVolume;
        int num2 = item.inventory;

        helper.setText(R.id.tv_num, "仅剩:" + item.inventory);
        setData(num1, num2, progressView);
        ImageView iv_cloud = helper.getView(R.id.iv_cloud);
        // The overlay shows once inventory reaches zero or goes below it.
        if (item.inventory <= 0) {
            iv_cloud.setVisibility(View.VISIBLE);
        } else {
            iv_cloud.setVisibility(View.GONE);
        }
        // Both types load the same image into iv_bg; only the surrounding layout differs.
        switch (helper.getItemViewType()) {
            case 1:
                GlideUtils.getInstance().LoadContextBitmap(mContext, item.mallGoods.primaryImage, (ImageView) helper.getView(R.id.iv_bg));
                break;

            case 2:
                GlideUtils.getInstance().LoadContextBitmap(mContext, item.mallGoods.primaryImage, (ImageView) helper.getView(R.id.iv_bg));
                break;
        }
        // Taps on the image go to the adapter's child-click listener rather than its item click.
        helper.addOnClickListener(R.id.iv_bg);
    }

    //设置进度值
    private void setData(int num1, float num2, BarPercentView progressView) {
        // Percentage of stock remaining. With inventory 30 and 70 sold: 30 * 100 / 100 = 30.
        // Because num2 is a float, 0 over 0 gives NaN instead of throwing.
        float p = num2 * 100 / num1;
        // ObjectAnimator drives BarPercentView through its percentage setter, from 0 up to p, so
        // every bind replays the fill.
        ObjectAnimator animator = ObjectAnimator.ofFloat(progressView, "percentage", 0.0f, p);
        // 然后再播放当前属性动画
        animator.setDuration(ANIMATOR_DURATION);
        animator.start();
    }
}
