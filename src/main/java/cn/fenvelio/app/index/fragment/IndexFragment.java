/*
 * Runs the shop home screen as one two-column RecyclerView. A stack of header views (banner,
 * navigation, new goods, popular, classic, brand zone, category tabs) sits above a paged goods
 * grid. setData loads the banner and then calls requestData, which sends independent requests that
 * each fill one header. The category-list response builds the tabs and then loads the first tab's
 * goods. Tab changes, load-more and pull-to-refresh all go through requestLowerList and share
 * mCurrentPage, mTotalPage and mTabId. A broadcast receiver registered in onCreate and removed in
 * onDestroy opens a promotion screen or a URL.
 */
package cn.fenvelio.app.index.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.commonbusiness.base.fragment.BaseFragment;
import cn.fenvelio.app.commonbusiness.base.util.Print;
import cn.fenvelio.app.commonbusiness.base.util.SPUtils;
import cn.fenvelio.app.commonbusiness.base.util.ToastUtil;
import cn.fenvelio.app.commonbusiness.base.util.UserInfoManager;
import cn.fenvelio.app.commonbusiness.base.view.ArcView;
import cn.fenvelio.app.commonbusiness.base.view.BannerProviderView;
import cn.fenvelio.app.commonbusiness.base.view.EmptyDataView;
import cn.fenvelio.app.commonbusiness.base.view.MessageView;
import cn.fenvelio.app.commonbusiness.data.bean.app.NewBannerBean;
import cn.fenvelio.app.commonbusiness.network.http.base.BaseObserver;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;
import cn.fenvelio.app.index.activity.DoubleElevenActivity;
import cn.fenvelio.app.index.adapter.IndexAdapter;
import cn.fenvelio.app.index.bean.BrandZoneBean;
import cn.fenvelio.app.index.bean.LowerCategoryListBean;
import cn.fenvelio.app.index.bean.NavCategoryListBean;
import cn.fenvelio.app.index.bean.NavCategoryRequestBean;
import cn.fenvelio.app.index.bean.NavListBean;
import cn.fenvelio.app.index.bean.NewGoodsListBean;
import cn.fenvelio.app.index.bean.NewGoodsRequestBean;
import cn.fenvelio.app.index.bean.PopularGoodsListBean;
import cn.fenvelio.app.index.view.BrandZoneView;
import cn.fenvelio.app.index.view.ClassicCategoryProvideView;
import cn.fenvelio.app.index.view.DoubleElevenView;
import cn.fenvelio.app.index.view.NavProvideView;
import cn.fenvelio.app.index.view.NewGoodsCategoryProvideView;
import cn.fenvelio.app.index.view.PopularCategoryProvideView;
import cn.fenvelio.app.index.view.TabProvideView;
import cn.fenvelio.app.index.view.TopSmoothScroller;
import cn.fenvelio.app.main.MainActivity;
import cn.fenvelio.app.nio.api.RequestFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.m7.imkfsdk.KfStartHelper;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.utils.MoorUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * UI的包名：包名+功能的方式命名
 * 首页
 */

public class IndexFragment extends BaseFragment implements View.OnClickListener, TabProvideView.TabChangeListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener
{

	private static final String TAG = IndexFragment.class.getSimpleName();
	private MessageView mMv;
	private ArcView mArcview;
	private ImageView ivCustomerService;
	private LinearLayout mClTitle;
	private RecyclerView mRv;
	private SmartRefreshLayout mSrl;
	private GridLayoutManager mLayoutManager;
	private BaseQuickAdapter<NavCategoryListBean.DataBean, BaseViewHolder> mIndexAdapter;
	private EmptyDataView emptyView;
	private EditText ivSearch;
	private BannerProviderView mBannerProviderView;
	private NavProvideView mNavProvideView;
	private NewGoodsCategoryProvideView mNewGoodsProvideView;
	private PopularCategoryProvideView mPopularCategoryProvideView;
	private ClassicCategoryProvideView mClassicCategoryProvideView;
	private Context mContext;
	private TabProvideView mTabProvideView;
	private NavCategoryRequestBean mNavCategoryRequest;
	/**
	 * Page of the goods list last asked for; reset to 1 on tab change, advanced by
	 * onLoadMoreRequested and stepped back when a load-more request fails.
	 */
	private int mCurrentPage = 1;
	/**
	 * Total pages reported by the most recent goods-list response; onLoadMoreRequested compares
	 * against it to decide whether another page exists.
	 */
	private int mTotalPage;
	private long mTabId;
	/**
	 * Mode flag: 0 for refresh or tab change, 1 for load more. It is also handed to the tab view
	 * when tabs are rebuilt.
	 */
	private int loadMoreOrRefresh = 0;
	private ImageView ivTop;
	private ImageView mIvBackTop;
	private DoubleElevenView doubleElevenView;
	private BrandZoneView brandZoneView;

