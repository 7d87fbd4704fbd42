/*
 * Shows the user's shopping cart and keeps its select-all mark, totals, checkout count and cart
 * badge in step with the rows held by the adapter. setData builds a shared select request and
 * calls requestData, which loads the server list into CartAdapter and shows or hides the checkout
 * bar. Row taps go through onItemChildClick to the select, quantity, detail and delete paths. Each
 * path changes the adapter's own list, sends a request through RequestFactory and ends in
 * calulateTotalPrice. That method also posts an EBCartQuantity event on EventBus, so each total
 * refresh updates the badge too.
 */
package cn.fenvelio.app.cart.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.cart.adapter.CartAdapter;
import cn.fenvelio.app.cart.bean.CartListResultBean;
import cn.fenvelio.app.cart.bean.DelectCartRequestBean;
import cn.fenvelio.app.cart.bean.EditCartRequestBean;
import cn.fenvelio.app.cart.bean.UpdateSelectTypeRequestBean;
import cn.fenvelio.app.cart.view.NumberPickerView;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.util.NumberUtils;
import cn.fenvelio.app.commonbusiness.base.util.Print;
import cn.fenvelio.app.commonbusiness.base.util.RatioManager;
import cn.fenvelio.app.commonbusiness.base.util.RichTextUtils;
import cn.fenvelio.app.commonbusiness.base.util.ToastUtil;
import cn.fenvelio.app.commonbusiness.base.util.UserInfoManager;
import cn.fenvelio.app.commonbusiness.data.bean.EBCartQuantity;
import cn.fenvelio.app.commonbusiness.network.http.base.BaseObserver;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;
import cn.fenvelio.app.index.bean.CartFillOrderRequestBean;
import cn.fenvelio.app.my.dialog.EditCartNumDialog;
import cn.fenvelio.app.nio.api.RequestFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements both listener types, so top-bar and bottom-bar views and the adapter's row child
 * views are all handled here and share one click guard.
 */
public class CartActivity extends BaseActivity implements View.OnClickListener , BaseQuickAdapter.OnItemChildClickListener {
    private static final String TAG = CartActivity.class.getSimpleName();
    private TextView mTvEdit;
    private SwipeMenuRecyclerView mSmrv;
    private CartAdapter mCartAdapter;
    private TextView mTvAll;
    private TextView mTvTotal;
    private TextView mTvMoney;
    private TextView mTvPay;
    private TextView mTvDelete;
    private ConstraintLayout mClBottom;
    private Context mContext;
    /**
     * Click guard shared by onClick and onItemChildClick. It is set on any tap and cleared 500 ms
     * later, so a tap on a row also blocks the bottom bar for that window.
     */
    private boolean clicked;
    private View emptyView;
    /**
     * Ids for the next delete request. A single-row delete puts one id here. A batch delete clears
     * it so that delectCartDataRequest fills it from the selected rows.
     */
    private ArrayList<Long> mCartIds;
    private LinearLayout mLlIsBj;
    private TextView mTvLs;
    private TextView mTvOpenVip;
    private ImageView mIvReturn;
    /**
     * Read once in initView. A value of 1 prices rows at marketPrice and any other value at
     * platformPrice. A value of 0 also shows the savings banner in mLlIsBj.
     */
    private int mUserType;
    /**
     * One instance is reused by every select-state request, and its ids and isSelect are
     * overwritten before each send.
     */
    private UpdateSelectTypeRequestBean mSelectTypeRequestBean;
    /**
     * Created on the first delete and reused afterwards, with its ids replaced on each call.
     */
    private DelectCartRequestBean mDelectCartRequestBean;
    /**
     * These two values choose which local removal runs after a successful delete response: one row
     * by identity, or every selected row.
     */
    private static final int DELETE_ONE = 1;
    private static final int DELETE_SOME = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayout() {
        return R.layout.activity_cart;
    }

