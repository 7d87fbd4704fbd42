/*
 * Header for the home page's classic-recommendation section: a title area above a six-column grid
 * of goods. initView inflates the layout, then initRecycleView builds the PopularCategoryAdapter
 * and its span rules. addOnListener attaches the click handler afterwards, because it needs that
 * adapter to exist. setData replaces the grid contents, and a tapped item opens the goods detail
 * screen for its specId.
 */
package cn.fenvelio.app.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.index.adapter.PopularCategoryAdapter;
import cn.fenvelio.app.index.bean.PopularGoodsListBean;
import cn.fenvelio.app.main.MainActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页经典推荐头部
 */

public class ClassicCategoryProvideView extends LinearLayout implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    private Context mContext;
    private View mView;
    private TextView mTvJptj;
    private RecyclerView mRv;
    private ImageView mIvJptj;
    private TextView mTvCkgd;
    private BaseQuickAdapter<PopularGoodsListBean.HomeThemeGoodsBean, BaseViewHolder> mAdapter;


    public ClassicCategoryProvideView(Context context) {
        super(context);
        initView(context);
    }

    public ClassicCategoryProvideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ClassicCategoryProvideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.headview_classic_category, this);
        mView = view.findViewById(R.id.view);
        mTvJptj = view.findViewById(R.id.tv_jptj);
        mIvJptj = view.findViewById(R.id.iv_jptj);
        mRv = view.findViewById(R.id.rv);
        // Must run before addOnListener, which uses the mAdapter created here.
        initRecycleView();

        addOnListener();
    }

    private void addOnListener() {
        mAdapter.setOnItemClickListener(this);
    }

    private void initRecycleView() {
        // Six spans let one grid hold both two-per-row and three-per-row layouts.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 6);
        mRv.setLayoutManager(gridLayoutManager);
        mRv.setHasFixedSize(true);

        mAdapter = new PopularCategoryAdapter(R.layout.item_snzdx_01_01_01);
        ((PopularCategoryAdapter) mAdapter).popularOrClassic();
        mRv.setAdapter(mAdapter);
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // The first two items take 3 of 6 spans and share the top row, and every later
                // item takes 2, so three fit per row. For example, five items give a row of 2 and
                // then a row of 3.
                if (position < 2) {
                    return 3;
                } else {
                    return 2;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<PopularGoodsListBean.HomeThemeGoodsBean> homeThemeGoods = mAdapter.getData();
        // specId, not another field, serves as the goods identifier passed to the detail screen.
        long id = homeThemeGoods.get(position).specId;
        // Casts the context to MainActivity, so clicks only work when this view was created with
        // that activity as its context.
        UIManager.getInstance().entryGoodsDetailActivity(((MainActivity) mContext), id);
    }

    public void setData(ArrayList<PopularGoodsListBean.HomeThemeGoodsBean> classicGoods) {
        // Replaces all current items with the given list.
        mAdapter.setNewData(classicGoods);
    }
}