	/**
	 * The argument is stored under the key "agrs1"; any reader must use that exact spelling.
	 */
	public static IndexFragment newInstance(String param1) {
		IndexFragment fragment = new IndexFragment();
		Bundle args = new Bundle();
		args.putString("agrs1", param1);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Registered here rather than in a view callback, so the receiver lives for the whole
		// fragment lifetime and is paired with the removal in onDestroy.
		registerPushReceiver();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterPushReceiver();
	}

	@Override
	public int getLayout()
	{
		return R.layout.fragment_index;
	}

	@Override
	public void initView(View view)
	{

		mMv = (MessageView) view.findViewById(R.id.mv);
		mArcview = (ArcView) view.findViewById(R.id.arcview);
		ivCustomerService = (ImageView) view.findViewById(R.id.iv_custom_service);
		mClTitle = (LinearLayout) view.findViewById(R.id.ll);
		mRv = (RecyclerView) view.findViewById(R.id.rv);
		mSrl = (SmartRefreshLayout) view.findViewById(R.id.srl);
		ivSearch = (EditText) view.findViewById(R.id.iv_search);
		mIvBackTop = (ImageView) view.findViewById(R.id.iv_back_top);
		mContext = getActivity();
		ivTop = (ImageView) view.findViewById(R.id.iv_top);
		initRecycleview();

	}

	private void initRecycleview()
	{
		// Span count 2 makes goods items appear two per row below the full-width header views.
		mLayoutManager = new GridLayoutManager(mContext, 2);
		mRv.setLayoutManager(mLayoutManager);
		mIndexAdapter = new IndexAdapter(R.layout.item_bzkc_01_01_01);
		mRv.setAdapter(mIndexAdapter);
		// Load-more is bound to mRv, so onLoadMoreRequested fires when the list nears its end.
		mIndexAdapter.setOnLoadMoreListener(this, mRv);
		//空布局
		emptyView = new EmptyDataView(mContext);
		//头部布局
		mBannerProviderView = new BannerProviderView(mContext,ivTop);
		// Header order follows the addHeaderView calls, so the banner is topmost and the tab
		// strip, added last, sits directly above the goods.
		mIndexAdapter.addHeaderView(mBannerProviderView);

		//导航view
		mNavProvideView = new NavProvideView(mContext);
		mIndexAdapter.addHeaderView(mNavProvideView);

		//新品分类
		mNewGoodsProvideView = new NewGoodsCategoryProvideView(mContext);
		mIndexAdapter.addHeaderView(mNewGoodsProvideView);
		//人气分类
		mPopularCategoryProvideView = new PopularCategoryProvideView(mContext);
		mIndexAdapter.addHeaderView(mPopularCategoryProvideView);

		//经典分类
		mClassicCategoryProvideView = new ClassicCategoryProvideView(mContext);
		mIndexAdapter.addHeaderView(mClassicCategoryProvideView);

		//品牌专区
		brandZoneView = new BrandZoneView(mContext);
		mIndexAdapter.addHeaderView(brandZoneView);

		//tab
		mTabProvideView = new TabProvideView(mContext);
		mIndexAdapter.addHeaderView(mTabProvideView);


	}

