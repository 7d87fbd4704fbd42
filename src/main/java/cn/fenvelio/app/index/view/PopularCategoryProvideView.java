/*
 * Inflates the item_popular_category layout into this LinearLayout and shows popular theme goods
 * in a three-column grid in its RecyclerView. Every constructor goes through initView, which finds
 * the child views, creates and binds the adapter, and only then registers this view as the item
 * click listener, since addListener needs the adapter to exist. Callers supply goods through
 * setData. A tap reads that bean's specId and opens its goods detail screen.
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

public class PopularCategoryProvideView extends LinearLayout implements BaseQuickAdapter.OnItemClickListener {
    private View mView;
    private TextView mTvBkzg;
    private ImageView mIvXpzg;
    private RecyclerView mRv;
    /**
     * Kept for the grid layout manager and for click navigation, which casts it to MainActivity.
     */
    private Context mContext;
    private BaseQuickAdapter<PopularGoodsListBean.HomeThemeGoodsBean, BaseViewHolder> mPopularCategoryAdapter;
    private ImageView mIv;

    public PopularCategoryProvideView(Context context) {
        super(context);
        initView(context);
    }

    public PopularCategoryProvideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PopularCategoryProvideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.item_popular_category, this);
        mView = findViewById(R.id.view);
        mTvBkzg = findViewById(R.id.tv_bkzq);
        mIvXpzg = findViewById(R.id.iv_xpzg);
        mRv = findViewById(R.id.rv);
        initRecycleView();
        addListener();
    }

    private void addListener() {
        mPopularCategoryAdapter.setOnItemClickListener(this);
    }

    private void initRecycleView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        mRv.setLayoutManager(gridLayoutManager);
        // Each cell is drawn by PopularCategoryAdapter from the item_snzdx_01_01_01 layout.
        mPopularCategoryAdapter = new PopularCategoryAdapter(R.layout.item_snzdx_01_01_01);
        mRv.setHasFixedSize(true);
        mRv.setAdapter(mPopularCategoryAdapter);

        mPopularCategoryAdapter.bindToRecyclerView(mRv);

        // The first item spans the full row, the rest take one column each
        mPopularCategoryAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {

                // With three spans, position 0 takes the whole first row. Positions 1 to 3 then
                // share the second row and positions 4 to 6 the third.
                if (position > 0) {
                    return 1;
                }
                return 3;
            }
        });
    }

    public void setData(ArrayList<PopularGoodsListBean.HomeThemeGoodsBean> popularCategoryListBeans) {
        // setNewData replaces the adapter's whole list rather than appending to it, so each call
        // shows only the beans passed in.
        mPopularCategoryAdapter.setNewData(popularCategoryListBeans);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The click position indexes the list most recently handed to setData.
        PopularGoodsListBean.HomeThemeGoodsBean homeThemeGoodsBean = mPopularCategoryAdapter.getData().get(position);
        long specId = homeThemeGoodsBean.specId;
        // The cast throws ClassCastException unless this view was created with a MainActivity as
        // its context.
        UIManager.getInstance().entryGoodsDetailActivity((MainActivity) mContext, specId);
    }
}
