/*
 * Binds recommendation rows: the icon, headline, creation time and a "热度" click count. The row
 * background is picked by whether the row is first, last or in between.
 */
package cn.fenvelio.app.index.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.util.GlideUtils;
import cn.fenvelio.app.index.bean.RecommandBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MatrixAdapter extends BaseQuickAdapter<RecommandBean.DataBean, BaseViewHolder> {

    /**
     * Takes an explicit layout and initial data, while the no-argument constructor uses
     * list_item_matrix with no data.
     */
    public MatrixAdapter(int layoutResId, @Nullable List<RecommandBean.DataBean> data) {
        super(layoutResId, data);
    }
    public MatrixAdapter() {
        super(R.layout.list_item_matrix);
    }


    @Override
    protected void convert(BaseViewHolder helper, RecommandBean.DataBean item) {
        LinearLayout rlItem = helper.getView(R.id.rl_item);

        // Position 0 is checked first, so a single-item list gets only shape_white_top_5. The last
        // index is getData().size() - 1, for example 3 for four items.
        if (helper.getPosition() == 0){
            rlItem.setBackgroundResource(R.drawable.shape_white_top_5);
        } else if (helper.getPosition() == getData().size() - 1){
            rlItem.setBackgroundResource(R.drawable.shape_white_bottom_5);
        } else {
            rlItem.setBackgroundResource(R.drawable.shape_white_white);
        }

        ImageView imgeMatrix = helper.getView(R.id.imge_matrix);

        TextView tvMatrixName = helper.getView(R.id.tv_matrix_name);

        TextView tvHot = helper.getView(R.id.tv_hot);

        TextView tvTime = helper.getView(R.id.tv_time);
        GlideUtils.getInstance().LoadContextBitmap(mContext, item.getIcon(), imgeMatrix);

        tvTime.setText(item.getGmtCreate());

        // The click count is appended after "热度 " exactly as returned.
        tvHot.setText("热度 " + item.getClicks());

        tvMatrixName.setText(item.getHeadline());
    }
}
