/*
 * Binds themed goods images and gives each image a fixed height by row position. One height scheme
 * is used by default, and another once popularOrClassic has switched the adapter into classic
 * mode.
 */
package cn.fenvelio.app.index.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.util.GlideUtils;
import cn.fenvelio.app.commonbusiness.base.util.SizeUtils;
import cn.fenvelio.app.index.bean.PopularGoodsListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PopularCategoryAdapter extends BaseQuickAdapter<PopularGoodsListBean.HomeThemeGoodsBean,BaseViewHolder> {

    /**
     * False until popularOrClassic is called, and nothing sets it back.
     */
    private boolean isClassic;

    public PopularCategoryAdapter(int layoutResId) {
        super(layoutResId);

    }

    /**
     * This only affects rows bound afterwards; rows already on screen keep their heights until
     * they are rebound.
     */
    public void popularOrClassic() {
        isClassic = true;
    }

    @Override
    protected void convert(BaseViewHolder helper, PopularGoodsListBean.HomeThemeGoodsBean item) {
        ImageView iv = helper.getView(R.id.iv);
        if (isClassic) {
            // In classic mode, positions 0 and 1 get 125dp and every later row gets 115dp. In
            // default mode, position 0 gets 95dp and the rest get 115dp.
            if (helper.getLayoutPosition() <=1){
                // A new RelativeLayout.LayoutParams replaces the params from the XML, so any rules
                // or margins set there for iv are dropped.
                iv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(125)));
            }else {iv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(115)));}

        }else {
            if (helper.getLayoutPosition() ==0){
                iv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(95)));
            }else {iv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(115)));}
        }


        GlideUtils.getInstance().LoadContextBitmap(mContext,item.imgUrl,(ImageView) helper.getView(R.id.iv));
    }
}
