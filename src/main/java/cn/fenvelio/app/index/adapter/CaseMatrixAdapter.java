/*
 * Binds case entries into a list: icon, creation time, click count and headline. The first row
 * gets a background with rounded top corners.
 */
package cn.fenvelio.app.index.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.util.GlideUtils;
import cn.fenvelio.app.index.bean.CaseRecommandBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 案例矩阵的类
 */
public class CaseMatrixAdapter extends BaseQuickAdapter<CaseRecommandBean, BaseViewHolder> {

    /**
     * Always uses the single list_item_matrix layout.
     */
    public CaseMatrixAdapter() {
        super(R.layout.list_item_matrix);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(BaseViewHolder helper, CaseRecommandBean item) {
        LinearLayout rlItem = helper.getView(R.id.rl_item);
        //第一条列表有偏角
        if (helper.getPosition() == 0) {
            rlItem.setBackgroundResource(R.drawable.shape_white_top_5);
        } else {
            // Reset for all other rows because holders are recycled; otherwise a reused first-row
            // holder would keep the rounded top.
            rlItem.setBackgroundResource(R.drawable.shape_white_white);
        }
        ImageView imageView = helper.getView(R.id.imge_matrix);
        TextView title = helper.getView(R.id.tv_matrix_name);
        TextView tv_hot = helper.getView(R.id.tv_hot);
        TextView tv_time = helper.getView(R.id.tv_time);
        GlideUtils.getInstance().LoadContextBitmap(mContext, item.getIcon(), imageView);
        tv_time.setText(item.getGmtCreate());
        // The click count is shown after the 热度 label.
        tv_hot.setText("热度 " + item.getClicks());
        title.setText(item.getHeadline() + "");
    }
}
