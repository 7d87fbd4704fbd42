/*
 * Sectioned grid adapter: header rows show a section title, and detail rows show a name and, when
 * a URL is present, an image loaded through GlideUtils. Binding a header stores headerYSize, which
 * is the header's window Y plus its declared height and divider spacing. Binding the last detail
 * row reads that value and stretches the row to fill the fragment height left below the header, so
 * the final section can reach the top. The result depends on bind order and on views that are
 * already laid out, because unmeasured views report a height of 0.
 */
package cn.fenvelio.app.classify.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.classify.bean.ClassifyTitleListBean;
import cn.fenvelio.app.commonbusiness.base.util.GlideUtils;
import cn.fenvelio.app.commonbusiness.base.util.SizeUtils;
import cn.fenvelio.app.main.MainActivity;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClassifyListAdapter extends BaseSectionQuickAdapter<ClassifyTitleListBean, BaseViewHolder> {

    /**
     * Bottom edge, in window coordinates, of the most recently bound header. convertHead writes it
     * and convert reads it for the last item.
     */
    private int headerYSize;
    private int height;

    public ClassifyListAdapter(int item_classify_list_detail, int item_classify_list_title, List<ClassifyTitleListBean> data) {
        super(item_classify_list_detail, item_classify_list_title, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ClassifyTitleListBean item) {
        TextView tvHeader = helper.getView(R.id.tv_djrx);
        tvHeader.setText(item.header);
        View dividerView = helper.getView(R.id.view);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dividerView.getLayoutParams();
        // Vertical space the divider takes: its top margin plus its measured height.
        int dividerLineHeight = layoutParams.topMargin + dividerView.getHeight();

        LinearLayout.LayoutParams headerLayoutParams = (LinearLayout.LayoutParams) tvHeader.getLayoutParams();
        // This is the declared height from the layout params, not the measured height of the view.
        int headerHeight = headerLayoutParams.height;

        //在窗体的位置
        int[] location = new int[2];
        tvHeader.getLocationInWindow(location); //获取在窗体的坐标
        int headerLocation = location[1];

        // Example: a header at window y 300 with height 40, and a divider with margin 10 and
        // height 1, gives 351.
        headerYSize = headerLocation + headerHeight + dividerLineHeight;

    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyTitleListBean item) {
        ClassifyTitleListBean.ClassifyGoodsListBean goodsBean = (ClassifyTitleListBean.ClassifyGoodsListBean) item.t;
        ImageView imageView = helper.getView(R.id.whiv);
        TextView textview = helper.getView(R.id.tv);
        LinearLayout.LayoutParams tvDetailLayoutParams = (LinearLayout.LayoutParams) textview.getLayoutParams();
        helper.setText(R.id.tv, goodsBean.getName());
        if (!TextUtils.isEmpty(goodsBean.getUrl())) {
            GlideUtils.getInstance().LoadContextBitmap(mContext, goodsBean.getUrl(), imageView);
        }
        // Only the image reports child clicks; ClassifyFragment.onItemChildClick receives them.
        helper.addOnClickListener(R.id.whiv);
        LinearLayout ll = helper.getView(R.id.ll);
        // Only the final item gets a computed height; every other row wraps its content with the
        // same 10 dp left and 15 dp top margins.
        if (helper.getLayoutPosition() == mData.size() - 1) {
            mContext.getResources().getDisplayMetrics();
            int ivHeight = imageView.getHeight();
            // Example: fragment height 1500, headerYSize 351, image height 200 and text margins of
            // 10 and 10 give 929, and 10 more is added below. This line requires mContext to be a
            // MainActivity.
            int tvHeight = ((MainActivity) mContext).getFragmentHeight() - headerYSize - ivHeight - tvDetailLayoutParams.topMargin - tvDetailLayoutParams.bottomMargin;
            ViewGroup.MarginLayoutParams mrp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tvHeight + 10);
            mrp.leftMargin = SizeUtils.dp2px(10);
            mrp.topMargin = SizeUtils.dp2px(15);
            ll.setLayoutParams(mrp);
        } else {
            ViewGroup.MarginLayoutParams mrp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mrp.leftMargin = SizeUtils.dp2px(10);
            mrp.topMargin = SizeUtils.dp2px(15);
            ll.setLayoutParams(mrp);
        }
    }
}
