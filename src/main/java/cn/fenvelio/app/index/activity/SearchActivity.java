/*
 * Runs the search screen: it shows saved keyword history, offers suggestions while typing, and
 * opens SearchGooodsActivity with the chosen keyword. initView picks the request mode from the
 * nav_id extra. The value "0" prepares mRequestBean, while anything else, including a missing
 * extra, prepares mNavRequestBean. Every text change repeats that check and routes to requesetData
 * or requestNavData. requestNavData fetches goods by name and swaps the history panel for the
 * suggestion list. A keyword reaches searchGoodsList from a history tag, a suggestion row or the
 * keyboard search key, and the search key is locked for one second after each press.
 */
package cn.fenvelio.app.index.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.util.KeyBoardUtils;
import cn.fenvelio.app.commonbusiness.base.util.SearchHistoryDBUtil;
import cn.fenvelio.app.commonbusiness.base.util.SizeUtils;
import cn.fenvelio.app.commonbusiness.base.view.SearchTitleBar;
import cn.fenvelio.app.commonbusiness.network.widget.FlowLayout;
import cn.fenvelio.app.index.adapter.ThingkingListAdapter;
import cn.fenvelio.app.index.bean.NavGoodsListRequestBean;
import cn.fenvelio.app.index.bean.SearchKeywordHistory;
import cn.fenvelio.app.index.bean.SearchKeywordRequestBean;
import cn.fenvelio.app.index.bean.SearchListBean;
import cn.fenvelio.app.my.bean.GoodsManagerBean;
import cn.fenvelio.app.nio.api.RequestFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener, BaseQuickAdapter.OnItemClickListener {
    private TextView tvCancle;
    private EditText etSearch;
    private ImageView ivDelete;
    private FlowLayout flHistoryItems;
    /**
     * Set to this activity in initView and used as the Context for requests, intents and the
     * keyboard helper.
     */
    private Context mContext;
    private BaseQuickAdapter mThinkingAdapter;
    private SearchKeywordRequestBean mRequestBean;
    private SearchListBean.Data mSearchListBean;
    private ArrayList<String> mNavThinkingList;
    /**
     * Goods shown in the suggestion list, cleared and refilled for each accepted response and then
     * handed to the adapter.
     */
    private ArrayList<GoodsManagerBean.MallGoods> mMallGoodsList;
    private RecyclerView mRv;
    private ConstraintLayout mClHistory;
    /**
     * Only the exact string "0" selects the keyword-bean path; null or any other value selects the
     * nav path.
     */
    private String mNavID;
    /**
     * Intent extra key under which callers pass the nav id.
     */
    public static final String NAV_ID = "nav_id";
    private NavGoodsListRequestBean mNavRequestBean;
    /**
     * Created only on the first onResume; the null check keeps later resumes from scheduling the
     * keyboard again.
     */
    private Timer mTimer;
    private boolean isTimerCancle;

    @Override
    public int getLayout() {
        return R.layout.shop_activity_search;
    }

    @Override
    public void initView() {
        mContext = this;
        mNavID = getIntent().getStringExtra(NAV_ID);
        // A missing extra leaves mNavID null and falls to the else branch, so mNavRequestBean is
        // ready whenever requestNavData runs.
        if (mNavID != null && mNavID.equals("0")) {
            mRequestBean = new SearchKeywordRequestBean();
        } else {
            mNavRequestBean = new NavGoodsListRequestBean();
            mNavThinkingList = new ArrayList<>();
            mSearchListBean = new SearchListBean.Data();
        }
        SearchTitleBar stb = findViewById(R.id.stb_shop_search);
        etSearch = stb.findViewById(R.id.et_search);
        tvCancle = stb.findViewById(R.id.tv_search_cancle);
        ivDelete = findViewById(R.id.iv_delete_all);
        flHistoryItems = findViewById(R.id.fl_history_item);
        mRv = findViewById(R.id.rv_thinking_list);
        mClHistory = findViewById(R.id.cl_history);
        mMallGoodsList = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 首次显示时延迟弹出键盘
        if (mTimer == null) {
            mTimer = new Timer();
            // The TimerTask runs on the timer's own thread, so focusing the field and opening the
            // keyboard are posted to the UI thread after 300 ms. The timer cancels itself once
            // this has run, and mTimer stays non-null.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            etSearch.setFocusableInTouchMode(true);
                            etSearch.setFocusable(true);
                            etSearch.requestFocus();
                            KeyBoardUtils.openKeyboard(etSearch, mContext);
                            mTimer.cancel();
                            isTimerCancle = true;
                        }
                    });
                }
            }, 300);
        }
    }

    /**
     * Fills the history panel from SearchHistoryDBUtil with one inflated shop_item_history tag per
     * stored keyword, in query order. With a null or empty list, the panel keeps the visibility
     * set by the layout.
     */
    @Override
    public void setData() {
        initRecycleView();
        //设置搜索历史
        List<SearchKeywordHistory> searchKeywordHistories = SearchHistoryDBUtil.getInstance().queryKeywordList();
        if (searchKeywordHistories != null && searchKeywordHistories.size() > 0) {
            mClHistory.setVisibility(View.VISIBLE);
            for (int i = 0; i < searchKeywordHistories.size(); i++) {
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.shop_item_history, null);
                TextView tvHistoryItem = linearLayout.findViewById(R.id.tv_history_item);
                tvHistoryItem.setText(searchKeywordHistories.get(i).getKeyword());
                this.flHistoryItems.setHorizontalSpacing(10);
                this.flHistoryItems.setVerticalSpacing(SizeUtils.dp2px(10.0f));
                flHistoryItems.addView(linearLayout);
                // Every tag uses the id tv_history_item, so onClick handles any of them through
                // that one case.
                tvHistoryItem.setOnClickListener(this);
            }
        }
    }

    /**
     * Suggestion rows report clicks to onItemClick in this activity.
     */
    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRv.setLayoutManager(layoutManager);
        mThinkingAdapter = new ThingkingListAdapter(R.layout.shop_item_keyword_thinking);
        mRv.setAdapter(mThinkingAdapter);
        mThinkingAdapter.setOnItemClickListener(this);

    }

    @Override
    public void addListener() {
        etSearch.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        etSearch.addTextChangedListener(this);
        etSearch.setOnEditorActionListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_search:

                break;
            case R.id.tv_search_cancle:
                // Hides the keyboard before finishing so it does not stay open over the previous
                // screen.
                KeyBoardUtils.hideSoftInput(this);
                this.finish();
                break;
            case R.id.iv_delete_all://清除所有的历史标签
                // Deletes the stored history, then empties and hides the panel so the screen
                // matches the database.
                SearchHistoryDBUtil.getInstance().deleteKeyword();
                flHistoryItems.removeAllViews();
                mClHistory.setVisibility(View.GONE);
                break;
            case R.id.tv_history_item:
                // The tag's trimmed text is the keyword, so a tag showing " shoes " searches for
                // "shoes".
                TextView textView = (TextView) v;
                String keyword = textView.getText().toString().trim();
                searchGoodsList(keyword);
                break;
        }
    }

    @Override
    protected void initImmersionBar() {
        // Same status-bar styling as the other screens: dark text on colorPrimaryDark from API 23,
        // and a black bar below that.
        if (Build.VERSION.SDK_INT >= 23) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f) //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加上透明度
                    .fitsSystemWindows(true)//使用该属性,必须指定状态栏颜色
                    .statusBarColor(R.color.colorPrimaryDark)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.common_black_000000)
                    .init();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {//监听输入框变化，进行搜索
        // Both handlers re-read etSearch themselves, so each edit leads to one routing decision
        // based on the current field text.
        String keyword = s.toString();
        if (mNavID != null && mNavID.equals("0")) {
            requesetData();
        } else {
            requestNavData();
        }

    }

    /**
     * 联想
     */
    private void requestNavData() {
        // Requests up to 100 goods on page 1 whose name matches the trimmed text; an empty field
        // shows history instead and sends no request.
        final String searchKeyword = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(searchKeyword)) {//文本为空
            mRv.setVisibility(View.GONE);
            mClHistory.setVisibility(View.VISIBLE);
            return;
        }

        mNavRequestBean.setGoodsName(searchKeyword);
        mNavRequestBean.setPageNum(1);
        mNavRequestBean.setNumPerPage(100);
        new RequestFactory(mContext).getSearchGoodsList(mNavRequestBean, new Observer<SearchListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SearchListBean searchListBean) {
                // Replies can arrive after the text has changed, so a reply for an outdated
                // keyword is dropped; typing "ab" quickly discards the reply for "a".
                if (!searchKeyword.equals(etSearch.getText().toString().trim())) {
                    return;
                }
                // Only status 1 is acted on; any other status, and onError, leave the screen
                // unchanged. An empty result shows history again.
                if (searchListBean.getStatus() == 1) {
                    if (searchListBean.getData() != null && searchListBean.getData().size() > 0) {
                        mMallGoodsList.clear();
                        for (int i = 0; i < searchListBean.getData().size(); i++) {
                            // Each result row contributes its MallGoods, which the suggestion
                            // adapter displays.
                            GoodsManagerBean.MallGoods mallGoods = searchListBean.getData().get(i).getMallGoods();
                            mMallGoodsList.add(mallGoods);
                        }
                        mRv.setVisibility(View.VISIBLE);
                        mClHistory.setVisibility(View.GONE);
                        mThinkingAdapter.setNewData(mMallGoodsList);
                    } else {
                        mRv.setVisibility(View.GONE);
                        mClHistory.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 文本为空时隐藏联想列表，显示搜索历史
     */

    private void requesetData() {
        String searchKeyword = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(searchKeyword)) {//文本为空
            mRv.setVisibility(View.GONE);
            mClHistory.setVisibility(View.VISIBLE);
            return;
        }

    }

    /**
     * Set while a search-key press is handled and reset one second later, so repeated editor
     * actions in that window are ignored.
     */
    private boolean clicked;

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The lock is set before the action check, so any editor action starts it, not only the
        // search key; the method returns false in every case, which lets the editor run its
        // default handling too.
        if (clicked) return false;
        clicked = true;
        restoreClickableState(v);
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {//选中搜索键响应操作
            String s = v.getText().toString();
            // The untrimmed text is passed on, and a string of spaces is not empty, so it still
            // starts a search.
            if (!TextUtils.isEmpty(s)) {
                searchGoodsList(s);
            }

        }
        return false;
    }

    /**
     * Every search trigger ends here, and the keyword travels to SearchGooodsActivity as the
     * "keyword" extra.
     */
    private void searchGoodsList(String s) {
        Intent intent = new Intent(mContext, SearchGooodsActivity.class);
        intent.putExtra("keyword", s);
        startActivity(intent);
    }

    private void restoreClickableState(final View v) {
        // The reset is posted to the view, so it runs on the UI thread, the same thread that reads
        // clicked.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 1000);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<GoodsManagerBean.MallGoods> list = adapter.getData();
        // The suggestion's name field becomes the keyword, so tapping a suggestion searches by
        // that goods name.
        String subtitle = list.get(position).name;
        searchGoodsList(subtitle);
    }
}
