/*
 * Two-pane category browser: a vertical category list on one side and a three-column sectioned
 * grid on the other, both filled from one category request. transferData flattens each top
 * category into a full-width header followed by one cell per child. The two lists are linked by
 * header text: tapping a category scrolls the grid to the matching header, and scrolling the grid
 * highlights the category whose header sits first on screen. isSelectScroll is raised during
 * tap-driven jumps so the scroll listener does not feed back into the selection. Tapping a cell's
 * image opens the category list screen for that child's id and name.
 */
package cn.fenvelio.app.classify.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.classify.adapter.CategoryAdapter;
import cn.fenvelio.app.classify.adapter.ClassifyListAdapter;
import cn.fenvelio.app.classify.bean.AllClassifyListBean;
import cn.fenvelio.app.classify.bean.ClassifyTitleListBean;
import cn.fenvelio.app.commonbusiness.base.fragment.BaseFragment;
import cn.fenvelio.app.commonbusiness.base.util.Print;
import cn.fenvelio.app.commonbusiness.network.http.base.BaseObserver;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;
import cn.fenvelio.app.index.bean.NavListBean;
import cn.fenvelio.app.main.MainActivity;
import cn.fenvelio.app.nio.api.RequestFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class ClassifyFragment extends BaseFragment implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener , BaseQuickAdapter.OnItemChildClickListener{

    private static final String TAG = ClassifyFragment.class.getSimpleName();

    /**
     * Debounce flag for onClick; restoreClickableState clears it one second later.
     */
    private boolean clicked;
    private RecyclerView mRvCategoryList;
    private RecyclerView mRvDetailList;
    private BaseQuickAdapter<AllClassifyListBean, BaseViewHolder> mCategoryItemAdapter;
    private ClassifyListAdapter mClassifyListAdapter;
    /**
     * Raised by smoothScrollToPosition and cleared by a posted runnable. While it is true,
     * onScrolled leaves the category selection alone.
     */
    private boolean isSelectScroll;
    /**
     * Hosting activity, captured in initView; onItemChildClick casts it to MainActivity.
     */
    private Context mContext;

    public static ClassifyFragment newInstance(String param1) {
        ClassifyFragment fragment = new ClassifyFragment();
        Bundle args = new Bundle();
        args.putString("agrs1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_classify;
    }

    @Override
    public void initView(View view) {

        // Must be set before initRecycleview, which builds both layout managers from this context.
        mContext = getActivity();
        mRvCategoryList = view.findViewById(R.id.rv_category_list);
        mRvDetailList = view.findViewById(R.id.rv_detail_list);

        initRecycleview();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onVisible() {
        super.onVisible();

        // Requests again each time the fragment becomes visible, in addition to setData, so both
        // lists reload on every return.
        requestData();


    }


    private void initRecycleview() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRvCategoryList.setLayoutManager(linearLayoutManager);
        // The field is declared as BaseQuickAdapter, so setSelectPosition calls later cast it back
        // to CategoryAdapter.
        mCategoryItemAdapter = new CategoryAdapter(R.layout.item_classify_category);
        mCategoryItemAdapter.bindToRecyclerView(mRvCategoryList);
        mRvCategoryList.setAdapter(mCategoryItemAdapter);
        mCategoryItemAdapter.setOnItemClickListener(this);

        // Grid width in columns: headers span all three and detail cells take one each.
        int mSpancount = 3;
        GridLayoutManager gridLayoutManagerManager = new GridLayoutManager(mContext, mSpancount);
        mRvDetailList.setLayoutManager(gridLayoutManagerManager);

        // Starts with no data; transferData supplies the flattened list through setNewData.
        mClassifyListAdapter = new ClassifyListAdapter(R.layout.item_classify_list_detail, R.layout.item_classify_list_title, null);

        mClassifyListAdapter.bindToRecyclerView(mRvDetailList);

        mRvDetailList.setAdapter(mClassifyListAdapter);

        mClassifyListAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Example: for [header A, a1, a2, a3, a4, header B], positions 0 and 5 span 3, so
                // a4 sits alone on its row and header B starts a new one.
                ClassifyTitleListBean classifyTitleListBean = mClassifyListAdapter.getData().get(position);
                boolean isHeader = classifyTitleListBean.isHeader;
                if (isHeader) {
                    return mSpancount;
                }
                return 1;
            }
        });


    }

    @Override
    public void setData() {
        requestData();
    }

    private void requestData() {
        // Both lists are filled only for a non-empty result. An empty or null list, or a failure,
        // just logs under tag qqq and leaves the existing rows in place.
        new RequestFactory(mContext).getAllCategeryList(new BaseObserver<List<AllClassifyListBean>>() {
            @Override
            protected void onSuccess(BaseEntity<List<AllClassifyListBean>> t) throws Exception {
                Print.d("qqq", String.valueOf(t.getData()));
                if (t.getData()!=null && t.getData().size()>0){
                    transferData(t.getData());
                }
            }

            @Override
            protected void onFailure(ApiException exception) throws Exception {
                Print.d("qqq", exception.toString());
            }
        });
    }

    private void transferData(List<AllClassifyListBean> data) {

        // The category list gets the top categories in the same order as the headers built below,
        // so position i there matches the i-th header.
        mCategoryItemAdapter.setNewData(data);

        List<ClassifyTitleListBean> list = new ArrayList<>();

        if (data != null && data.size() > 0) {

            for (int i = 0; i < data.size(); i++) {
                String name = data.get(i).name;
                // true marks a header whose text is the category name; both lists use this text to
                // find each other.
                ClassifyTitleListBean classifyTitleListBean = new ClassifyTitleListBean(true, name);
                list.add(classifyTitleListBean);

                List<AllClassifyListBean.ChildrenBeanX> children = data.get(i).children;
                if (children != null && children.size() > 0) {

                    for (int j = 0; j < children.size(); j++) {
                        AllClassifyListBean.ChildrenBeanX childrenBeanX = children.get(j);

                        String categoryImgUrl = childrenBeanX.categoryImgUrl;
                        long id = childrenBeanX.id;
                        String name1 = childrenBeanX.name;
                        // Only the second level becomes cells; grandchildren are not read here.
                        ClassifyTitleListBean.ClassifyGoodsListBean classifyGoodsListBean = new ClassifyTitleListBean.ClassifyGoodsListBean(name1, categoryImgUrl,id);

                        ClassifyTitleListBean item = new ClassifyTitleListBean(classifyGoodsListBean);
                        list.add(item);
                    }
                }
            }

            // Example: categories A with children a1 and a2, and B with none, give [header A, a1,
            // a2, header B].
            mClassifyListAdapter.setNewData(list);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void addListener() {

        mClassifyListAdapter.setOnItemChildClickListener(this);

        mRvDetailList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Skipped during tap-driven jumps so the tapped category stays selected.
                if (!isSelectScroll) {
                    GridLayoutManager layoutManager =
                            (GridLayoutManager) recyclerView.getLayoutManager();
                    int firstVisibleItemPosition =
                            layoutManager.findFirstVisibleItemPosition();

                    // Only a header at the top of the viewport changes the selection; while a
                    // section's cells are at the top, the earlier highlight stays.
                    ClassifyTitleListBean classifyTitleListBean = mClassifyListAdapter.getData().get(firstVisibleItemPosition);

                    boolean isHeader = classifyTitleListBean.isHeader;
                    if (isHeader) {
                        String header = classifyTitleListBean.header;
                        List<AllClassifyListBean> data = mCategoryItemAdapter.getData();
                        for (int i = 0; i < data.size(); i++) {
                            // Matching is by name, so every category with an equal name is
                            // selected in turn and the last match wins.
                            if (data.get(i).name.equals(header)) {
                                ((CategoryAdapter) mCategoryItemAdapter).setSelectPosition(i);
                            }
                        }

                    }
                }
            }
        });

    }

    @Override
    public void initImmersionBar() {
        // Same status-bar styling as the activity: dark icons on colorPrimaryDark from API 23, a
        // black bar below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImmersionBar.with(this).
                    statusBarDarkFont(true, 0.2f).
                    fitsSystemWindows(true).
                    statusBarColor(R.color.colorPrimaryDark).
                    init();
        } else {
            ImmersionBar.with(this).
                    fitsSystemWindows(true).
                    statusBarColor(R.color.common_black_000000).
                    init();
        }
    }

    @Override
    public void onClick(View v) {

        // A second click within one second of an accepted one is ignored.
        if (clicked) {
            return;
        } else {
            clicked = true;
        }
        restoreClickableState(v);


        switch (v.getId()) {

        }
    }


    private void restoreClickableState(View v) {

        // Clears the flag on the UI thread 1000 ms after the accepted click.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 1000);


    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        ((CategoryAdapter) mCategoryItemAdapter).setSelectPosition(position);

        // The category name locates the grid header. If names repeat, each match scrolls in turn
        // and the last one decides where the grid ends up.
        String categoryName = ((CategoryAdapter) mCategoryItemAdapter).getData().get(position).name;
        List<ClassifyTitleListBean> data = mClassifyListAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isHeader && data.get(i).header.equals(categoryName)) {
                smoothScrollToPosition(i);
            }
        }
    }

    /**
     * 滚动到指定位置并置顶
     */
    private void smoothScrollToPosition(int n) {
        // Raised before scrolling so onScrolled ignores the scroll this jump causes.
        isSelectScroll = true;
        mRvDetailList.scrollToPosition(n);
        GridLayoutManager layoutManager = (GridLayoutManager) mRvDetailList.getLayoutManager();
        // An offset of 0 puts the header's top edge at the top of the grid, whereas
        // scrollToPosition alone only brings it into view.
        layoutManager.scrollToPositionWithOffset(n, 0);
        // Cleared by a runnable posted to the view's queue, not at once, so the flag stays raised
        // for the scroll work started above.
        mRvDetailList.post(new Runnable() {
            @Override
            public void run() {
                isSelectScroll = false;
            }
        });

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        List<ClassifyTitleListBean> data = adapter.getData();
        // Header rows carry no goods bean, so only detail cells navigate.
        boolean headerB = data.get(position).isHeader;
        if (!headerB) {
            ClassifyTitleListBean.ClassifyGoodsListBean goodsBean = (ClassifyTitleListBean.ClassifyGoodsListBean) data.get(position).t;
            long id = goodsBean.getId();
            String name = goodsBean.getName();

            NavListBean navListBean = new NavListBean();
            // The child category id goes into customContent, together with its name, for the
            // category list screen.
            navListBean.customContent = id;
            navListBean.name = name;
            UIManager.getInstance().entryAllCategoryListActivity(((MainActivity) mContext), navListBean);

        }
    }
}
