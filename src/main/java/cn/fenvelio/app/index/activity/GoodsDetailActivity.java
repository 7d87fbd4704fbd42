/*
 * Shows one product's detail page and lets the user buy it, add it to the cart or contact customer
 * service. The page is a RecyclerView whose only content is a header view, GoodsDetailProvideView.
 * setData fetches the product by the "goods_id" extra and stores it in mDetailData, which the cart
 * and buy handlers need before they do anything. The cart badge count is kept in SPUtils under
 * "cart_num". It is read in initView, raised after a successful add-to-cart, and broadcast as an
 * EBCartQuantity event. This activity also receives that event in onEvent, which writes the new
 * count back to preferences. EventBus registration in initView is paired with unregistration in
 * onDestroy.
 */
package cn.fenvelio.app.index.activity;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.cart.bean.DetailFillOrderRequestBean;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.util.Print;
import cn.fenvelio.app.commonbusiness.base.util.SPUtils;
import cn.fenvelio.app.commonbusiness.base.util.ShareUtil;
import cn.fenvelio.app.commonbusiness.base.util.ToastUtil;
import cn.fenvelio.app.commonbusiness.base.util.UserInfoManager;
import cn.fenvelio.app.commonbusiness.data.bean.EBCartQuantity;
import cn.fenvelio.app.commonbusiness.data.bean.app.GoodsDetailBean;
import cn.fenvelio.app.commonbusiness.network.http.base.BaseObserver;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;
import cn.fenvelio.app.index.adapter.GoodsDetailAdapter;
import cn.fenvelio.app.index.bean.AddToCartRequestBean;
import cn.fenvelio.app.index.view.GoodsDetailProvideView;
import cn.fenvelio.app.index.view.OpenVipDialog;
import cn.fenvelio.app.nio.api.RequestFactory;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.m7.imkfsdk.KfStartHelper;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.utils.MoorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {


    private RecyclerView mRv;
    public static final String GOOD_ID = "goods_id";
    private Context mContext;
    private ImageView mIvPhone;
    private TextView mTvAddCart;
    private TextView mTvBuy;
    private GoodsDetailProvideView mGoodsDetailView;
    private ProgressBar mPb;
    private ImageView mIvReturn;
    private ImageView mIvShare;
    private TextView mTvCartNum;
    private ImageView mIvCart;
    private OpenVipDialog openVipDialog;

    private long mGoodsId;
    private ConstraintLayout mClBuy;
    /**
     * Request codes passed to showSpecSelectDialog, which compares against the literals 1 and 2
     * rather than these fields, so the values must stay in step with it.
     */
    private int BUY = 2;
    private int ADD_CART = 1;
    private ImageView mIvBackTop;
    private LinearLayoutManager linearLayoutManager;
    private GoodsDetailBean mDetailData;
    /**
     * Time of the last accepted customer-service click, used by doubleClick; it starts at 0, so
     * the first click is always accepted.
     */
    private long lastTime;
    private String doubleActivity;


    @Override
    public int getLayout() {
        return R.layout.activity_goods_detail;
    }

    @Override
    public void initView() {
        mContext = this;
        mPb = findViewById(R.id.pb);
        mIvReturn = findViewById(R.id.iv_return);
        mIvShare = findViewById(R.id.iv_share);
        mRv = findViewById(R.id.rv);
        mRv.setVisibility(View.INVISIBLE);
        mIvPhone = findViewById(R.id.iv_phone);
        mTvAddCart = findViewById(R.id.tv_add_cart);
        mTvBuy = findViewById(R.id.tv_buy);
        mClBuy = findViewById(R.id.cl_buy);
        mIvCart = findViewById(R.id.iv_cart);
        mTvCartNum = findViewById(R.id.tv_cart_num);
        mIvBackTop = findViewById(R.id.iv_back_top);

        // Restores the badge from the last stored count so it shows before any network call; zero
        // or negative hides it.
        int cartNum = SPUtils.getInstance().getInt("cart_num");
        if (cartNum <= 0) {
            mTvCartNum.setVisibility(View.GONE);
        } else {
            mTvCartNum.setVisibility(View.VISIBLE);
            mTvCartNum.setText("" + cartNum);
        }

        // Falls back to 0 when the extra is missing, and that 0 is then sent as the product id in
        // setData.
        mGoodsId = getIntent().getLongExtra(GOOD_ID, 0);

        initRecycleview();

        initOpenVipDialog();
        //注册eventbus
        EventBus.getDefault().register(this);

        //是否是双11活动商品
        doubleActivity = getIntent().getStringExtra("doubleActivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initOpenVipDialog() {
        openVipDialog = new OpenVipDialog(mContext);
    }

    private void initRecycleview() {
        linearLayoutManager = new LinearLayoutManager(mContext);
        mRv.setLayoutManager(linearLayoutManager);
        GoodsDetailAdapter goodsDetailAdapter = new GoodsDetailAdapter(R.layout.item_goods_detail);
        mRv.setAdapter(goodsDetailAdapter);
        ArrayList<String> strings = new ArrayList<>();
        // The adapter gets an empty list, so the page's whole content comes from the header view
        // added below.
        goodsDetailAdapter.setNewData(strings);
        mGoodsDetailView = new GoodsDetailProvideView(mContext);
        goodsDetailAdapter.addHeaderView(mGoodsDetailView);
    }

    @Override
    public void setData() {

        Map<String, Long> map = new HashMap<>();
        map.put("id", mGoodsId);
        new RequestFactory(mContext)
                .getGoodsDetail(map, new BaseObserver<GoodsDetailBean>() {
                    @Override
                    protected void onSuccess(BaseEntity<GoodsDetailBean> t) throws Exception {
                        GoodsDetailBean data = t.getData();
                        if (data != null) {
                            mDetailData = data;
                            mGoodsDetailView.setData(data);
                            // Only fields are set on success, and the buy button is greyed out and
                            // disabled when the spec inventory is exactly 0; the page is left
                            // unchanged on failure apart from a log line or a toast.
                            if (t.getData().mallGoodsSpec.inventory == 0) {
                                mTvBuy.setEnabled(false);
                                mTvBuy.setText("已售罄");
                                mTvBuy.setBackground(getResources().getDrawable(R.color.grey));
                            }
                        }
                    }

                    @Override
                    protected void onFailure(ApiException exception) throws Exception {
                        Print.d("qqq", "fail" + exception);
                    }

                    @Override
                    protected void onCodeError(BaseEntity<GoodsDetailBean> t) throws Exception {
                        super.onCodeError(t);
                        ToastUtil.showShort(mContext, t.getMsg());
                    }
                });
    }

    @Override
    public void addListener() {
        mIvPhone.setOnClickListener(this);
        mIvCart.setOnClickListener(this);
        mTvAddCart.setOnClickListener(this);
        mTvBuy.setOnClickListener(this);
        mIvReturn.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        mIvBackTop.setOnClickListener(this);
        // The back-to-top button is updated only when the scroll state changes, such as when a
        // fling settles, not on every scrolled pixel.
        mRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int[] ints = new int[2];
                WebView wb = mGoodsDetailView.findViewById(R.id.wb);
                wb.getLocationOnScreen(ints);
                int xLocation = ints[0];
                int yLocation = ints[1];
                // A negative screen y means the top of the header's WebView has scrolled above the
                // screen, so the button is shown; for example y = -350 shows it and y = 120 hides
                // it.
                if (yLocation < 0) {
                    mIvBackTop.setVisibility(View.VISIBLE);
                } else {
                    mIvBackTop.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //状态栏字体设置为深色，SYSTEM_UI_FLAG_LIGHT_STATUS_BAR 为模式，默认黑色,需要6.0版本以上
            ImmersionBar.with(this).statusBarColor(R.color.transparent)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(false)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.common_black_000000)
                    .init();
        }
    }

    /**
     * 初始化IM
     */
    private void initIM() {
        KfStartHelper kfStartHelper = new KfStartHelper(this);
        String userId = UserInfoManager.instance().getUserId();
        String type = "";
        // Appends a tier label to the display name; any userType other than 0 to 3 leaves the name
        // without a label.
        switch (UserInfoManager.instance().getUserInfo().userType) {
            case 0:
                type = "(白金)";
                break;
            case 1:
                type = "(铂金)";
                break;
            case 2:
                type = "(联盟商)";
                break;
            case 3:
                type = "(运营中心)";
                break;

        }
        String username = UserInfoManager.instance().getUsername() + type;
        // A user id is required to start the chat SDK; without one the user is sent to the login
        // screen, and the same happens if the labelled name is empty.
        if (!TextUtils.isEmpty(userId)) {
            //初始化必要参数
            if (TextUtils.isEmpty(username)) {
                ToastUtil.showShort(mContext, "当前登陆状态异常，请重新登陆");
                UIManager.getInstance().entryLoginActivity(mContext);
                return;
            }
            kfStartHelper.initSdkChat("YOUR_IM_APP_ID", username, userId);
            //获取未读消息
            if (MoorUtils.isInitForUnread(this)) {
                IMChatManager.getInstance().getMsgUnReadCountFromService(new IMChatManager.HttpUnReadListen() {
                    @Override
                    public void getUnRead(int acount) {


                    }
                });
            } else {
                //显示的时候SDK未被初始化
                Toast.makeText(this, "还没初始化", Toast.LENGTH_SHORT).show();
            }
        } else {
            ToastUtil.showShort(mContext, "当前登陆状态异常，请重新登陆");
            UIManager.getInstance().entryLoginActivity(mContext);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_top:
                mIvBackTop.setVisibility(View.GONE);
                // Jumps straight to the header at position 0 with no offset, and hides the button
                // because no scroll-state change fires to do it.
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
                break;
            case R.id.iv_cart:
                // A user type of -1 is sent to the introduction screen instead of the cart; the
                // add-to-cart and buy cases use the same check.
                if (UserInfoManager.instance().getUserInfo().getUserType() == -1) {
                    UIManager.getInstance().entryIntroductionActivity(getActivity());
                } else {
                    UIManager.getInstance().entryCartAcitivity(this);
                }
                break;
            case R.id.iv_phone:
                // The chat is started only when doubleClick reports the tap as not a repeat.
                if (!doubleClick()) {
                    initIM();
                }
                break;
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_share:
                ShareUtil.shareGoods(this, "礼掌柜有礼"
                        , ""
                        , "http://www.163.com"
                        , "http://img4.imgtn.bdimg.com/it/u=2153937626,1074119156&fm=26&gp=0.jpg");
                break;
            case R.id.tv_add_cart:
                if (UserInfoManager.instance().getUserInfo().getUserType() == -1) {
                    UIManager.getInstance().entryIntroductionActivity(getActivity());
                } else {
                    // Nothing happens until setData has delivered the product, because the request
                    // methods read mDetailData.
                    if (mDetailData == null) return;
                    // When the product has label 1 and the user type is 0, the open-VIP dialog is
                    // shown instead of the spec selection.
                    if (mDetailData.label == 1) {
                        if (UserInfoManager.instance().getUserType() == 0) {
                            openVipDialog.show();
                        } else {
                            showSpecSelectDialog(ADD_CART);
                        }
                    } else {
                        showSpecSelectDialog(ADD_CART);
                    }
                }
                break;
            case R.id.tv_buy:
                if (UserInfoManager.instance().getUserInfo().getUserType() == -1) {
                    UIManager.getInstance().entryIntroductionActivity(getActivity());
                } else {

                    if (mDetailData == null) return;

                    if (doubleActivity != null) {
                        if ("1".endsWith(doubleActivity)) {
                            if (UserInfoManager.instance().getUserType() == 0) {
                                // For a type-0 user in this case, a quantity above stockpile is
                                // refused here. buyNowRequest refuses a quantity below stockpile,
                                // so on that path only exactly stockpile gets through.
                                if (mGoodsDetailView.getWantQuantity() > mDetailData.stockpile) {
                                    ToastUtil.showLong(mContext, "双11活动期间，白金用户只能购买起订量");
                                    return;
                                }
                            }
                        }
                    }

                    if (mDetailData.label == 1) {
                        if (UserInfoManager.instance().getUserType() == 0) {
                            openVipDialog.show();
                        } else {
                            showSpecSelectDialog(BUY);
                        }
                    } else {
                        showSpecSelectDialog(BUY);
                    }
                }
                break;


        }
    }


    /**
     * When the header view has a spec dialog, it is shown. Otherwise the request is sent at once,
     * using the product id as the spec id and 0 as the distribution id.
     */
    private void showSpecSelectDialog(int addCartOrBuy) {
        BottomSheetDialog specSelectDialog = mGoodsDetailView.getSpecSelectDialog();
        if (specSelectDialog != null) {
            specSelectDialog.show();
        } else {
            if (addCartOrBuy == 1) {//加入购物车
                addCardRequest(mDetailData.id, 0);
            } else if (addCartOrBuy == 2) {//立即购买
                buyNowRequest(mDetailData.id, 0);
            }
        }
    }

    /**
     * Runs on the main thread because it touches views, including for events posted by this
     * activity itself from setCartSmallRedDotNum.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EBCartQuantity ebCartQuantity) {
        // A zero or negative count hides the badge and is stored as 0, so initView hides it again
        // on the next launch.
        if (ebCartQuantity.getCartQuantity() <= 0) {
            mTvCartNum.setVisibility(View.GONE);
            SPUtils.getInstance().put("cart_num", 0);
        } else {
            mTvCartNum.setVisibility(View.VISIBLE);
            mTvCartNum.setText(ebCartQuantity.getCartQuantity() + "");
            SPUtils.getInstance().put("cart_num", ebCartQuantity.getCartQuantity());
        }
    }

    /**
     * Swaps the loading indicator for the list that initView left invisible.
     */
    public void progressBarDissmiss() {
        mPb.setVisibility(View.GONE);
        mRv.setVisibility(View.VISIBLE);

    }

    /**
     * 立即购买
     */
    public void buyNowRequest(long specId, long distributionId) {
        DetailFillOrderRequestBean addToCartRequestBean = new DetailFillOrderRequestBean();
        addToCartRequestBean.num = mGoodsDetailView.getWantQuantity();
        addToCartRequestBean.specId = specId;
        addToCartRequestBean.distributionId = distributionId;
        if (UserInfoManager.instance().isLogin()) {
            // Stockpile is the minimum order quantity: with a stockpile of 10, a quantity of 8
            // shows the minimum toast and a quantity of 10 opens the fill-order screen.
            if (addToCartRequestBean.num >= mDetailData.stockpile) {
                UIManager.getInstance().entryFillOrderFromDetial(this, addToCartRequestBean);
            } else {
                ToastUtil.showLong(mContext, "该商品起售量为：" + mDetailData.stockpile);
            }
        } else {
            ToastUtil.showLong(mContext, "请先登陆");
            UIManager.getInstance().entryLoginActivity(mContext);
        }

    }


    /**
     * 添加购物车
     */
    public void addCardRequest(long specId, long distributionId) {
        AddToCartRequestBean addToCartRequestBean = new AddToCartRequestBean();
        addToCartRequestBean.goodsSpecId = specId;
        addToCartRequestBean.distributionId = distributionId;
        addToCartRequestBean.quantity = mGoodsDetailView.getWantQuantity();

        // The same minimum check as buyNowRequest, done before any network call; login is not
        // checked here, and the server's status 2 reply leads to the login screen instead.
        if (addToCartRequestBean.quantity >= mDetailData.stockpile) {
            new RequestFactory(mContext)
                    .addToCartRequest(addToCartRequestBean, new BaseObserver() {
                        @Override
                        protected void onSuccess(BaseEntity t) throws Exception {
                            // Only status 1 raises the badge; other successful replies leave it
                            // unchanged.
                            if (t.getStatus() == 1) {//数据服务器添加成功
                                setCartSmallRedDotNum();
                            }
                        }

                        @Override
                        protected void onFailure(ApiException exception) throws Exception {
                        }

                        @Override
                        protected void onCodeError(BaseEntity t) throws Exception {
                            super.onCodeError(t);
                            if (t.getStatus() == 2) {
                                ToastUtil.showLong(mContext, "请先登陆");
                                UIManager.getInstance().entryLoginActivity(mContext);
                            }
                        }
                    });
        } else {
            ToastUtil.showLong(mContext, "该商品起售量为：" + mDetailData.stockpile);
        }
    }

    /**
     * 设置购物车小红点数量
     */
    private void setCartSmallRedDotNum() {
        //修改购物车小红点数量
        int cartNum = SPUtils.getInstance().getInt("cart_num");
        int trueResultNum;
        // A stored -1 is treated as no count, so the badge shows only the quantity just added.
        // Otherwise it adds to the stored count, for example 3 stored plus 2 added shows 5.
        if (cartNum == -1) {
            trueResultNum = mGoodsDetailView.getWantQuantity();
        } else {
            trueResultNum = cartNum + mGoodsDetailView.getWantQuantity();
        }
        mTvCartNum.setVisibility(View.VISIBLE);
        mTvCartNum.setText(trueResultNum + "");
        EBCartQuantity ebCartQuantity = new EBCartQuantity();
        ebCartQuantity.setCartQuantity(trueResultNum);
        // The event reaches onEvent here as well, which is what saves the new total to
        // preferences.
        EventBus.getDefault().post(ebCartQuantity);
    }

    /**
     * 判断按钮双击
     */
    public boolean doubleClick() {
        // A tap within 200 ms of the last accepted one counts as a repeat and does not move
        // lastTime. For example, with lastTime at 1000, a tap at 1150 is a repeat and a tap at
        // 1250 is accepted and becomes the new lastTime.
        if (System.currentTimeMillis() - lastTime < 200) {
            return true;
        }
        lastTime = System.currentTimeMillis();
        return false;
    }

}