    @Override
    public void initView() {
        mContext = getActivity();
        mTvEdit = findViewById(R.id.tv_edit);
        mSmrv = findViewById(R.id.smrv);
        mTvAll = findViewById(R.id.tv_all);
        mTvTotal = findViewById(R.id.tv_total);
        mTvMoney = findViewById(R.id.tv_money);
        mTvPay = findViewById(R.id.tv_pay);
        mTvDelete = findViewById(R.id.tv_delete);
        mClBottom = findViewById(R.id.cl);
        mCartIds = new ArrayList<>();
        mLlIsBj = findViewById(R.id.ll_is_bj);
        mTvLs = (TextView) findViewById(R.id.tv_ls);
        mTvOpenVip = (TextView) findViewById(R.id.tv_open_vip);
        mIvReturn = (ImageView) findViewById(R.id.iv_return);
        mUserType = UserInfoManager.instance().getUserType();
        initRecycleView();
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mSmrv.setLayoutManager(layoutManager);
        mCartAdapter = new CartAdapter(R.layout.item_shipping_cart);
        mSmrv.setAdapter(mCartAdapter);
        // Binding the adapter to the list is what lets getViewByPosition find a row's picker and
        // count field later in the quantity paths.
        mCartAdapter.bindToRecyclerView(mSmrv);
        // Inflated once with no parent. The same instance serves both the empty cart and the
        // login-needed case, whose text replacement then stays for later empty states.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_cart_empty, null);
    }

    @Override
    public void setData() {
        // The request bean is created only on the first call, so repeated setData calls keep the
        // instance that the select paths write into.
        if (mSelectTypeRequestBean == null) {
            mSelectTypeRequestBean = new UpdateSelectTypeRequestBean();
        }

        requestData();
    }