	@Override
	public void setData()
	{
		new RequestFactory(mContext).getNewMainBanner(new BaseObserver<List<NewBannerBean>>()
		{
			@Override
			protected void onSuccess(BaseEntity<List<NewBannerBean>> t) throws Exception {
				Log.e("newbanner","exception------");
				Log.e("newbanner==",t.getData().toString());
				String newtime = t.getMsgTime();
				Log.e("newbannertime==",newtime);
				// The banner data is applied first; then the arc colour is reset to 0,0 before the
				// banner view takes the arc to set its background colour.
				mBannerProviderView.setData2(t.getData(),true);
				mArcview.setColor(0,0);
				mBannerProviderView.setBGcolor(mArcview);

			}

			@Override
			protected void onFailure(ApiException exception) throws Exception {
				Log.d("newbanner","exceptionxxx");

			}
		});
		// Runs right after the banner request is sent, not after it returns, so all home sections
		// load in parallel with it.
		requestData();
	}

	private void requestData()
	{
		//导航
		mNavCategoryRequest = new NavCategoryRequestBean();
		new RequestFactory(mContext).getNavList(new BaseObserver<List<NavListBean>>()
		{
			@Override
			protected void onSuccess(BaseEntity<List<NavListBean>> t) throws Exception
			{
				// The navigation header is updated only for a non-empty list, so an empty response
				// keeps whatever it showed before.
				if (t != null && t.getData().size() > 0) {
					Log.e("==mNavProvideView",""+t.getData().toString());
					mNavProvideView.setData(t.getData());
				}
			}
			@Override
			protected void onFailure(ApiException exception) throws Exception
			{
				Print.d("qqq","navListSSSS"+exception.toString());
			}
		});

		//新品接口
		final NewGoodsRequestBean newGoodsRequestBean = new NewGoodsRequestBean();
		// New goods always ask for the first page of 10 items; this section is never paged.
		newGoodsRequestBean.numPerPage = 10;
		newGoodsRequestBean.pageNum = 1;
		new RequestFactory(mContext).getNewGoodsList(newGoodsRequestBean, new Observer<NewGoodsListBean>() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(NewGoodsListBean newGoodsListBean) {

				Print.d("qqq",newGoodsListBean.data.toString());
				mNewGoodsProvideView.setData(newGoodsListBean);
			}

			@Override
			public void onError(Throwable e) {
				Print.d("qqq","xinpin"+e.toString());
			}

			@Override
			public void onComplete() {

			}
		});

		//人气分类
		new RequestFactory(mContext).getPopularClassicList(new BaseObserver<List<PopularGoodsListBean>>() {
			@Override
			protected void onSuccess(BaseEntity<List<PopularGoodsListBean>> t) throws Exception {

				Print.d("qqq","popularlistSuccess");
				ArrayList<PopularGoodsListBean.HomeThemeGoodsBean> popularGoods = new ArrayList<>();
				ArrayList<PopularGoodsListBean.HomeThemeGoodsBean> classicGoods = new ArrayList<>();
				// Each group with type 1 fills the popular header; every other type fills the
				// classic header. If a type appears more than once, the last group wins.
				if (t.getData() != null && t.getData().size() > 0) {
					for (int i = 0; i < t.getData().size(); i++) {
						if (t.getData().get(i).type == 1) {
							popularGoods = t.getData().get(i).homeThemeGoods;
							mPopularCategoryProvideView.setData(popularGoods);
						} else {
							classicGoods = t.getData().get(i).homeThemeGoods;
							mClassicCategoryProvideView.setData(classicGoods);
						}
					}
				} else {
					mIndexAdapter.removeHeaderView(mPopularCategoryProvideView);
					mIndexAdapter.removeHeaderView(mClassicCategoryProvideView);
				}
				// A header is removed when its group is absent, null or empty. Example: a response
				// with only a type-1 group leaves classicGoods as the empty starting list, so the
				// classic header is removed.
				if (popularGoods == null || popularGoods.size() <= 0) {
					mIndexAdapter.removeHeaderView(mPopularCategoryProvideView);
				}
				if (classicGoods == null || classicGoods.size() <= 0) {
					mIndexAdapter.removeHeaderView(mClassicCategoryProvideView);
				}
			}
			@Override
			protected void onFailure(ApiException exception) throws Exception {
				Print.d("qqq","popularlistError"+exception);
			}
		});

