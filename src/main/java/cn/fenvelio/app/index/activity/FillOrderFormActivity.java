/*
 * Shows a checkout screen that fetches a priced order preview, either for cart items or for one
 * product bought directly, lists the returned items under an address header and shows their total.
 * The Intent extras read in initView decide which preview request requestData sends. The response
 * is kept in mContentData, which the address-picker result, the total calculation and the pay
 * button all read. When the preview has no address, the address screen opens with request code
 * 1000 and the picked id is written back into mContentData. Paying builds a create-order request
 * from mContentData, posts the remaining cart count through EventBus and opens the confirm screen.
 */
package cn.fenvelio.app.index.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.cart.bean.CreateOrderRequestBean;
import cn.fenvelio.app.cart.bean.CreateOrderResultBean;
import cn.fenvelio.app.cart.bean.DetailFillOrderRequestBean;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.util.NumberUtils;
import cn.fenvelio.app.commonbusiness.base.util.Print;
import cn.fenvelio.app.commonbusiness.base.util.RatioManager;
import cn.fenvelio.app.commonbusiness.base.util.SPUtils;
import cn.fenvelio.app.commonbusiness.base.util.ToastUtil;
import cn.fenvelio.app.commonbusiness.base.util.UserInfoManager;
import cn.fenvelio.app.commonbusiness.base.view.DINTextView;
import cn.fenvelio.app.commonbusiness.data.bean.EBCartQuantity;
import cn.fenvelio.app.commonbusiness.data.bean.ShippingAddress;
import cn.fenvelio.app.commonbusiness.network.http.base.BaseObserver;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;
import cn.fenvelio.app.index.adapter.FillOrderFormAdapter;
import cn.fenvelio.app.index.bean.CartFillOrderRequestBean;
import cn.fenvelio.app.index.bean.DetailNowPayBean;
import cn.fenvelio.app.index.view.HeadAddressProvideView;
import cn.fenvelio.app.nio.api.RequestFactory;