    private void requestData() {
        new RequestFactory(mContext).cartListRequest(new BaseObserver<CartListResultBean>() {
            @Override
            protected void onSuccess(BaseEntity<CartListResultBean> t) throws Exception {
                Print.d("qqq", "cartListSuccess");
                // When the response carries no data, the adapter and both bars are left exactly as
                // they were.
                if (t.getData() != null) {
                    List<CartListResultBean.MallCartBean> mallCart = t.getData().mallCart;
                    if (mallCart != null && mallCart.size() > 0) {

                        // The user type and ratio are handed to the adapter before setNewData, so
                        // the new rows bind with them.
                        mCartAdapter.setUserType(mUserType,
                                RatioManager.instance().getCreditsToCashRatio());
                        redDotSetCartNum(mallCart);
                        mCartAdapter.setNewData(mallCart);
                        mClBottom.setVisibility(View.VISIBLE);
                        // Both of these calls read mCartAdapter.getData(), so they must run after
                        // setNewData has put the fresh rows in place.
                        isSelectAll();
                        calulateTotalPrice();
                    } else {
                        // An empty list clears the rows, shows the empty view and hides both the
                        // checkout bar and the savings banner.
                        mCartAdapter.setNewData(null);
                        mCartAdapter.setEmptyView(emptyView);
                        mClBottom.setVisibility(View.GONE);
                        mLlIsBj.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            protected void onFailure(ApiException exception) throws Exception {
                Print.d("qqq", "cartListError" + exception);
            }

            @Override
            protected void onCodeError(BaseEntity<CartListResultBean> t) throws Exception {
                super.onCodeError(t);
                // A status of 2 is handled as not logged in: the empty view's text becomes a login
                // prompt and the cart is cleared.
                if (t.getStatus() == 2) {
                    TextView tv = emptyView.findViewById(R.id.tv);
                    tv.setText("请先登录");
                    mClBottom.setVisibility(View.GONE);
                    mCartAdapter.setNewData(null);
                    mCartAdapter.setEmptyView(emptyView);
                    mLlIsBj.setVisibility(View.GONE);
                }
            }
        });
    }

    // 通知红点数量
    private void redDotSetCartNum(List<CartListResultBean.MallCartBean> mallCart) {
        // Sums quantity over every row, selected or not. For example, rows with 2 and 3 post a
        // badge count of 5.
        int cartQuantity = 0;
        for (int i = 0; i < mallCart.size(); i++) {
            int quantity = mallCart.get(i).quantity;
            cartQuantity += quantity;
        }
        EBCartQuantity eventBusCartQuantity = new EBCartQuantity();
        eventBusCartQuantity.setCartQuantity(cartQuantity);
        EventBus.getDefault().post(eventBusCartQuantity);
    }

    // 全选状态
    private void isSelectAll() {
        // Any row with isSelect 0 clears the mark. An empty list leaves isAllSelect true, so the
        // mark shows selected.
        List<CartListResultBean.MallCartBean> data = mCartAdapter.getData();
        boolean isAllSelect = true;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelect == 0) {
                isAllSelect = false;
            }
        }
        mTvAll.setSelected(isAllSelect);
    }

    // 统计购物车数量
    private void countCartNum() {
        // Works the same way as redDotSetCartNum, but reads the adapter's current rows and posts 0
        // when the list is null or empty.
        int cartNum = 0;
        EBCartQuantity eventBusCartQuantity = new EBCartQuantity();
        List<CartListResultBean.MallCartBean> data = mCartAdapter.getData();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                int quantity = data.get(i).quantity;
                cartNum += quantity;
            }
            eventBusCartQuantity.setCartQuantity(cartNum);
        } else {
            eventBusCartQuantity.setCartQuantity(0);
        }
        EventBus.getDefault().post(eventBusCartQuantity);
    }

    @Override
    public void addListener() {
        mTvPay.setOnClickListener(this);
        mTvEdit.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        mTvAll.setOnClickListener(this);
        mTvOpenVip.setOnClickListener(this);
        mCartAdapter.setOnItemChildClickListener(this);
        mIvReturn.setOnClickListener(this);
    }

    @Override
    public void initImmersionBar() {
        // On API 23 and above the status bar gets dark icons over the primary-dark color; older
        // versions get a black bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f)
                    .fitsSystemWindows(true)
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
    public void onClick(View view) {
        if (clicked) {
            return;
        }
        clicked = true;
        // The reset is scheduled before any handling, so the 500 ms window is counted from the tap
        // itself.
        restoreClickableState(view);
        int id = view.getId();
        if (id == R.id.tv_edit) {
            // The label text decides the mode. The first branch enters edit mode, which hides the
            // total, price and pay views and shows delete; the other branch restores them.
            if (mTvEdit.getText().equals("编辑")) {
                mTvEdit.setText("完成");
                mTvTotal.setVisibility(View.GONE);
                mTvMoney.setVisibility(View.GONE);
                mTvPay.setVisibility(View.GONE);
                mTvDelete.setVisibility(View.VISIBLE);
            } else {
                mTvEdit.setText("编辑");
                mTvTotal.setVisibility(View.VISIBLE);
                mTvMoney.setVisibility(View.VISIBLE);
                mTvPay.setVisibility(View.VISIBLE);
                mTvDelete.setVisibility(View.GONE);
            }
        } else if (id == R.id.tv_pay) {
            payNow();
        } else if (id == R.id.tv_delete) {
            // Clearing the list makes delectCartDataRequest collect the selected rows, and
            // position 0 is ignored for DELETE_SOME.
            mCartIds.clear();
            delectCartDataRequest(DELETE_SOME, 0);
        } else if (id == R.id.tv_open_vip) {
            // 开通铂金 去开通铂金页面
            UIManager.getInstance().entryOpenVipActivity(mContext);
        } else if (id == R.id.iv_return) {
            finish();
        }

        // The select-all view is checked outside the else-if chain. The mark is flipped first, and
        // allResourceSelected then copies it onto every row.
        if (id == R.id.tv_all) {
            mTvAll.setSelected(!mTvAll.isSelected());
            allResourceSelected();
        }
    }

    public void payNow() {
        // The displayed total is parsed back into a number, so this depends on calulateTotalPrice
        // having set mTvMoney. A total of 0 shows a toast instead of opening checkout.
        if (Double.parseDouble(mTvMoney.getText().toString()) > 0) {
            // Only the ids of rows with isSelect 1 are passed to the fill-order screen.
            ArrayList<Long> cartIdList = getCartIdList();
            CartFillOrderRequestBean cartFillOrderRequestBean = new CartFillOrderRequestBean();
            cartFillOrderRequestBean.setIds(cartIdList);
            UIManager.getInstance().entryFillOrderFormCart(getActivity(), cartFillOrderRequestBean);
        } else {
            ToastUtil.showLong(mContext, "请选择您要购买的商品");
        }
    }

    // 计算总的价格
    private void calulateTotalPrice() {
        // Adds up the selected rows. The unit price is the spec price times the credits-to-cash
        // ratio, and each row adds quantity times unit price. Postage is added once per row, not
        // per unit. Example: ratio 1, platformPrice 10, quantity 2, postage 5 gives 20, then 25
        // after postage, and the pay button shows a count of 2.
        double totalPrice = 0;
        int totalNum = 0;
        double yunfei = 0;
        double bjPrice = 0;
        List<CartListResultBean.MallCartBean> data = mCartAdapter.getData();
        // 数量
        countCartNum();
        double price = 0;
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                CartListResultBean.MallCartBean mallCart = data.get(i);
                if (mallCart.isSelect == 1) {
                    if (mUserType == 1) {
                        price = mallCart.mallGoods.mallGoodsSpec.marketPrice * RatioManager.instance().getCreditsToCashRatio();
                    } else {
                        price = mallCart.mallGoods.mallGoodsSpec.platformPrice * RatioManager.instance().getCreditsToCashRatio();
                    }
                    double pay = mallCart.postage;
                    yunfei += pay;
                    totalPrice = mallCart.quantity * price + totalPrice;

                    // For user type 0, bjPrice collects what the same selected rows cost at
                    // marketPrice. The banner is rewritten on each row with totalPrice minus
                    // bjPrice as they stand so far, before postage.
                    if (mUserType == 0) {
                        mLlIsBj.setVisibility(View.VISIBLE);
                        double bjp = mallCart.mallGoods.mallGoodsSpec.marketPrice * RatioManager.instance().getCreditsToCashRatio();
                        bjPrice = bjPrice + mallCart.quantity * bjp;
                        RichTextUtils.getBuilder("开通铂金立省")
                                .setProportion(0.84f)
                                .append("" + (totalPrice - bjPrice)).setBold()
                                .append("元采购更优惠")
                                .setProportion(0.84f)
                                .into(mTvLs);
                    }

                    totalNum = totalNum + mallCart.quantity;
                }
            }
            // When no selected row adds any price, the banner is hidden even for user type 0.
            if (totalPrice == 0) {
                mLlIsBj.setVisibility(View.GONE);
            }
            // Postage is added only after the loop, so the banner figures never include it.
            totalPrice = totalPrice + yunfei;
        } else {
            mLlIsBj.setVisibility(View.GONE);
        }
        String total = NumberUtils.numberFormatReleaseOne(totalPrice);
        mTvMoney.setText(total);
        // The count in the button is the sum of selected quantities, not the number of selected
        // rows.
        mTvPay.setText("结算（" + totalNum + "）");
    }

    private void restoreClickableState(final View v) {
        // The reset is posted on the tapped view's message queue and runs 500 ms later.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 500);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (clicked) {
            return;
        }
        clicked = true;
        restoreClickableState(view);
        int viewID = view.getId();

        if (viewID == R.id.bt_delete) {
            List<CartListResultBean.MallCartBean> data = mCartAdapter.getData();
            // A row's id is a string, parsed to a long, and becomes the only entry in mCartIds.
            String deleteCartId = data.get(position).id;
            mCartIds.clear();
            mCartIds.add(Long.parseLong(deleteCartId));
            delectCartDataRequest(DELETE_ONE, position);
        } else if (viewID == R.id.iv_select) {
            goodsSelect(position);
        } else if (viewID == R.id.iv_plus || viewID == R.id.iv_minus) {
            // The row's picker is given the stock and the current quantity, and the button's sign
            // is passed to it. The number then read from the row's count field is sent as the new
            // quantity.
            CartListResultBean.MallCartBean cartBean =
                    (CartListResultBean.MallCartBean) adapter.getData().get(position);
            // These lookups depend on bindToRecyclerView from initRecycleView.
            EditText etCount = (EditText) adapter.getViewByPosition(position, R.id.et_count);
            NumberPickerView npv = (NumberPickerView) adapter.getViewByPosition(position, R.id.npv);
            npv.setStartNum(cartBean.mallGoods.stockpile, cartBean.quantity);
            npv.chageMinusBackground((viewID == R.id.iv_plus) ? "+" : "-");
            int cartNum = Integer.parseInt(etCount.getText().toString());
            updateCartQuantityRequest(position, cartNum);
        } else if (viewID == R.id.iv || viewID == R.id.tv_name) {
            jumpTodetial(position);
        } else if (viewID == R.id.et_count) {
            inputCartNumber(position);
        }
    }

    /**
     * The dialog is shown first and then given the stock and current quantity. A number chosen in
     * it goes through the same update path as the plus and minus buttons.
     */
    private void inputCartNumber(final int position) {
        EditCartNumDialog editCartNumDialog = new EditCartNumDialog(mContext);
        NumberPickerView viewByPosition =
                (NumberPickerView) mCartAdapter.getViewByPosition(position, R.id.npv);
        CartListResultBean.MallCartBean mallCart = mCartAdapter.getData().get(position);
        editCartNumDialog.show();
        editCartNumDialog.setEtNum(mallCart.mallGoods.stockpile, mallCart.quantity);
        editCartNumDialog.setNumberChangedListener(new EditCartNumDialog.NumberChangedListener() {
            @Override
            public void numberChanged(int number) {
                updateCartQuantityRequest(position, number);
            }
        });
    }

    // 编辑购物车数量
    private void updateCartQuantityRequest(final int position, final int cartNum) {
        // The request carries the row id, its current select state and the requested quantity. The
        // position is captured now and reused when the answer comes.
        EditCartRequestBean requestBean = new EditCartRequestBean();
        CartListResultBean.MallCartBean bean =
                mCartAdapter.getData().get(position);
        requestBean.id = bean.id;
        requestBean.isSelect = bean.isSelect;
        requestBean.quantity = cartNum;
        new RequestFactory(mContext).updateCartQutityRequest(requestBean, new BaseObserver() {
            @Override
            protected void onSuccess(BaseEntity t) throws Exception {
                // On status 1 the row takes the quantity the server returns, not the one
                // requested. The payload arrives as a Double, so 3.0 becomes 3, and the list is
                // then redrawn and the totals recalculated.
                if (t.getStatus() == 1) {
                    List<CartListResultBean.MallCartBean> data = mCartAdapter.getData();
                    data.get(position).quantity = (int) ((Double) t.getData()).doubleValue();
                    mCartAdapter.replaceData(data);
                    calulateTotalPrice();
                } else {
                    ToastUtil.showShort(mContext, "编辑购物车数量失败，请重试");
                }
            }

            @Override
            protected void onFailure(ApiException exception) throws Exception {
                ToastUtil.showShort(mContext, "编辑购物车数量失败，请重试");
            }
        });
    }

    // 勾选改变状态
    private void updateCartStatusRequest(UpdateSelectTypeRequestBean request) {
        // Callers change the local select state before this request is sent. A failure only shows
        // a toast and does not restore the previous state.
        new RequestFactory(mContext).updateSelectTypeRequest(request,
                new BaseObserver() {
                    @Override
                    protected void onSuccess(BaseEntity t) throws Exception {
                        if (t.isSuccess()) {
                            Print.d("qqq", "successStatus");
                        }
                    }

                    @Override
                    protected void onFailure(ApiException exception) throws Exception {
                        ToastUtil.show(mContext, "请检查网络，购物车更新不成功", 500);
                        Print.d("qqq", "failStatus");
                    }
                });
    }

    // 根据类型删除
    private void delectCartDataRequest(final int deleteType, final int position) {
        // The line is looked up again when the answer comes, since other lines may have gone by then.
        final Object line = deleteType == DELETE_ONE ? mCartAdapter.getData().get(position) : null;
        // An empty list means a batch delete, so it is filled from the selected rows. If it is
        // still empty, nothing is selected and no request is sent.
        if (mCartIds.size() == 0) {
            mCartIds = getCartIdList();
        }
        if (mCartIds != null && mCartIds.size() > 0) {
            if (mDelectCartRequestBean == null) {
                mDelectCartRequestBean = new DelectCartRequestBean();
            }
            // The bean holds the same list object as mCartIds rather than a copy.
            mDelectCartRequestBean.ids = mCartIds;
        } else {
            return;
        }

        new RequestFactory(mContext).deleteCartRequest(mDelectCartRequestBean,
                new BaseObserver() {
                    @Override
                    protected void onSuccess(BaseEntity t) throws Exception {
                        String msg = t.getMsg();
                        if (t.getStatus() == 1) {
                            if (deleteType == DELETE_ONE) {
                                deleteByItemDelete(mCartAdapter.getData().indexOf(line));
                            } else if (deleteType == DELETE_SOME) {
                                deleteByAllDelete();
                            }
                        } else {
                            // When the status is not 1, the server's message is shown only if it
                            // is non-empty.
                            if (!TextUtils.isEmpty(t.getMsg())) {
                                ToastUtil.showShort(mContext, t.getMsg());
                            }
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {
                        Print.d(TAG, "onError:" + e.toString());
                        ToastUtil.showShort(mContext, "删除失败，请重试");
                    }
                });
    }

    private void jumpTodetial(int position) {
        List<CartListResultBean.MallCartBean> data = mCartAdapter.getData();
        CartListResultBean.MallCartBean selectedCart = data.get(position);
        // The detail screen is opened by the goods spec id, not by the cart row id.
        long specId = Long.parseLong(selectedCart.mallGoods.mallGoodsSpec.id);
        UIManager.getInstance().entryGoodsDetailActivity(getActivity(), specId);
    }

    private ArrayList<Long> getCartIdList() {
        ArrayList<Long> cartList = new ArrayList<>();
        List<CartListResultBean.MallCartBean> data = mCartAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            CartListResultBean.MallCartBean mallCart = data.get(i);
            // Null rows are skipped. Only rows with isSelect 1 contribute ids, each parsed to a
            // long.
            if (mallCart == null) {
                continue;
            }
            if (mallCart.isSelect == 1) {
                cartList.add(Long.parseLong(data.get(i).id));
            }
        }
        return cartList;
    }

    private void allResourceSelected() {
        // Any earlier id list on the shared bean is emptied in place before new ids are set.
        List<String> ids = mSelectTypeRequestBean.ids;
        if (ids != null) {
            ids.clear();
        }
        ArrayList<String> list = new ArrayList<>();
        if (mTvAll.isSelected()) {
            mSelectTypeRequestBean.isSelect = 1;
        } else {
            mSelectTypeRequestBean.isSelect = 0;
        }
        // Every row takes the new mark state before any request is sent.
        for (int i = 0; i < mCartAdapter.getData().size(); i++) {
            if (mTvAll.isSelected()) {
                mCartAdapter.getData().get(i).isSelect = 1;
            } else {
                mCartAdapter.getData().get(i).isSelect = 0;
            }
        }
        List<CartListResultBean.MallCartBean> data = mCartAdapter.getData();
        if (data == null || data.size() == 0) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            CartListResultBean.MallCartBean mallCart = data.get(i);
            if (mallCart != null) {
                list.add(data.get(i).id);
            }
            mSelectTypeRequestBean.ids = new ArrayList<>(list);
            updateCartStatusRequest(mSelectTypeRequestBean);
            mCartAdapter.setNewData(data);
            calulateTotalPrice();
        }
    }

    // 商品单个选择
    private void goodsSelect(int position) {
        // The flag starts true and is cleared by any unselected row, so the select-all mark
        // follows the toggled row. For example, three rows with one unselected leave the mark off.
        boolean isGoodsAllCloseState = true;
        ArrayList<String> goodsIds = new ArrayList<>();
        List<CartListResultBean.MallCartBean> data = mCartAdapter.getData();
        String goodsId = data.get(position).id;
        goodsIds.add(goodsId);
        if (data.get(position).isSelect == 0) {
            mSelectTypeRequestBean.isSelect = 1;
            data.get(position).isSelect = 1;
        } else {
            mSelectTypeRequestBean.isSelect = 0;
            data.get(position).isSelect = 0;
        }
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelect == 0) {
                mTvAll.setSelected(false);
                isGoodsAllCloseState = false;
            }
        }
        if (isGoodsAllCloseState) {
            mTvAll.setSelected(true);
        }
        // Only the toggled row's id is sent, together with its new isSelect value.
        UpdateSelectTypeRequestBean selectTypeRequestBean = this.mSelectTypeRequestBean;
        selectTypeRequestBean.ids = goodsIds;
        updateCartStatusRequest(selectTypeRequestBean);
        mCartAdapter.setNewData(data);
        calulateTotalPrice();
    }

    // 删除选中
    private void deleteByAllDelete() {
        // Selected rows are collected first and then removed from the adapter's own list.
        List<CartListResultBean.MallCartBean> data = mCartAdapter.getData();
        ArrayList<CartListResultBean.MallCartBean> deleteItemList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) != null) {
                CartListResultBean.MallCartBean mallCart = data.get(i);
                if (mallCart.isSelect == 1) {
                    deleteItemList.add(data.get(i));
                }
            }
        }
        data.removeAll(deleteItemList);
        adapterSetData(data);
        calulateTotalPrice();
    }

    // 删除一个
    private void deleteByItemDelete(int position) {
        // Takes the row at the position found again by delectCartDataRequest. Totals are
        // recalculated only through adapterSetData when rows remain.
        List<CartListResultBean.MallCartBean> data = mCartAdapter.getData();
        ArrayList<CartListResultBean.MallCartBean> itemList = new ArrayList<>();
        CartListResultBean.MallCartBean deleteItem = data.get(position);
        itemList.add(data.get(position));
        data.removeAll(itemList);
        adapterSetData(data);
    }

    // 删除适配器设置
    private void adapterSetData(List<CartListResultBean.MallCartBean> data) {
        // An empty list posts a badge count of 0 and closes the screen. A non-empty list shows the
        // bar and recalculates before setNewData. That order works because data is the adapter's
        // own list, already changed.
        if (data != null && data.size() == 0) {
            countCartNum();

            finish();
        } else if (data != null && data.size() > 0) {
            mClBottom.setVisibility(View.VISIBLE);
            calulateTotalPrice();
            mCartAdapter.setNewData(data);
        }
    }

}
