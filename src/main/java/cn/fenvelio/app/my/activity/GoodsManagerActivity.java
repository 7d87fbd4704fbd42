/*
 * An Android screen that lists the user's goods with pull-to-refresh and paged loading, and lets
 * the user switch into one of four operation modes from a popup menu: list for sale, take off
 * sale, delete, or add new goods found by a search box. currentType holds the mode, decides which
 * endpoint refresh and load-more call, and decides what the bottom bar's confirm button sends. In
 * normal mode getData fetches the managed goods and copies the adapter contents into list. The
 * for-sale, off-sale and delete modes filter that copy locally, while add mode fetches from the
 * server with the search text. Selections are kept in selectGoods keyed by adapter position;
 * confirm turns them into a request, and on success the screen returns to normal mode and
 * refreshes.
 */
package cn.fenvelio.app.my.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.util.LoadMoreUtil;
import cn.fenvelio.app.commonbusiness.base.util.SizeUtils;
import cn.fenvelio.app.commonbusiness.base.util.ToastUtil;
import cn.fenvelio.app.commonbusiness.base.view.TitleToolbar;
import cn.fenvelio.app.commonbusiness.network.http.base.BaseObserver;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;
import cn.fenvelio.app.my.adapter.GoodsManagerAdapter;
import cn.fenvelio.app.my.bean.GoodsManagerBean;
import cn.fenvelio.app.my.bean.GoodsManagerOperateRequest;
import cn.fenvelio.app.my.bean.GoodsManagerRequest;
import cn.fenvelio.app.my.dialog.GoodsManagerAffirmDialog;
import cn.fenvelio.app.nio.RetrofitFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 商品管理
 */