import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FillOrderFormActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys under which callers pass a serializable preview request; requestData
     * checks the cart key first, so the cart request wins if both extras are present.
     */
    public static final String DETAIL_BUY_NOW = "detail_buy_now";
    public static final String CART_BUY_NOW = "buy_now_from_cart";
    private Context mContext;
    private ImageView mIvBack;
    private RecyclerView mRv;
    private DINTextView mDtvMoney;
    private TextView mTvPay;
    private HeadAddressProvideView mHeadAddressProvideView;
    private FillOrderFormAdapter mFillOrderFormAdapter;
    private DetailFillOrderRequestBean mCreateOrderRquestBean;//商品详情立即订单信息请求类
    private CartFillOrderRequestBean mCartIdRequestBean;//购物车订单信息请求类
    private DetailNowPayBean mContentData;//订单请求返回数据
    private TextView mTvCalculate;
    /**
     * Grown in calulateTotalPrice and subtracted from the stored cart count after an order is
     * created.
     */
    private int totalQuantity;//商品总数量

    @Override
    public int getLayout() {
        return R.layout.activity_tianxiedingdan;
    }

    @Override
    public void initView() {
        mContext = this;
        mIvBack = findViewById(R.id.iv_back);
        mRv = findViewById(R.id.rv);
        mDtvMoney = findViewById(R.id.dtv_money);
        mTvPay = findViewById(R.id.tv_pay);
        mTvCalculate = findViewById(R.id.tv_pay_result);
        //获取传递的数据
        Intent intent = getIntent();
        //购物车立即购买
        mCartIdRequestBean = (CartFillOrderRequestBean) intent.getSerializableExtra(CART_BUY_NOW);
        // Either extra may be absent and so null; requestData uses the cart bean when it is
        // non-null and otherwise sends the detail bean.
        mCreateOrderRquestBean = (DetailFillOrderRequestBean) intent.getSerializableExtra(DETAIL_BUY_NOW);
        initRecycleView();
    }

    /**
     * 添加地址View
     */
    private void addAddressView() {
        mHeadAddressProvideView = new HeadAddressProvideView(mContext);
        // The address view becomes the adapter's header, so it scrolls above the item rows and is
        // the view that later callbacks fill.
        mFillOrderFormAdapter.addHeaderView(mHeadAddressProvideView);
    }

    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRv.setLayoutManager(linearLayoutManager);
        mFillOrderFormAdapter = new FillOrderFormAdapter(R.layout.item_fill_order_04_02_01);
        mRv.setAdapter(mFillOrderFormAdapter);
        mFillOrderFormAdapter.bindToRecyclerView(mRv);

        // Must follow adapter creation, because addAddressView calls addHeaderView on
        // mFillOrderFormAdapter.
        addAddressView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 matches the one passed to entryShippingAddressActivity in
        // fillOrderContent; cancelled results and other codes are ignored.
        if (resultCode==Activity.RESULT_OK&&requestCode==1000){
            ShippingAddress pickAddress = (ShippingAddress) data.getSerializableExtra("address");
            // The picked address goes in the second argument, while fillOrderContent passes the
            // server's address in the first.
            mHeadAddressProvideView.setData(null,pickAddress);
            Print.d("qqq",pickAddress.id);
            // Only the id is copied into mContentData, creating an empty address bean when needed,
            // so the pay click's null-address check passes and getCreateRequestData sends the
            // picked id. If the preview has not arrived yet, the pick is only shown.
            // Long.parseLong throws NumberFormatException on a non-numeric id.
            if (mContentData!=null){
                if (mContentData.mallAddress==null) mContentData.mallAddress=new DetailNowPayBean.MallAddressBean();
                mContentData.mallAddress.id=Long.parseLong(pickAddress.id);
            }
        }
    }

    @Override
    public void setData() {
        requestData();
    }

    /**
     * 请求数据
     */
    private void requestData() {
        // Both branches hand the response to fillOrderContent; their onFailure bodies are empty,
        // so on failure mContentData stays null and a pay click does nothing.
        if (mCartIdRequestBean != null) {//购物车立即购买
            new RequestFactory(mContext).cartPrePay(mCartIdRequestBean, new BaseObserver<DetailNowPayBean>() {
                @Override
                protected void onSuccess( BaseEntity<DetailNowPayBean> t) throws Exception {
                    fillOrderContent(t);
                }

                @Override
                protected void onFailure(ApiException exception) throws Exception {
                }
            });
        } else {
            new RequestFactory(mContext).detailBuyNow(mCreateOrderRquestBean, new BaseObserver<DetailNowPayBean>() {
                @Override
                protected void onSuccess( BaseEntity<DetailNowPayBean> t) throws Exception {
                    fillOrderContent(t);
                }

                @Override
                protected void onFailure(ApiException exception) throws Exception {
                }
            });
        }
    }

    private void fillOrderContent(BaseEntity<DetailNowPayBean> t) {
        // Status 1 counts as success; any other status only shows a toast.
        if (t.getStatus()==1){
            mContentData = t.getData();
            if (mContentData!=null){
                DetailNowPayBean.MallAddressBean mallAddress = mContentData.mallAddress;
                // A missing address sends the user to the address screen with request code 1000,
                // which onActivityResult handles. The item list below is still filled in either
                // case.
                if (mallAddress==null){
                    ToastUtil.showShort(mContext,"您尚未添加收货地址，已为您自动切换到添加地址页");
                    UIManager.getInstance().entryShippingAddressActivity(FillOrderFormActivity.this,1000);
                }else {
                    mHeadAddressProvideView.setData(mallAddress,null);
                }
            }

            // mallCarts is dereferenced without a null check, so the response must carry a list
            // whenever data is present. calulateTotalPrice reads the adapter's data, so it has to
            // run after setNewData.
            if (mContentData!=null&&mContentData.mallCarts.size()>0){
                mFillOrderFormAdapter.setCashRatio(RatioManager.instance().getCreditsToCashRatio());
                mFillOrderFormAdapter.setNewData(mContentData.mallCarts);
                calulateTotalPrice();
            }
        }else {
            ToastUtil.showShort(mContext,"请检查网络状态");
        }
    }



    /**
     * 计算订单总价格信息
     */
    private void calulateTotalPrice() {
        double dTotalPrice = 0.0;
        double dTotalPostage = 0.0;
        List<DetailNowPayBean.MallCartsBean> presents = mFillOrderFormAdapter.getData();
        // userType 0 is priced from platformPrice and any other value from marketPrice, both
        // scaled by the credits-to-cash ratio.
        int userType = UserInfoManager.instance().getUserInfo().userType;
        if (presents != null && presents.size() > 0) {
            for (int i = 0; i < presents.size(); i++) {
                DetailNowPayBean.MallCartsBean presentInfo = presents.get(i);
                double price = 0.0;
                double postage;
                if (userType == 0) {
                    price = presentInfo.platformPrice*RatioManager.instance().getCreditsToCashRatio();
                } else {
                    price = presentInfo.marketPrice*RatioManager.instance().getCreditsToCashRatio();
                }
                postage = presentInfo.postage;
                int quantity = presentInfo.num;
                // Postage is multiplied by quantity but not by the ratio. Example: platformPrice
                // 10, ratio 0.5, postage 2, num 3 gives price 5, line price 15, postage 6 and a
                // displayed sum of 21.
                dTotalPostage += quantity * postage;
                dTotalPrice += quantity * price;
                totalQuantity += quantity;
            }
        }
        // Goods and postage are added before formatting, so the label shows one combined figure.
        String calculatePrice = NumberUtils.numberFormatReleaseOne(dTotalPrice + dTotalPostage);
        mTvCalculate.setText("共" + (totalQuantity) + "件商品 合计金额：¥" + calculatePrice);
    }
    /**
     * 返回创建订单请求类
     */
    private CreateOrderRequestBean getCreateRequestData() {
        // bean.mallCarts is read before the null test, so callers must ensure mContentData is
        // non-null, as onClick does. mallAddress.id is also read unchecked, which the address
        // check in onClick covers.
        DetailNowPayBean bean = mContentData;
        List<DetailNowPayBean.MallCartsBean> mallCarts = bean.mallCarts;
        if (bean != null && mallCarts.size() > 0) {
            CreateOrderRequestBean createRequestData = new CreateOrderRequestBean();
            long addressId = mContentData.mallAddress.id;
            createRequestData.addressId = addressId;
            // Cart ids are sent only for cart purchases; a direct purchase leaves cartIds unset.
            if (mCartIdRequestBean != null) {
                ArrayList<Long> ids = mCartIdRequestBean.getIds();
                createRequestData.cartIds = ids;
            }
            ArrayList<CreateOrderRequestBean.PredictRequest> predictRequestsList = new ArrayList<>();
            // One PredictRequest per returned item carries its spec, distribution and quantity; no
            // prices are sent.
            for (int i = 0; i < mallCarts.size(); i++) {
                CreateOrderRequestBean.PredictRequest predictRequests = new CreateOrderRequestBean.PredictRequest();
                DetailNowPayBean.MallCartsBean mallCartsBean = mallCarts.get(i);
                long specID = mallCartsBean.specId;
                long distributionID = mallCartsBean.distributionId;
                predictRequests.distributionId = distributionID;
                predictRequests.specId = specID;
                predictRequests.num = mallCarts.get(i).num;
                predictRequestsList.add(predictRequests);
            }
            createRequestData.predictRequest = predictRequestsList;
            return createRequestData;
        }
        // Returned when there are no items; createOrderRequest then sends nothing.
        return null;
    }

    @Override
    public void addListener() {
        mIvBack.setOnClickListener(this);
        mTvPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_pay://支付

                // Clicks before the preview has loaded do nothing.
                if (mContentData!=null){
                    if (mContentData.mallAddress==null){
                        ToastUtil.showShort(mContext,"请选择收货地址");
                        break;
                    }
                    // Disabling the button before sending blocks repeat taps that could create
                    // duplicate orders; the failure and code-error callbacks turn it back on.
                    mTvPay.setClickable(false);
                    createOrderRequest(getCreateRequestData());
                }
                break;
        }
    }

    /*
     * 创建订单请求
     * */
    private void createOrderRequest(CreateOrderRequestBean createRequestData) {
        // A null request skips the network call entirely.
        if (createRequestData!=null){
        new RequestFactory(mContext).createOrder(createRequestData, new BaseObserver<CreateOrderResultBean>() {
            @Override
            protected void onSuccess( BaseEntity<CreateOrderResultBean> t) throws Exception {
                CreateOrderResultBean resultBean = t.getData();
                // A null payload on success is ignored: nothing is posted and the screen stays.
                if (resultBean != null) {
                    //通知剩余购物车数量
                    int cartNum = SPUtils.getInstance().getInt("cart_num");
                    // Example: a stored cart_num of 5 and totalQuantity of 3 posts 2 to EventBus
                    // subscribers, after which the confirm screen opens with the created order.
                    int remainCartNum = cartNum - totalQuantity;
                    EBCartQuantity ebCartQuantity = new EBCartQuantity();
                    ebCartQuantity.setCartQuantity(remainCartNum);
                    EventBus.getDefault().post(ebCartQuantity);
                    UIManager.getInstance().entryConfirmBuyActivity(FillOrderFormActivity.this, resultBean);
                }
            }

            @Override
            protected void onFailure(ApiException exception) throws Exception {
                Print.d("qqq","creatOrderfail"+exception.toString());
                mTvPay.setClickable(true);
            }

            @Override
            protected void onCodeError(BaseEntity<CreateOrderResultBean> t) throws Exception {
                // A server-side error code shows the server's message for longer and re-enables
                // paying so the user can retry.
                super.onCodeError(t);
                ToastUtil.showLong(mContext,t.getMsg());
                mTvPay.setClickable(true);
            }
        });
        }
    }

    @Override
    protected void initImmersionBar(){
        // Dark status-bar icons need API 23, so only newer versions get dark icons on the primary
        // color; older ones get a black bar.
        if (Build.VERSION.SDK_INT >= 23){//6.0以上
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).statusBarColor(R.color.colorPrimaryDark)        //状态栏颜色
                    .init();
        }else {
            ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.common_black_000000).init();
        }
    }
}
