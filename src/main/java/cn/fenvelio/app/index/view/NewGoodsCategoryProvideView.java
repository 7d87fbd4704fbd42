/*
 * Shows the home page's horizontal strip of new goods. setData loads the bean's data list into the
 * adapter. Tapping "more" opens the full new-goods list, and tapping an item opens that product's
 * detail page by id. Both routes cast the Context to MainActivity.
 */
package cn.fenvelio.app.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.index.adapter.NewGoodsCategoryAdapter;
import cn.fenvelio.app.index.bean.NewGoodsListBean;
import cn.fenvelio.app.main.MainActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NewGoodsCategoryProvideView extends LinearLayout implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {


    private Context mContext;
    private View mView;
    private TextView mTvXpzg;
    private ImageView mIvXpzg;
    private TextView mTvCkgd;
    private RecyclerView mRv;
    private BaseQuickAdapter<NewGoodsListBean.DataBean, BaseViewHolder> mNewGoodsCategoryAdapter;

    public NewGoodsCategoryProvideView(Context context) {
        super(context);
        initView(context);
    }

    public NewGoodsCategoryProvideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewGoodsCategoryProvideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.headview_new_goods_category, this);
        mView = view.findViewById(R.id.view);
        mTvXpzg = (TextView) view.findViewById(R.id.tv_xpzg);
        mIvXpzg = (ImageView) view.findViewById(R.id.iv_xpzg);
        mTvCkgd = (TextView) view.findViewById(R.id.tv_ckgd);
        mRv = (RecyclerView) view.findViewById(R.id.rv);
        initRecycleview();
    }

    private void initRecycleview() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRv.setLayoutManager(linearLayoutManager);
        // The strip declares a fixed size, so RecyclerView does not re-measure itself when the
        // item set changes.
        mRv.setHasFixedSize(true);
        mNewGoodsCategoryAdapter = new NewGoodsCategoryAdapter(R.layout.item_new_goods_category);
        mRv.setAdapter(mNewGoodsCategoryAdapter);
        // Called here because the adapter must exist before a listener can be attached to it.
        addListener();
    }

    private void addListener() {
        // onClick has no check on the view id, so any view registered with this listener opens the
        // new-goods list; only tv_ckgd is registered.
        mTvCkgd.setOnClickListener(this);
        mNewGoodsCategoryAdapter.setOnItemClickListener(this);
    }

    public void setData(NewGoodsListBean list) {
        // Replaces the strip's items with list.data, so list itself must not be null.
        mNewGoodsCategoryAdapter.setNewData(list.data);
    }

    @Override
    public void onClick(View view) {
        //查看更多
        UIManager.getInstance().entryNewGoodsListActivity((MainActivity) mContext);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //进入商品详情
        List<NewGoodsListBean.DataBean> data = mNewGoodsCategoryAdapter.getData();
        // Reads the id from the adapter's current data at the tapped position, so it matches what
        // is on screen.
        long id = data.get(position).id;
        UIManager.getInstance().entryGoodsDetailActivity((MainActivity) mContext, id);
    }
}
