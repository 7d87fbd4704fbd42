/*
 * Shows the home page's navigation entries in a five-column grid and routes item taps by type.
 * setData replaces the adapter's list. onItemClick reads the tapped bean and picks a target screen
 * from its type. Types 3 to 7 go to fixed activities, and every other type goes to the category
 * list. The Context is cast to Activity during construction, and to MainActivity for the fallback
 * route.
 */
package cn.fenvelio.app.index.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.index.activity.CaseListActivity;
import cn.fenvelio.app.index.activity.MallLiveActivity;
import cn.fenvelio.app.index.activity.MarketingToolActivity;
import cn.fenvelio.app.index.activity.NavigationIndexListActivity;
import cn.fenvelio.app.index.adapter.NavAdapter;
import cn.fenvelio.app.index.bean.NavListBean;
import cn.fenvelio.app.main.MainActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NavProvideView extends RelativeLayout implements BaseQuickAdapter.OnItemClickListener {

    private Activity mActivity;
    private Context mContext;
    private RecyclerView mRv;
    private BaseQuickAdapter<NavListBean, BaseViewHolder> mNavAdapter;

    public NavProvideView(Context context) {
        super(context);
        initView(context);
    }

    public NavProvideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // This cast happens at construction, so a non-Activity Context fails here.
        mActivity = (Activity) context;
        View mView = LayoutInflater.from(context).inflate(R.layout.headview_nav, this);

        mRv = mView.findViewById(R.id.rv);
        initRecycleview();
        addListener();
    }

    private void initRecycleview() {
        // Five columns per row. For example, 8 items fill one row of 5 and a second row of 3.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        mRv.setLayoutManager(gridLayoutManager);
        mNavAdapter = new NavAdapter(R.layout.item_nav);
        mRv.setAdapter(mNavAdapter);
    }

    private void addListener() {
        mNavAdapter.setOnItemClickListener(this);
    }

    public void setData(List<NavListBean> data) {
        // Replaces the whole list rather than appending to it.
        mNavAdapter.setNewData(data);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<NavListBean> data = adapter.getData();
        // position indexes the adapter's own list, which is the one passed to setData.
        NavListBean navListBean = data.get(position);
        int type = data.get(position).getType();
        if (type == 6) {
            Intent intent = new Intent(mContext, NavigationIndexListActivity.class);
            // The bean is passed as an extra, which compiles because NavListBean is Serializable
            // or Parcelable. The target screens receive the whole entry.
            intent.putExtra("navbean", navListBean);
            mContext.startActivity(intent);
        } else if (type == 7) {
            Intent intent = new Intent(mContext, MarketingToolActivity.class);
            intent.putExtra("navbean", navListBean);
            mContext.startActivity(intent);
        } else if (type == 5) {
            Intent intent = new Intent(mContext, MallLiveActivity.class);
            mContext.startActivity(intent);
        } else if (type == 4) {
            Intent intent = new Intent(mContext, CaseListActivity.class);
            // Nav type 4 opens CaseListActivity with extra type 2, and nav type 3 below opens the
            // same activity with type 1.
            intent.putExtra("type", 2);
            mContext.startActivity(intent);
        } else if (type == 3) {
            Intent intent = new Intent(mContext, CaseListActivity.class);
            intent.putExtra("type", 1);
            mContext.startActivity(intent);

        } else {
            // Catches every type not matched above, such as 0, 1, 2 or 8. It casts to
            // MainActivity, so this route only works from that activity.
            UIManager.getInstance().entryAllCategoryListActivity((MainActivity) mContext, navListBean);
        }
    }
}