		//获取二级分类
		new RequestFactory(mContext).getLowerCategoryNames(new BaseObserver<List<LowerCategoryListBean>>() {
			@Override
			protected void onSuccess(BaseEntity<List<LowerCategoryListBean>> t) throws Exception {
				Print.d("qqq",t.getMsg());

				// Old tabs are cleared first so a refresh does not append duplicates.
				mTabProvideView.clearTab();
				List<LowerCategoryListBean> lowerCategoryListBeans =  new ArrayList<>();
				for (int i = 0;i<t.getData().size();i++){

					LowerCategoryListBean categoryListBean =  new LowerCategoryListBean();
					// A category named exactly "双十一" is kept out of the tabs; its id is saved in
					// SPUtils under "doubleId" instead.
					if (!t.getData().get(i).categoryName.equals("双十一")){
						categoryListBean.categoryName = t.getData().get(i).categoryName;
						categoryListBean.categoryId = t.getData().get(i).categoryId;
						categoryListBean.id = t.getData().get(i).id;
						lowerCategoryListBeans.add(categoryListBean);
					}else {
						SPUtils.getInstance().put("doubleId",t.getData().get(i).id);
					}

				}
				Log.e("==listsizetttt",""+t.getData().size());
				Log.e("==listsize",""+lowerCategoryListBeans.size());

				mTabProvideView.setTabData(lowerCategoryListBeans,loadMoreOrRefresh);
				// When no tab remains after the filter above, only the refresh is finished;
				// otherwise the first tab's goods are loaded as a fresh page 1.
				if (lowerCategoryListBeans.isEmpty()) {
					mSrl.finishRefresh();
					return;
				}
				// With mode 0, the first remaining tab's goods replace the grid's data as page 1.
				// That request also ends the pull-to-refresh animation.
				requestLowerList(lowerCategoryListBeans.get(0).id,0);
			}

			@Override
			protected void onFailure(ApiException exception) throws Exception {
				Print.d("qqq","lower"+exception.toString());
			}
		});