public class GoodsManagerActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = GoodsManagerActivity.class.getSimpleName();

    private TitleToolbar titleToolbar;
    /**
     * Popup menu items; they are found and wired only when showPopupWindow builds the popup the
     * first time, so they stay null until the menu is first opened.
     */
    private TextView tvAdd;
    private TextView tvUp;
    private TextView tvDown;
    private TextView tvDelete;
    /**
     * 全选
     */
    private TextView tvAll;
    /**
     * Shows the number of selected goods as "共N件", updated by checkAll, selectAll and
     * updateBottomUI.
     */
    private TextView tvCount;
    /**
     * 商品操作
     */
    private TextView tvConfirm;
    /**
     * Its refresh listener restarts paging and picks the endpoint from currentType; autoRefresh is
     * the usual way this class reloads the list.
     */
    private SmartRefreshLayout mSwipLayout;
    private RecyclerView recyclerview_data;
    /**
     * setOperate switches the rows between normal display and selectable edit mode.
     */
    private GoodsManagerAdapter adapter;
    /**
     * Created lazily on the first menu open and reused afterwards.
     */
    private PopupWindow popupWindow;
    /**
     * 商品列表(原始第一次请求的所有数据的商品)
     */
    private List<GoodsManagerBean> list = new ArrayList<>();
    /**
     * 已选中的商品
     */
    private Map<Integer, String> selectGoods = new HashMap<>();
    /**
     * 上架：1  下架：2  删除：0  新增入库：3
     */
    private int currentType = -1;
    /**
     * Bottom bar with select-all, count and confirm; visible only while an operation mode is
     * active.
     */
    private RelativeLayout rlBottom;
    /**
     * Debounce flag: onClick ignores clicks while it is true, and restoreClickableState clears it
     * 500 ms later.
     */
    private boolean clicked;
    /**
     * Supplies page number and size for requests and feeds fetched pages into the adapter; reset()
     * is called before loading a fresh first page.
     */
    private LoadMoreUtil mLoadMoreUtil;
    /**
     * One request object shared by getData and getAddGoodsData; each call overwrites the paging
     * fields, and getData clears goodsName so add-mode search text does not leak into the managed
     * list.
     */
    private GoodsManagerRequest request;
    /**
     * 新增商品搜索框
     */
    private View mSearchView;
    /**
     * 新增商品搜索编辑框
     */
    private EditText mEtSearch;
    /**
     * 是否在搜索
     */
    private boolean mIsSearching;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the user comes back to this screen, for example from the goods detail
        // page, so changes made there show up; the refresh listener still picks the endpoint from
        // currentType.
        mSwipLayout.autoRefresh();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_goods_manager;
    }

    @Override
    public void initView() {
        // Only views in the activity layout are looked up here; the popup menu items live in a
        // separate layout inflated in showPopupWindow.
        titleToolbar = findViewById(R.id.title_tool_bar);
        mSwipLayout = findViewById(R.id.refresh_layout);
        recyclerview_data = findViewById(R.id.recyclerview_data);
        rlBottom = findViewById(R.id.rl_bottom);
        tvAll = findViewById(R.id.tv_all);
        tvCount = findViewById(R.id.tv_count);
        tvConfirm = findViewById(R.id.tv_confirm);
        mSearchView = findViewById(R.id.searchview);
        mEtSearch = findViewById(R.id.et_search);
    }

    @Override
    public void setData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview_data.setLayoutManager(linearLayoutManager);
        adapter = new GoodsManagerAdapter();
        recyclerview_data.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerview_data);
        // Load-more uses the same mode check as refresh: add mode pages through addable goods,
        // every other mode pages through the managed list.
        mLoadMoreUtil = new LoadMoreUtil(this, recyclerview_data, adapter, new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (currentType == 3) {
                    getAddGoodsData();
                } else {
                    getData();
                }
            }
        });
        // Created before the first autoRefresh because both fetch methods write paging fields into
        // it.
        request = new GoodsManagerRequest();
        mSwipLayout.autoRefresh();
    }

    @Override
    public void addListener() {

        // Each change to the search text starts again from the first page and drops the selection,
        // since selectGoods keys are positions in the old result list.
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // While an add-goods request is in flight no new request is sent; the next request
                // reads the box's current text anyway.
                if (!mIsSearching) {
                    mLoadMoreUtil.reset();
                    selectGoods.clear();
                    getAddGoodsData();
                }
            }
        });

        titleToolbar.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The right-hand toolbar text doubles as the mode flag: "操作" means normal mode and
                // opens the menu, any other text acts as cancel and restores normal mode.
                if ("操作".equals(titleToolbar.getRightText())) {
                    showPopupWindow(titleToolbar);
                } else {
                    mSearchView.setVisibility(View.GONE);
                    mSwipLayout.setEnableRefresh(true);
                    mLoadMoreUtil.loadMoreEnable(true);
                    // Reset before autoRefresh so the refresh listener calls getData rather than
                    // getAddGoodsData.
                    currentType = -1;
                    adapter.setOperate(false);
                    mSwipLayout.autoRefresh();
                    rlBottom.setVisibility(View.GONE);
                    titleToolbar.setRightText("操作");
                }
            }
        });
        mSwipLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Back to the first page before fetching so the new result replaces the list
                // instead of being appended.
                mLoadMoreUtil.reset();
                if (currentType == 3) {
                    getAddGoodsData();
                } else {
                    getData();
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // 非编辑状态下进入商品详情
                if (currentType == -1) {
                    GoodsManagerBean bean = adapter.getItem(position);
                    UIManager.getInstance().entryGoodsManagerDetailActivity(GoodsManagerActivity.this,
                            bean.id, 99);
                }
            }
        });
        // A child view (the row's select control) toggles selection; its selected state, the bean
        // flag and selectGoods are all updated together.
        adapter.setOnItemChildClickListener(
                new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                        // 切换商品的选中状态
                        GoodsManagerBean bean = adapter.getData().get(position);
                        if (view.isSelected()) {
                            view.setSelected(false);
                            // position is boxed to Integer, so this removes by key, not by list
                            // index.
                            selectGoods.remove(position);
                        } else {
                            view.setSelected(true);
                            selectGoods.put(position, bean.id);
                        }
                        // Keeps the bean in step with the view so a rebound row shows the right
                        // state.
                        bean.isSlected = !bean.isSlected;
                        checkAll();
                    }
                });

        tvAll.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }


    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Reloads only when the returning activity reports RESULT_OK.
        if (resultCode == RESULT_OK) mSwipLayout.autoRefresh();
    }

    @Override
    protected void initImmersionBar() {
        // Dark status-bar icons need API 23; older versions get a black status bar so light icons
        // stay visible.
        if (Build.VERSION.SDK_INT >= 23) {
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).
                    statusBarColor(R.color.colorPrimaryDark).init();
        } else {
            ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.common_black_000000).init();
        }
    }

    @Override
    public void onClick(View view) {
        // Shared by the bottom bar buttons and the popup menu items; a second click within 500 ms
        // of the first is ignored.
        if (clicked) {
            return;
        }
        clicked = true;
        // The reset is scheduled before the action runs, so the 500 ms window counts from the
        // click.
        restoreClickableState(view);
        switch (view.getId()) {
            case R.id.tv_all:
                selectAll();
                break;
            case R.id.tv_confirm:
                confirm();
                break;

            /* 右上角点击按钮回调 */
            case R.id.tv_add:
                currentType = 3;
                updateBottomUI();
                break;
            case R.id.tv_up:
                currentType = 1;
                updateBottomUI();
                break;
            case R.id.tv_down:
                currentType = 2;
                updateBottomUI();
                break;
            case R.id.tv_delete:
                currentType = 0;
                updateBottomUI();
                break;
        }
    }

    /**
     * Enters the mode already stored in currentType: closes the menu, loads the rows for that
     * mode, clears any earlier selection and shows the bottom bar.
     */
    private void updateBottomUI() {
        closePopupWindows();
        titleToolbar.setRightText("取消");
        filterData();
        tvAll.setSelected(false);
        // Matches the selection that is cleared below.
        tvCount.setText("共0件");
        if (currentType == 1) {
            tvConfirm.setText("上架");
        } else if (currentType == 2) {
            tvConfirm.setText("下架");
        } else if (currentType == 0) {
            tvConfirm.setText("删除");
        } else if (currentType == 3) {
            tvConfirm.setText("确定添加");
            mSearchView.setVisibility(View.VISIBLE);
        }

        // The search box is shown only for add mode and hidden for the other three.
        if (currentType != 3) mSearchView.setVisibility(View.GONE);

        // Runs after filterData, so it clears flags on the rows just loaded for for-sale, off-sale
        // or delete mode; in add mode the refresh is still pending, so it covers the rows on
        // screen.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            GoodsManagerBean item = adapter.getItem(i);
            if (item != null) item.isSlected = false;
        }

        selectGoods.clear();


        rlBottom.setVisibility(View.VISIBLE);


    }

    /**
     * Every row counts as selected when the map size equals the adapter size; for example 5 rows
     * with 5 keys selects tvAll, 5 rows with 4 keys does not. An empty list with no selection also
     * counts as all selected.
     */
    private void checkAll() {
        boolean isAll = false;
        if (adapter.getData().size() == selectGoods.size()) {
            isAll = true;
        }
        if (isAll) {
            tvAll.setSelected(true);
        } else {
            tvAll.setSelected(false);
        }
        tvCount.setText("共" + selectGoods.size() + "件");
    }

    /**
     * Toggles between all and none: the map is always cleared, then refilled with every non-null
     * row only when selecting. With 3 rows and tvAll off, the map becomes {0, 1, 2} and the count
     * reads 共3件; pressing again leaves it empty and reads 共0件.
     */
    private void selectAll() {
        boolean isAll = false;
        selectGoods.clear();
        if (tvAll.isSelected()) {  // 反选
            tvAll.setSelected(false);
        } else {
            tvAll.setSelected(true);
            isAll = true;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            GoodsManagerBean item = adapter.getItem(i);
            if (item != null) {
                item.isSlected = isAll;
                if (isAll) {
                    selectGoods.put(i, item.id);
                }
            }
        }
        tvCount.setText("共" + selectGoods.size() + "件");
        // Redraws every row so the select controls match the new bean flags.
        adapter.notifyDataSetChanged();
    }

    /* 限制按钮不能重复点击 */
    private void restoreClickableState(final View v) {
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 500);
    }

    /**
     * Fetches one page of the managed goods at the page LoadMoreUtil is currently on.
     */
    private void getData() {

        request.numPerPage = String.valueOf(mLoadMoreUtil.getPageSize());
        request.pageNum = String.valueOf(mLoadMoreUtil.getPageNum());
        request.goodsName = null;

        RetrofitFactory.getInstance().API().goodsManagerList(request)
                .compose(setThread())
                .subscribe(new BaseObserver<List<GoodsManagerBean>>() {
                    @Override
                    protected void onSuccess(BaseEntity<List<GoodsManagerBean>> t) throws Exception {
                        mSwipLayout.finishRefresh();
                        List<GoodsManagerBean> goods = t.getData();
                        // 0 管理商品 1 增加商品
                        Iterator<GoodsManagerBean> iterator = goods.iterator();
                        while (iterator.hasNext()) {
                            iterator.next().uiType = 0;
                        }
                        // LoadMoreUtil puts the page into the adapter and handles end-of-data and
                        // load-more state.
                        mLoadMoreUtil.handleLoadMore(goods);
                        list.clear();
                        // Must come after handleLoadMore so the copy includes this page;
                        // filterData builds the for-sale, off-sale and delete lists from it.
                        list.addAll(adapter.getData());
                    }

                    @Override
                    protected void onCodeError(BaseEntity<List<GoodsManagerBean>> t) throws Exception {
                        // Marks both the load-more footer and the refresh header as failed so the
                        // user can retry.
                        mLoadMoreUtil.loadMoreFail();
                        mSwipLayout.finishRefresh(false);
                    }

                    @Override
                    protected void onFailure(ApiException exception) {
                        exception.printStackTrace();
                        mLoadMoreUtil.loadMoreFail();
                        mSwipLayout.finishRefresh(false);
                    }
                });
    }

    private void getAddGoodsData() {
        // Sends the add-goods request with no explicit name; the search text is read from the box
        // inside.
        getAddGoodsData(null);
    }

    /**
     * 获取商品入库的商品数据
     */
    private void getAddGoodsData(String name) {
        mIsSearching = true;
        request.numPerPage = String.valueOf(mLoadMoreUtil.getPageSize());
        request.pageNum = String.valueOf(mLoadMoreUtil.getPageNum());
        if (currentType == 3) {
            request.goodsName = mEtSearch.getText().toString();
        }

        RetrofitFactory.getInstance().API().addGoodsList(request)
                .compose(setThread())
                .subscribe(new BaseObserver<List<GoodsManagerBean>>() {
                    @Override
                    protected void onSuccess(BaseEntity<List<GoodsManagerBean>> t) throws Exception {
                        mIsSearching = false;
                        mSwipLayout.finishRefresh();
                        List<GoodsManagerBean> goods = t.getData();
                        // 0 管理商品 1 增加商品
                        Iterator<GoodsManagerBean> iterator = goods.iterator();
                        while (iterator.hasNext()) {
                            iterator.next().uiType = 1;
                        }
                        mLoadMoreUtil.handleLoadMore(goods);
                        // Refreshes tvAll and the count against the newly loaded rows, since the
                        // selection may have been made on fewer rows.
                        checkAll();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<List<GoodsManagerBean>> t) throws Exception {
                        mIsSearching = false;
                        mLoadMoreUtil.loadMoreFail();
                        mSwipLayout.finishRefresh(false);
                    }

                    @Override
                    protected void onFailure(ApiException exception) {
                        mIsSearching = false;
                        exception.printStackTrace();
                        mLoadMoreUtil.loadMoreFail();
                        mSwipLayout.finishRefresh(false);
                    }
                });
    }

    /** 刷新商品管理编辑状态 */
    private void filterData() {
        if (currentType == 3) {
            mSwipLayout.setEnableRefresh(true);
            mLoadMoreUtil.loadMoreEnable(true);
            adapter.setOperate(true);
            mSwipLayout.autoRefresh();
        } else {
            mSwipLayout.setEnableRefresh(false);
            mLoadMoreUtil.loadMoreEnable(false);
            // Resets paging before handing over the filtered list so it is shown as a fresh first
            // page.
            mLoadMoreUtil.reset();
            adapter.setOperate(true);
            if (currentType == 1) {
                List<GoodsManagerBean> upList = new ArrayList<>();
                for (GoodsManagerBean bean : list) {
                    // For-sale candidates are rows whose isShow is 2 or 0.
                    if (bean.isShow == 2 || bean.isShow == 0) {
                        upList.add(bean);
                    }
                }
                mLoadMoreUtil.handleLoadMore(upList);
            } else if (currentType == 2) {
                List<GoodsManagerBean> downList = new ArrayList<>();
                for (GoodsManagerBean bean : list) {
                    // Off-sale candidates are rows whose isShow is 1.
                    if (bean.isShow == 1) {
                        downList.add(bean);
                    }
                }
                mLoadMoreUtil.handleLoadMore(downList);
            } else if (currentType == 0) {
                // Delete mode offers every row in the local copy.
                List<GoodsManagerBean> deleteList = new ArrayList<>();
                for (GoodsManagerBean bean : list) {
                    deleteList.add(bean);
                }
                mLoadMoreUtil.handleLoadMore(deleteList);
            }
        }
    }

    private void confirm() {
        // Nothing is sent with an empty selection; a short toast asks the user to pick goods.
        if (selectGoods.size() == 0) {
            ToastUtil.show(this, "请选择商品", 500);
            return;
        }
        final GoodsManagerAffirmDialog dialog = new GoodsManagerAffirmDialog(this);
        dialog.setOnClickListener(new GoodsManagerAffirmDialog.OnClickListener() {
            @Override
            public void onAffirm(int type) {
                GoodsManagerOperateRequest request = new GoodsManagerOperateRequest();

                // The dialog passes the operation type that goes to the server.
                request.opType = String.valueOf(type);

                // Sends the goods ids stored as map values; the order follows HashMap iteration,
                // not list order.
                for (Map.Entry<Integer, String> entry : selectGoods.entrySet()) {
                    request.ids.add(entry.getValue());
                }

                if (currentType == 3) { // 商品入库
                    // Adding goods sends only ids, so the operation type is cleared.
                    request.opType = null;
                    add(request);
                } else { // 管理商品
                    update(request);
                }
            }
        });
        dialog.show();
        // Called after show() with the mode and the selected count so the dialog can show the
        // right wording.
        dialog.updateUI(currentType, selectGoods.size());
    }

    /* 管理商品 */
    private void update(GoodsManagerOperateRequest request) {
        RetrofitFactory.getInstance().API().goodsManagerOperate(request)
                .compose(setThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(BaseEntity t) throws Exception {
                        mSwipLayout.setEnableRefresh(true);
                        mLoadMoreUtil.loadMoreEnable(true);
                        currentType = -1;
                        adapter.setOperate(false);
                        mSwipLayout.autoRefresh();
                        rlBottom.setVisibility(View.GONE);
                    }

                    @Override
                    protected void onCodeError(BaseEntity t) throws Exception {
                        ToastUtil.show(GoodsManagerActivity.this, t.getMsg(), 500);
                    }

                    @Override
                    protected void onFailure(ApiException exception) {
                        exception.printStackTrace();
                    }
                });

    }

    /* 商品入库 */
    private void add(GoodsManagerOperateRequest request) {
        RetrofitFactory.getInstance().API().goodsAdd(request)
                .compose(setThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(BaseEntity t) throws Exception {
                        mSearchView.setVisibility(View.GONE);
                        titleToolbar.setRightText("操作");
                        currentType = -1;
                        adapter.setOperate(false);
                        mSwipLayout.autoRefresh();
                        rlBottom.setVisibility(View.GONE);
                    }

                    @Override
                    protected void onCodeError(BaseEntity t) throws Exception {
                        ToastUtil.show(GoodsManagerActivity.this, t.getMsg(), 500);
                    }


                    @Override
                    protected void onFailure(ApiException exception) {
                        exception.printStackTrace();
                    }
                });
    }

    /**
     * 显示popupwindow.
     */
    private void showPopupWindow(View view) {
        // The popup and its listeners are built once; later calls only show it again.
        if (popupWindow == null) {
            View contentView = View.inflate(this, R.layout.popup_goods_manager, null);

            tvAdd = contentView.findViewById(R.id.tv_add);
            tvUp = contentView.findViewById(R.id.tv_up);
            tvDown = contentView.findViewById(R.id.tv_down);
            tvDelete = contentView.findViewById(R.id.tv_delete);

            tvAdd.setOnClickListener(this);
            tvUp.setOnClickListener(this);
            tvDown.setOnClickListener(this);
            tvDelete.setOnClickListener(this);

            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.update();
            popupWindow.setFocusable(true);
            // Outside touches dismiss the menu; setting a background drawable is needed for that
            // on older Android versions.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Restores full window brightness when the menu closes, undoing the dimming applied
            // when it was shown.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    Window window = getWindow();
                    WindowManager.LayoutParams wl = window.getAttributes();
                    wl.alpha = 1.0f;
                    window.setAttributes(wl);
                }
            });
        }

        // Anchored to the top-right corner with offsets of -10 dp and 66 dp converted to pixels.
        popupWindow.showAtLocation(view, Gravity.RIGHT | Gravity.TOP, -SizeUtils.dp2px(10), SizeUtils.dp2px(66));
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Dims the whole activity window while the menu is open.
        wl.alpha = 0.5f;// 0.0 - 1.0
        window.setAttributes(wl);
    }

    private void closePopupWindows() {
        // Guarded so it does nothing if the menu was never created or is already closed;
        // dismissing runs the listener that restores the window alpha.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
