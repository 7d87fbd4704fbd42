/*
 * Shows the signed-in user's shopping cart as a swipeable list, where the user can select lines,
 * change quantities, delete lines and go to checkout, with a bottom bar showing the total and the
 * selected count. Each visit reloads the cart through requestData. The adapter's data list is the
 * shared state: the selection, quantity and delete handlers change it in place and then call
 * calulateTotalPrice, which redraws the bar and posts the cart quantity over EventBus. Selection
 * and quantity changes go to the server as they happen, but deletes change the local list only
 * after the server answers with status 1. A single clicked flag, cleared 500 ms after each tap,
 * gates both the bar buttons and the row buttons.
 */
package cn.fenvelio.app.cart.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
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
import cn.fenvelio.app.commonbusiness.base.fragment.BaseFragment;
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
 * Handles clicks from the bottom-bar views in onClick and from views inside each row in
 * onItemChildClick.
 */
public class CartFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private Context mContext;
    private SwipeMenuRecyclerView mSmrv;
    private CartAdapter mCartAdapter;

    private TextView mTvMoney;
    private TextView mTvAll;
    private TextView mTvPay;
    private TextView mTvEdit;
    private TextView mTvDelete;
    private TextView mTvTotal;
    private ConstraintLayout mClBottom;
    private View emptyView;
    /**
     * A single request object is reused for every selection update. Only setData creates it, so
     * goodsSelect and allResourceSelected rely on setData having run first.
     */
    private UpdateSelectTypeRequestBean mSelectTypeRequestBean;
    /**
     * Holds the ids for the next delete request. A row delete leaves exactly one id in it; the bar
     * delete clears it so that delectCartDataRequest fills it with the selected lines.
     */
    private ArrayList<Long> mCartIds;
    /**
     * Created lazily on the first delete and reused after that; each request points its ids at the
     * current mCartIds list.
     */
    private DelectCartRequestBean mDelectCartRequestBean;

    /**
     * Mode passed to delectCartDataRequest. DELETE_ONE removes a single row on success, and
     * DELETE_SOME removes every selected row.
     */
    private static final int DELETE_ONE = 1;
    private static final int DELETE_SOME = 2;

    private static final String TAG = CartFragment.class.getSimpleName();
    /**
     * Debounce flag shared by onClick and onItemChildClick. A tap sets it and
     * restoreClickableState clears it 500 ms later, so any second tap inside that window is
     * ignored.
     */
    private boolean clicked;
    private LinearLayout mLlIsBj;
    private TextView mTvLs;
    private TextView mTvOpenVip;
    /**
     * Drives pricing in calulateTotalPrice. Type 1 pays marketPrice and other types pay
     * platformPrice; type 0 also gets the platinum saving hint, and any non-zero type hides that
     * hint in onVisible.
     */
    private int mUserType;


    public static CartFragment newInstance(String param1) {
        CartFragment fragment = new CartFragment();
        Bundle args = new Bundle();
        // The argument is stored under the key spelled "agrs1".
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
        return R.layout.fragment_cart;
    }


    /**
     * Runs each time the fragment becomes visible. When logged in it refreshes the user type,
     * hides the hint bar for non-zero types, reloads the cart and recomputes totals 500 ms later.
     * That delayed pass uses whatever list the adapter holds at that moment, which is the previous
     * list if the request has not answered yet.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        if (UserInfoManager.instance().isLogin()) {
            mUserType = UserInfoManager.instance().getUserType();
            if (mUserType != 0) {
                mLlIsBj.setVisibility(View.GONE);
            }
            requestData();
            mTvAll.postDelayed(new Runnable() {
                @Override
                public void run() {
                    calulateTotalPrice();
                }
            }, 500);
            // The shared empty view may still show the login prompt from an earlier logged-out
            // visit, so its text is reset to the empty-cart message here.
            TextView textView = emptyView.findViewById(R.id.tv);
            textView.setText("空空如也");
        } else {
            mClBottom.setVisibility(View.GONE);
            TextView textView = emptyView.findViewById(R.id.tv);
            textView.setText("请先登录");
            mCartAdapter.setNewData(null);
            mCartAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void initView(View view) {
        mContext = getActivity();
        mTvEdit = view.findViewById(R.id.tv_edit);
        mSmrv = view.findViewById(R.id.smrv);
        mTvAll = view.findViewById(R.id.tv_all);
        mTvTotal = view.findViewById(R.id.tv_total);
        mTvMoney = view.findViewById(R.id.tv_money);
        mTvPay = view.findViewById(R.id.tv_pay);
        mTvDelete = view.findViewById(R.id.tv_delete);
        mClBottom = view.findViewById(R.id.cl);
        mCartIds = new ArrayList<>();
        mLlIsBj = view.findViewById(R.id.ll_is_bj);
        mTvLs = view.findViewById(R.id.tv_ls);
        mTvOpenVip = view.findViewById(R.id.tv_open_vip);
        // The user type is read here and refreshed in onVisible.
        mUserType = UserInfoManager.instance().getUserType();


        initRecycleView();

    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mSmrv.setLayoutManager(layoutManager);
        mCartAdapter = new CartAdapter(R.layout.item_shipping_cart);
        mSmrv.setAdapter(mCartAdapter);
        // Binding the adapter to the RecyclerView is what allows getViewByPosition to find row
        // views later, in onItemChildClick and inputCartNumber.
        mCartAdapter.bindToRecyclerView(mSmrv);
        //初始化空布局
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_cart_empty, null);
    }

    @Override
    public void setData() {
        // The bean is created only once, so later calls keep the same instance and only reload the
        // list.
        if (mSelectTypeRequestBean == null) {
            mSelectTypeRequestBean = new UpdateSelectTypeRequestBean();
        }
        requestData();
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 请求购物车的接口
     */
    private void requestData() {
        // On a non-empty answer, the adapter gets the user type and the credits-to-cash ratio
        // before setNewData so rows render with the right prices. After that the code posts the
        // quantity, syncs the select-all button, shows the bar and recomputes totals. A request
        // failure is only logged.
        new RequestFactory(mContext).cartListRequest(new BaseObserver<CartListResultBean>() {
            @Override
            protected void onSuccess(BaseEntity<CartListResultBean> t) throws Exception {
                Print.d("qqq", "cartListSuccess");
                // A response without data changes nothing, so the list keeps its previous
                // contents.
                if (t.getData() != null) {
                    List<CartListResultBean.MallCartBean> mallCart = t.getData().mallCart;
                    if (mallCart != null && mallCart.size() > 0) {
                        //设置用户类型及积分兑换比例
                        mCartAdapter.setUserType(mUserType, RatioManager.instance().getCreditsToCashRatio());
                        //如果data大于0设置红点数量
                        redDotSetCartNum(mallCart);
                        mCartAdapter.setNewData(mallCart);
                        isSelectAll();
                        mClBottom.setVisibility(View.VISIBLE);
                        calulateTotalPrice();
                    } else {
                        // An empty cart clears the list, shows the empty view and hides both the
                        // bottom bar and the hint.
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
                // Status 2 is treated as logged out, giving the same screen as the logged-out
                // branch of onVisible.
                if (t.getStatus() == 2) {
                    TextView textView = emptyView.findViewById(R.id.tv);
                    textView.setText("请先登录");
                    mClBottom.setVisibility(View.GONE);
                    mCartAdapter.setNewData(null);
                    mCartAdapter.setEmptyView(emptyView);
                    mLlIsBj.setVisibility(View.GONE);

                }
            }
        });
    }

    /**
     * 设置购物车的数量
     */
    private void redDotSetCartNum(List<CartListResultBean.MallCartBean> mallCart) {
        // Sums quantity over every line, selected or not, and posts it as the badge count; for
        // example, lines with quantities 2 and 3 post 5.
        int quantity = 0;
        int totalQuantity = 0;
        for (int i = 0; i < mallCart.size(); i++) {
            quantity = mallCart.get(i).quantity;
            totalQuantity = totalQuantity + quantity;
        }
        EBCartQuantity ebCartQuantity = new EBCartQuantity();
        ebCartQuantity.setCartQuantity(totalQuantity);
        EventBus.getDefault().post(ebCartQuantity);
    }

    /**
     * 判断商品是否全选,全选修改样式
     */
    private void isSelectAll() {
        // Returns true only when no line has isSelect 0, and mirrors that in the select-all
        // button's selected state.
        boolean isAllSelect = true;
        List<CartListResultBean.MallCartBean> data = mCartAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelect == 0) {
                isAllSelect = false;
            }
        }
        mTvAll.setSelected(isAllSelect);
    }

    /**
     * 设置购物车的数量
     */
    private void countCartNum() {
        // Gives the same sum as redDotSetCartNum but reads the adapter's current list, and posts 0
        // when the list is null or empty. calulateTotalPrice calls it, so every recalculation also
        // refreshes the badge.
        int count = 0;
        EBCartQuantity ebCartQuantity = new EBCartQuantity();
        List<CartListResultBean.MallCartBean> data = mCartAdapter.getData();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                int quantity = data.get(i).quantity;
                count = count + quantity;
            }
            ebCartQuantity.setCartQuantity(count);
        } else {
            ebCartQuantity.setCartQuantity(0);
        }
        //通过EventBus发送购物车数量
        EventBus.getDefault().post(ebCartQuantity);
    }


    @Override
    public void addListener() {
        // Both the bar views and the row child views route to this fragment, and they share one
        // debounce flag.
        mTvPay.setOnClickListener(this);
        mTvEdit.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        mTvAll.setOnClickListener(this);
        mTvOpenVip.setOnClickListener(this);
        //item内部空间添加监听
        mCartAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void initImmersionBar() {
        // 系统版本大于等于6.0的添加这段代码
        if (Build.VERSION.SDK_INT >= 23) {
            // On API 23 and above the status bar uses dark icons on the primary-dark color; older
            // versions get a black status bar instead.
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).statusBarColor(R.color.colorPrimaryDark).init();
        } else {
            // 设置状态栏颜色
            ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.common_black_000000).init();
        }
    }

    @Override
    public void onClick(View view) {
        //防止按钮快速点击
        if (clicked) {
            return;
        }
        clicked = true;
        // The 500 ms reset is scheduled before the tap is handled, so it runs no matter which
        // branch follows.
        restoreClickableState(view);
        int i = view.getId();
        if (i == R.id.tv_edit) {
            // The label text itself stores the edit mode. In edit mode the total, price and pay
            // views hide and the delete button shows; tapping again restores them.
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
        } else if (i == R.id.tv_pay) {
            payNow();
        } else if (i == R.id.tv_delete) {
            // Clearing the ids makes delectCartDataRequest collect all selected lines; with
            // nothing selected, no request is sent.
            mCartIds.clear();
            delectCartDataRequest(DELETE_SOME, 0);
        } else if (i == R.id.tv_open_vip) {
            //点击开通铂金
            UIManager.getInstance().entryOpenVipActivity(mContext);
        }

        // Checked separately from the chain above. The button flips first because
        // allResourceSelected reads mTvAll.isSelected() to choose between 1 and 0.
        if (i == R.id.tv_all) {
            mTvAll.setSelected(!mTvAll.isSelected());
            //点击全选
            allResourceSelected();
        }
    }


    /**
     * Reads back the total that calulateTotalPrice wrote into mTvMoney and allows checkout only
     * when it is above 0. It then passes the ids of the selected lines to the fill-order screen.
     * The total includes postage, so selected lines with postage but a zero price still pass.
     */
    public void payNow() {
        //如果金额大于0 允许支付
        if (Double.parseDouble(mTvMoney.getText().toString()) > 0) {
            //获取所选的集合
            ArrayList<Long> cartIdList = getCartIdList();
            CartFillOrderRequestBean cartPreDictRequestBean = new CartFillOrderRequestBean();
            cartPreDictRequestBean.setIds(cartIdList);
            UIManager.getInstance().entryFillOrderFormCart(getActivity(), cartPreDictRequestBean);
        } else {
            ToastUtil.showLong(mContext, "请选择您要购买的商品");
        }
    }

    /**
     * 总价格和结算数量
     */
    private void calulateTotalPrice() {
        // Worked example for user type 0 with a ratio of 1 and one selected line: quantity 2,
        // platformPrice 12, marketPrice 10 and postage 5 give price 12 and totalPrice 24, so the
        // hint shows a saving of 24 − 20 = 4. The displayed total is then 24 + 5 = 29, and the pay
        // label counts 2.
        double price;
        //总价格
        double totalPrice = 0;
        double bojinTotolPrice = 0;
        //总邮费
        double emsPrice = 0;
        int resultNumber = 0;
        //遍历列表，累计选中商品的价格
        List<CartListResultBean.MallCartBean> data = mCartAdapter.getData();
        // The badge is refreshed first, so it also updates when the list is empty.
        countCartNum();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                CartListResultBean.MallCartBean mallCartBean = data.get(i);
                if (mallCartBean.isSelect == 1) {

                    // Both price paths multiply the spec price by the credits-to-cash ratio from
                    // RatioManager.
                    if (mUserType == 1) {
                        price = mallCartBean.mallGoods.mallGoodsSpec.marketPrice * RatioManager.instance().getCreditsToCashRatio();

                    } else {
                        price = mallCartBean.mallGoods.mallGoodsSpec.platformPrice * RatioManager.instance().getCreditsToCashRatio();
                    }
                    //邮费
                    double postage = mallCartBean.postage;
                    emsPrice += postage;
                    totalPrice = totalPrice + mallCartBean.quantity * price;
                    // The hint is rewritten on every selected line using the running totals, so
                    // the last write covers all selected lines. Postage is not included yet at
                    // this point.
                    if (mUserType == 0) {
                        //开通铂金立减
                        mLlIsBj.setVisibility(View.VISIBLE);
                        double bojinPrice = mallCartBean.mallGoods.mallGoodsSpec.marketPrice * RatioManager.instance().getCreditsToCashRatio();
                        bojinTotolPrice = bojinTotolPrice + mallCartBean.quantity * bojinPrice;
                        RichTextUtils.getBuilder("开通铂金立省").setProportion(0.84f).append(totalPrice - bojinTotolPrice + "").setBold().append("元采购更优惠").setProportion(0.84f).into(mTvLs);

                    }
                    //选中商品的总数量

                    resultNumber = resultNumber + mallCartBean.quantity;

                }
            }
            // Checked before postage is added, so a zero goods total (nothing selected, or all
            // prices 0) hides the hint even when postage is due.
            if (totalPrice == 0) {
                mLlIsBj.setVisibility(View.GONE);
            }
            // Postage is added only after the loop, so the displayed total includes it while the
            // saving hint does not.
            totalPrice = totalPrice + emsPrice;
        } else {
            mLlIsBj.setVisibility(View.GONE);
        }

        String number = NumberUtils.numberFormatReleaseOne(totalPrice);
        //显示金额
        mTvMoney.setText(number);
        //显示结算数量

        mTvPay.setText("结算（" + resultNumber + "）");
    }

    //恢复点击事件
    private void restoreClickableState(View v) {
        // View.postDelayed runs the reset on the UI thread 500 ms later, re-enabling all taps
        // guarded by clicked.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 500);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        //点击过之后 restore恢复之前 clicked 为 true,这时 return了就无法继续点击
        if (clicked) {
            return;
        }
        clicked = true;
        restoreClickableState(view);
        int viewID = view.getId();
        // For a row delete, the string id is parsed to Long and stored as the only id, and the
        // position is passed so the line can be captured before the request goes out.
        if (viewID == R.id.bt_delete) {
            //获取item 对象 ID
            List<CartListResultBean.MallCartBean> data = mCartAdapter.getData();
            String id = data.get(position).id;
            mCartIds.clear();
            mCartIds.add(Long.parseLong(id));
            delectCartDataRequest(DELETE_ONE, position);
        } else if (viewID == R.id.iv_select) {
            goodsSelect(position);
        } else if (viewID == R.id.iv_plus || viewID == R.id.iv_minus) {
            // The picker is seeded with the stock and the current quantity and told which button
            // was pressed. The new number is then read back from the row's et_count and sent, so
            // the value comes from what the picker wrote there.
            CartListResultBean.MallCartBean dataBean = (CartListResultBean.MallCartBean) adapter.getData().get(position);
            EditText etCount = (EditText) adapter.getViewByPosition(position, R.id.et_count);
            NumberPickerView npv = (NumberPickerView) adapter.getViewByPosition(position, R.id.npv);
            npv.setStartNum(dataBean.mallGoods.stockpile, dataBean.quantity);
            npv.chageMinusBackground(viewID == R.id.iv_plus ? "+" : "-");
            int number = Integer.parseInt(etCount.getText().toString());//当前数量

            // The list is not changed here; updateCartQuantityRequest stores whatever quantity the
            // server returns.
            updateCartQuantityRequest(position, number);
        } else if (viewID == R.id.iv || viewID == R.id.tv_name) {//跳转至详情
            // The image and name both open the goods detail page.
            jumpTodetial(position);
        } else if (viewID == R.id.et_count) {
            // Tapping the count field opens a dialog for typing a quantity instead of stepping it.
            inputCartNumber(position);
        }
    }

    private void inputCartNumber(int position) {
        // The dialog is seeded with the line's stock and quantity. Its listener captures the
        // position, so the confirmed number is applied to whatever line sits at that position when
        // the dialog reports it.
        EditCartNumDialog editCartNumDialog = new EditCartNumDialog(mContext);
        NumberPickerView viewByPosition = (NumberPickerView) mCartAdapter.getViewByPosition(position, R.id.npv);
        CartListResultBean.MallCartBean mallCartBean = mCartAdapter.getData().get(position);
        editCartNumDialog.show();
        editCartNumDialog.setEtNum(mallCartBean.mallGoods.stockpile, mallCartBean.quantity);
        editCartNumDialog.setNumberChangedListener(new EditCartNumDialog.NumberChangedListener() {
            @Override
            public void numberChanged(int cartNum) {
                //监听输入数量的接口
                updateCartQuantityRequest(position, cartNum);
            }
        });

    }

    /**
     * 更改购物车的数量的接口
     */
    private void updateCartQuantityRequest(int position, int cartNum) {
        // Sends the line id, its current isSelect and the requested quantity. With status 1, the
        // quantity the server returns replaces the local one and the totals are recomputed. Any
        // other status, or a failure, shows a toast and leaves the local quantity unchanged.
        EditCartRequestBean editCartRequestBean = new EditCartRequestBean();
        CartListResultBean.MallCartBean data = mCartAdapter.getData().get(position);
        editCartRequestBean.id = data.id;
        editCartRequestBean.isSelect = data.isSelect;
        editCartRequestBean.quantity = cartNum;
        new RequestFactory(mContext).updateCartQutityRequest(editCartRequestBean, new BaseObserver() {


            @Override
            protected void onSuccess(BaseEntity t) throws Exception {
                if (t.getStatus() == 1) {
                    List<CartListResultBean.MallCartBean> data = mCartAdapter.getData();
                    // The response data is unboxed as a Double and truncated to int, so for
                    // example 3.0 becomes 3; the stored quantity is the server's value, which can
                    // differ from cartNum.
                    data.get(position).quantity = (int) (double) t.getData();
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

    /**
     * 请求更改所选状态的接口
     */
    private void updateCartStatusRequest(UpdateSelectTypeRequestBean updateSelectTypeRequestBean) {
        // The local selection has already changed before this call. Success is only logged, and a
        // failure only shows a toast, so the list keeps its new selection state either way.
        new RequestFactory(mContext).updateSelectTypeRequest(updateSelectTypeRequestBean, new BaseObserver() {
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

    /**
     * 购物车删除商品的请求，未指定id时删除所有选中的商品
     */
    private void delectCartDataRequest(int deleteOne, int position) {
        // The line is looked up again when the answer comes, since other lines may have gone by then.
        final Object line = deleteOne == DELETE_ONE ? mCartAdapter.getData().get(position) : null;
        //如果前面没有添加
        if (mCartIds.size() == 0) {
            // An empty id list means a bar delete, so the field is replaced with a fresh list of
            // the selected line ids; a row delete arrives already holding one id.
            mCartIds = getCartIdList();
        }
        if (mCartIds != null) {
            // When nothing is selected, no request is sent and no message is shown.
            if (mCartIds.size() > 0) {
                if (mDelectCartRequestBean == null) {
                    mDelectCartRequestBean = new DelectCartRequestBean();
                }
                mDelectCartRequestBean.ids = mCartIds;
                new RequestFactory(mContext).deleteCartRequest(mDelectCartRequestBean, new BaseObserver() {

                    @Override
                    protected void onSuccess(BaseEntity t) throws Exception {
                        String msg = t.getMsg();
                        // Only status 1 changes the local list; otherwise the server's message is
                        // toasted if it is non-empty.
                        if (t.getStatus() == 1) {
                            //删除条目后刷新购物车
                            if (deleteOne == DELETE_ONE) {
                                deleteByItemDelete(mCartAdapter.getData().indexOf(line));
                                //单one删除之后删除该条目
                            } else if (deleteOne == DELETE_SOME) {
                                //多删除之后刷新购物车
                                deleteByAllDelete();
                            }

                        } else {
                            if (!TextUtils.isEmpty(t.getMsg())) {
                                ToastUtil.showShort(mContext, t.getMsg());
                            }

                        }
                    }

                    @Override
                    protected void onFailure(ApiException exception) throws Exception {
                        Print.d(TAG, "onError:" + exception.toString());
                        ToastUtil.showShort(mContext, "删除失败，请重试");
                    }
                });
            }
        }


    }

    /**
     * 条目跳转到详情
     */
    private void jumpTodetial(int position) {
        // Opens the detail page using the goods spec id parsed to long, not the cart line id.
        List<CartListResultBean.MallCartBean> data = mCartAdapter.getData();
        long id = Long.parseLong(data.get(position).mallGoods.mallGoodsSpec.id);
        //跳转到商品详情
        UIManager.getInstance().entryGoodsDetailActivity(getActivity(), id);
    }

    /**
     * 获取待结算集合
     */
    private ArrayList<Long> getCartIdList() {
        // Builds a new list of the selected line ids in list order, skipping null lines; it is
        // empty when nothing is selected.
        ArrayList<Long> cartList = new ArrayList<>();
        List<CartListResultBean.MallCartBean> data = mCartAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) != null) {
                if (data.get(i).isSelect == 1) {
                    //跟传递给服务器的参数类型一致
                    cartList.add(Long.parseLong(data.get(i).id));
                }
            }
        }
        return cartList;
    }

    /**
     * 点击全选的时候，更改所有商品的选中状态
     */
    private void allResourceSelected() {
        // Clears the ids from the previous update and sets the request flag from the select-all
        // button. It then writes that same flag to every line locally, so the totals reflect the
        // change at once, and sends the ids of all non-null lines.
        List<String> list = mSelectTypeRequestBean.ids;
        // The ids list is null on the first use, since setData creates the bean without ids.
        if (list != null) {
            list.clear();
        }

        ArrayList<String> updateStatusData = new ArrayList<>();
        if (mTvAll.isSelected()) {
            mSelectTypeRequestBean.isSelect = 1;
        } else {
            mSelectTypeRequestBean.isSelect = 0;
        }
        for (int i = 0; i < mCartAdapter.getData().size(); i++) {
            if (mTvAll.isSelected()) {
                mCartAdapter.getData().get(i).isSelect = 1;
            } else {
                mCartAdapter.getData().get(i).isSelect = 0;
            }
        }

        //提交选中状态并刷新列表
        List<CartListResultBean.MallCartBean> data = mCartAdapter.getData();
        if (data != null) {
            if (data.size() != 0) {

                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i) != null) {
                        String id = data.get(i).id;
                        updateStatusData.add(id);
                    }
                    mSelectTypeRequestBean.ids = new ArrayList<>(updateStatusData);
                    updateCartStatusRequest(mSelectTypeRequestBean);
                    mCartAdapter.setNewData(data);
                    calulateTotalPrice();
                }
            }
        }
    }

    /**
     * 更改购物车商品选中的状态
     */
    private void goodsSelect(int position) {
        // Flips one line's flag and sends a request carrying only that id with the new flag, then
        // re-derives select-all. For example, with three lines of which two are selected,
        // selecting the third sets select-all; clearing any line unsets it.
        boolean isAllSelect = true;
        ArrayList<String> ids = new ArrayList<>();
        //切换该position的item的选中状态
        List<CartListResultBean.MallCartBean> data = mCartAdapter.getData();
        String id = data.get(position).id;
        ids.add(id);
        if (data.get(position).isSelect == 0) {
            mSelectTypeRequestBean.isSelect = 1;
            data.get(position).isSelect = 1;
        } else {
            mSelectTypeRequestBean.isSelect = 0;
            data.get(position).isSelect = 0;
        }
        //遍历集合，如果有一个为未选中，取消全选状态
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelect == 0) {
                mTvAll.setSelected(false);
                isAllSelect = false;
            }
        }

        //判断是否全选，将全选改为选中状态
        if (isAllSelect) {
            mTvAll.setSelected(true);
        }

        // The request's ids are replaced by a list holding only this line's id, so earlier ids
        // from allResourceSelected are not sent again.
        mSelectTypeRequestBean.ids = ids;
        updateCartStatusRequest(mSelectTypeRequestBean);
        mCartAdapter.setNewData(data);
        calulateTotalPrice();
    }


    /**
     * 删除所有选中的商品
     */
    private void deleteByAllDelete() {
        //获取实体类对象
        List<CartListResultBean.MallCartBean> data = mCartAdapter.getData();
        // Uses the selection at the time the answer arrives, so lines selected or deselected after
        // sending change what is removed. Matching lines are gathered first and removed in one
        // removeAll, rather than being removed while the loop indexes the list.
        ArrayList<CartListResultBean.MallCartBean> waitForRemove = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) != null) {
                CartListResultBean.MallCartBean mallCart = data.get(i);
                if (mallCart.isSelect == 1) {
                    CartListResultBean.MallCartBean bean = data.get(i);
                    waitForRemove.add(bean);
                }
            }
        }
        data.removeAll(waitForRemove);
        //设置数据并刷新
        adapterSetData(data);
        calulateTotalPrice();
    }

    /**
     * 删除单个商品
     */
    private void deleteByItemDelete(int position) {
        //获取实体类对象
        List<CartListResultBean.MallCartBean> data = mCartAdapter.getData();
        // Removes through removeAll on a one-element list, which drops every element that equals
        // that line.
        ArrayList<CartListResultBean.MallCartBean> restoreList = new ArrayList<>();
        CartListResultBean.MallCartBean bean = data.get(position);
        restoreList.add(data.get(position));
        data.removeAll(restoreList);
        //设置数据并刷新
        adapterSetData(data);
        calulateTotalPrice();

    }

    /**
     * 设置集合数据并刷新
     */
    private void adapterSetData(List<CartListResultBean.MallCartBean> data) {
        // An empty list shows the empty view and hides the bottom bar, and a non-empty list shows
        // the bar. A null list leaves the bar as it was and is still passed to setNewData.
        if (data != null && data.size() == 0) {
            mCartAdapter.setEmptyView(emptyView);
            mClBottom.setVisibility(View.GONE);
        } else if (data != null && data.size() > 0) {
            mClBottom.setVisibility(View.VISIBLE);
        }
        mCartAdapter.setNewData(data);
    }
}