		//品牌专区
		new RequestFactory(mContext).getBrandList(new BaseObserver<List<BrandZoneBean>>() {
			@Override
			protected void onSuccess(BaseEntity<List<BrandZoneBean>> t) throws Exception {
				Log.e("==indexFragmentPl",""+t.getData().toString());
				brandZoneView.setData((ArrayList<BrandZoneBean>) t.getData());

			}

			@Override
			protected void onFailure(ApiException exception) throws Exception {
				Log.e("==indexFragmentE",exception.toString());

			}
		});
	}

	/**
	 * Loads one page of goods for a category. Mode 0 always requests page 1 and replaces the
	 * adapter data. Mode 1 requests mCurrentPage and appends. The parameter shadows the field of
	 * the same name, so the inner callbacks see the value passed in.
	 */
	private void requestLowerList(long categoryId, int loadMoreOrRefresh) {
		//获取二级分类列表商品
		mNavCategoryRequest.categoryId = categoryId;
		if (loadMoreOrRefresh == 0) {
			mNavCategoryRequest.pageNum = 1;
		} else {
			mNavCategoryRequest.pageNum = mCurrentPage;
		}
		mNavCategoryRequest.numPerPage = 10;
		// Captures the page this call was made for, so a failure can tell whether mCurrentPage has
		// changed since.
		final int requestedPage = mCurrentPage;
		new RequestFactory(mContext).getLowerCategoryList(mNavCategoryRequest, new Observer<NavCategoryListBean>() {
			@Override
			public void onSubscribe(Disposable d) {
			}

			@Override
			public void onNext(NavCategoryListBean navCategoryListBean) {

				Print.d("qqq",""+navCategoryListBean.status);
				NavCategoryListBean.PageBean page = navCategoryListBean.page;
				// A response without page info changes neither the data nor mTotalPage.
				if (page != null) {
					mTotalPage = page.totalPage;
					if (loadMoreOrRefresh == 0) {
						mIndexAdapter.setNewData(navCategoryListBean.data);
					} else {
						mIndexAdapter.addData(navCategoryListBean.data);
					}
				}
			}

			@Override
			public void onError(Throwable e) {
				Print.d("qqq", e.toString()+"分类出错");
				mSrl.finishRefresh();
				// A failed load-more undoes the increment so the same page is retried. Example: a
				// load from page 2 sets mCurrentPage to 3; on failure it is still 3 and goes back
				// to 2, and the next load-more asks for 3 again. If a tab change has already reset
				// it, it is left alone.
				if (loadMoreOrRefresh != 0 && mCurrentPage == requestedPage) {
					mCurrentPage = requestedPage - 1;
				}
				mIndexAdapter.loadMoreComplete();
			}

			@Override
			public void onComplete() {
				// Both the load-more footer and the refresh header are closed here, because the
				// same request serves refresh, tab change and load-more.
				mIndexAdapter.loadMoreComplete();
				mSrl.finishRefresh();
			}
		});
	}

	@Override
	public void addListener()
	{
		mTabProvideView.setTabChangeListener(this);
		mIndexAdapter.setOnItemClickListener(this);

		ivSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIManager.getInstance().entrySearchActivity(getActivity());
			}
		});

		//下拉刷新
		mSrl.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				// Marks the refresh as mode 0 before reloading every section; the tab view is then
				// told to reselect its tab.
				loadMoreOrRefresh = 0;
				requestData();
				mTabProvideView.setTabSelect();
			}
		});
		//客服
		ivCustomerService.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				initIM();
			}
		});

		//监听滚动位置
		mRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
			{
				super.onScrollStateChanged(recyclerView, newState);
				//标题栏当前高度
				int titleHeight = mClTitle.getHeight();

				int[] location = new int[2];
				mTabProvideView.getLocationOnScreen(location);
				int yLocation = location[1];
				// The button shows once the tab strip's top on screen is higher than the title
				// bar's height, meaning it has scrolled up under the title.
				if (yLocation < titleHeight)
				{
					mIvBackTop.setVisibility(View.VISIBLE);
				}else {
					mIvBackTop.setVisibility(View.GONE);
				}
			}
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
			{
				super.onScrolled(recyclerView, dx, dy);

			}

		});

		mIvBackTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mIvBackTop.setVisibility(View.GONE);
				// Smooth-scrolls to adapter position 0, the first header, and hides the button at
				// once rather than waiting for the next scroll state change.
				LinearSmoothScroller s2 = new TopSmoothScroller(getActivity());
				s2.setTargetPosition(0);
				mLayoutManager.startSmoothScroll(s2);
			}
		});

	}


	/**
	 * Opens customer-service chat. The nickname is the username plus a suffix from userType; for
	 * example, type 1 gives the username followed by "(铂金)", and any other value adds nothing. An
	 * empty user id sends the user to login instead.
	 */
	private void initIM() {
		KfStartHelper kfStartHelper = new KfStartHelper(getActivity());

		String userId = UserInfoManager.instance().getUserId();
		String userNick = "";
		String  type = "";
		switch (UserInfoManager.instance().getUserInfo().userType)
		{
			case  0:
				type = "(白金)";
				break;
			case  1:
				type = "(铂金)";
				break;
			case 2:
				type = "(联盟商)";
				break;
			case 3:
				type = "(运营中心)";
				break;
		}
		userNick = UserInfoManager.instance().getUsername()+type;
		if(TextUtils.isEmpty(userId)||TextUtils.isEmpty(userNick)){
			ToastUtil.showShort(mContext,"当前登陆状态异常，请重新登陆");
			UIManager.getInstance().entryLoginActivity(mContext);
			return;
		}

		kfStartHelper.initSdkChat
				("YOUR_KF_ACCESS_ID", userNick, userId);
			// After chat setup, the unread-count query runs only if the SDK reports it is
			// initialised; otherwise a short toast is shown.
			boolean isInitForUnread = MoorUtils.isInitForUnread(getActivity());
			if(! isInitForUnread){
				Toast.makeText(mContext,"还没初始化",Toast.LENGTH_SHORT).show();
			}else {
				IMChatManager.getInstance().getMsgUnReadCountFromService(new IMChatManager.HttpUnReadListen() {
					@Override
					public void getUnRead(int acount) {
					}
				});
			}

	}

	@Override
	public void initImmersionBar()
	{
		// Dark status-bar icons need API 23 (M) or later. Older devices get a black status bar and
		// fit the system windows instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			ImmersionBar.with(this)
					.statusBarDarkFont(true, 0.2f)
					.init();
		}else {
			ImmersionBar.with(this)
					.fitsSystemWindows(true)
					.statusBarColor(R.color.common_black_000000)
					.init();
		}

	}

	/**
	 * Debounce flag shared by onClick and the runnable posted in restoreClickableState.
	 */
	private boolean clicked;

	@Override
	public void onClick(View view)
	{

		// Clicks arriving within one second of an accepted click are dropped.
		if (clicked) return;//快速点击处理

		clicked = true;

		restoreClickableState(view);

		view.getId();
	}

	/**
	 * 一秒后恢复点击状态
	 * 快速点击处理
	 *
	 * @param v
	 */
	private void restoreClickableState(View v)
	{
		// The reset is posted on the clicked view, so it runs on the main thread after 1000 ms.
		v.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				clicked = false;
			}
		}, 1000);
	}

	@Override
	public void tabChange(long tabId)
	{

		// Switching tabs starts again at page 1 in replace mode. mTabId is saved so later
		// load-more calls ask for this tab.
		mCurrentPage = 1;
		loadMoreOrRefresh = 0;
		requestLowerList(tabId, 0);
		mTabId = tabId;
	}

	private void viewsGone() {
		// Hides five header views; the brand zone and the tab strip stay visible.
		mBannerProviderView.setVisibility(View.GONE);
		mNavProvideView.setVisibility(View.GONE);
		mNewGoodsProvideView.setVisibility(View.GONE);
		mClassicCategoryProvideView.setVisibility(View.GONE);
		mPopularCategoryProvideView.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// The position indexes the adapter's goods data. The cast requires the host activity to be
		// MainActivity.
		long id = mIndexAdapter.getData().get(position).id;
		UIManager.getInstance().entryGoodsDetailActivity((MainActivity) mContext,id);
	}

	@Override
	public void onLoadMoreRequested() {
		loadMoreOrRefresh = 1;
		// Pages advance only while below the reported total. Example: with mTotalPage 3, pages 2
		// and 3 are fetched, then the next request ends load-more.
		if (mCurrentPage < mTotalPage) {
			mCurrentPage++;
			requestLowerList(mTabId, 1);
		} else {
			mIndexAdapter.loadMoreEnd();
		}
	}

	/**
	 * Reacts to two broadcast actions: one opens DoubleElevenActivity, the other opens the
	 * "requestMessage" extra as a URI in a viewing app. If that fails, the user is asked to set a
	 * default browser.
	 */
	public class myReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String requestMessage = intent.getStringExtra("requestMessage");
			if ("com.fenvelio.double.11".equals(action)) {
				Intent intent1 = new Intent(getActivity(), DoubleElevenActivity.class);
				startActivity(intent1);
			}else if("com.fenvelio.double.web".equals(action)){
				try {
					Intent intent2 = new Intent();
					intent2.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(requestMessage);
					intent2.setData(content_url);
					mContext.startActivity(intent2);
				} catch (Exception e) {
					Toast.makeText(mContext,"请设置默认浏览器",Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	private void registerPushReceiver() {
		// The null check prevents registering twice. Because the receiver is registered as not
		// exported, broadcasts from other apps are not delivered to it.
		if (receiver == null) {
			receiver = new myReceiver();
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction("com.fenvelio.double.11");
			mFilter.addAction("com.fenvelio.double.web");
			ContextCompat.registerReceiver(getActivity(), receiver, mFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
		}
	}

	private void unregisterPushReceiver() {
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
	}
	public myReceiver receiver;

	/**
	 * Returns true when endTime lies before a fixed reference time by at least one whole minute.
	 * Example: 90 minutes before gives day 0 and hour 1, so true; 30 seconds before makes day,
	 * hour and min all 0, so false. Any parse failure also returns false.
	 */
	private boolean getTimeDay(String endTime) {
		try {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date();
			Date endTimeDete = df.parse(endTime);
			Date startTime = df.parse("2019-11-11 23:59:59");

			long l = startTime.getTime() - endTimeDete.getTime();
			long day = l / (24 * 60 * 60 * 1000);
			if (day > 0){
				return true;
			}
			long hour = (l / (60 * 60 * 1000) - day * 24);
			if (hour > 0){
				return true;
			}
			long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
			if (min > 0){
				return true;
			}
			return false;
		}catch (Exception e){

		}
		return false;
	}
}
