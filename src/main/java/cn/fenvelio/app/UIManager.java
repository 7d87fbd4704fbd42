/*
 * Central navigation helper through which screens open other screens. Each method builds an
 * explicit Intent for a target Activity and attaches the extras that screen needs under fixed
 * string keys. It then starts the Intent either as a plain start or as a start for a result with a
 * request code. A few methods also finish the caller so that Back does not return to it. Callers
 * reach the methods through the shared instance from getInstance, and each key string is the
 * contract with the receiving screen.
 */
package cn.fenvelio.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.fenvelio.app.cart.activity.CartActivity;
import cn.fenvelio.app.cart.activity.ConfirmBuyActivity;
import cn.fenvelio.app.cart.activity.PaySuccessActivity;
import cn.fenvelio.app.cart.bean.CreateOrderResultBean;
import cn.fenvelio.app.cart.bean.DetailFillOrderRequestBean;
import cn.fenvelio.app.commonbusiness.base.util.BaseUIManager;
import cn.fenvelio.app.index.activity.AllCategoryListActivity;
import cn.fenvelio.app.index.activity.FillOrderFormActivity;
import cn.fenvelio.app.index.activity.GoodsDetailActivity;
import cn.fenvelio.app.index.activity.NewGoodsListActivity;
import cn.fenvelio.app.index.activity.OpenVipActivity;
import cn.fenvelio.app.index.activity.PayRecordActivity;
import cn.fenvelio.app.index.activity.SearchActivity;
import cn.fenvelio.app.index.bean.CartFillOrderRequestBean;
import cn.fenvelio.app.index.bean.NavListBean;
import cn.fenvelio.app.main.MainActivity;
import cn.fenvelio.app.my.MessageActivity;
import cn.fenvelio.app.my.activity.AccountManagerActivity;
import cn.fenvelio.app.my.activity.AddBankCardActivity;
import cn.fenvelio.app.my.activity.AllHelperActivity;
import cn.fenvelio.app.my.activity.BankCardActiivity;
import cn.fenvelio.app.my.activity.FeedbackActivity;
import cn.fenvelio.app.my.activity.GoodsManagerActivity;
import cn.fenvelio.app.my.activity.GoodsManagerDetailActivity;
import cn.fenvelio.app.my.activity.HelperCentreActivity;
import cn.fenvelio.app.my.activity.LoginActivity;
import cn.fenvelio.app.my.activity.LogisticsActivity;
import cn.fenvelio.app.my.activity.MemberDetailActivity;
import cn.fenvelio.app.my.activity.MemberExchangeRecordActivity;
import cn.fenvelio.app.my.activity.MemberManageActivity;
import cn.fenvelio.app.my.activity.MemberPointActivity;
import cn.fenvelio.app.my.activity.MemberPointDetailListActivity;
import cn.fenvelio.app.my.activity.MemberPointListActivity;
import cn.fenvelio.app.my.activity.MerchantOrderDetailActivity;
import cn.fenvelio.app.my.activity.MessageDetailActivity;
import cn.fenvelio.app.my.activity.MyAssetActivity;
import cn.fenvelio.app.my.activity.MyOrderDetailActivity;
import cn.fenvelio.app.my.activity.MyQrCodeActivity;
import cn.fenvelio.app.my.activity.MySettingActivity;
import cn.fenvelio.app.my.activity.NewBillActivity;
import cn.fenvelio.app.my.activity.OpenVipPayActivity;
import cn.fenvelio.app.my.activity.OprationResultActivity;
import cn.fenvelio.app.my.activity.OrderActivity;
import cn.fenvelio.app.my.activity.OwnerDetailActivity;
import cn.fenvelio.app.my.activity.OwnerManageActivity;
import cn.fenvelio.app.my.activity.PointRechargeActivity;
import cn.fenvelio.app.my.activity.ProfitRecordActivity;
import cn.fenvelio.app.my.activity.RechargeActivity;
import cn.fenvelio.app.my.activity.RegisteredActivity;
import cn.fenvelio.app.my.activity.SelectBankActivity;
import cn.fenvelio.app.my.activity.SelectCardActivity;
import cn.fenvelio.app.my.activity.SetPayPasswordActivity;
import cn.fenvelio.app.my.activity.ShopManagerActivity;
import cn.fenvelio.app.my.activity.VipIntrodutionActivity;
import cn.fenvelio.app.my.activity.WalleteActivity;
import cn.fenvelio.app.my.activity.WallteDetailListActivity;
import cn.fenvelio.app.my.activity.WithDrawActivity;

/***
 * UIManager进行页面的导航跳转，（外部调用这个类）
 */
public class UIManager extends BaseUIManager {

    /**
     * Private so that instances come only from getInstance.
     */
    private UIManager() {
    }

    /**
     * The one shared instance, left null until the first getInstance call.
     */
    private static UIManager manager;

    /**
     * Creates the instance on first use and returns that same object on every later call.
     * UIManager declares no per-call state, so the instance only groups the navigation methods.
     */
    public static UIManager getInstance(){
        if (manager == null) {
            manager = new UIManager();
        }
        return manager;
    }

    /**
     * 指定：进入商品详情
     */
    public void entryGoodsDetailActivity(Activity currentActivity, long id){
        // The id is stored as a long under "goods_id", so the receiver must read it with the long
        // getter; reading it as another type returns the default value instead.
        Intent intent = new Intent(currentActivity, GoodsDetailActivity.class);
        intent.putExtra("goods_id",id);
        currentActivity.startActivity(intent);
    }

    public void entryAllCategoryListActivity(MainActivity currentActivity, NavListBean navListBean) {
        Intent intent = new Intent(currentActivity, AllCategoryListActivity.class);
        // putExtra accepts an object only if it is Serializable or Parcelable, so NavListBean must
        // be one of these to compile here.
        intent.putExtra("nav_id", navListBean);
        currentActivity.startActivity(intent);
    }

    public void entryNewGoodsListActivity(MainActivity currentActivity) {
        Intent intent = new Intent(currentActivity, NewGoodsListActivity.class);
        currentActivity.startActivity(intent);
    }

    /**
     * Opens no separate cart screen; instead it starts MainActivity with page index 2 under
     * "currentPage".
     */
    public void entryCartFragment(Activity currentActivity){
        Intent intent = new Intent(currentActivity, MainActivity.class);
        intent.putExtra("currentPage",2);
        currentActivity.startActivity(intent);
    }

    public void entryFillOrderFromDetial(Activity currentActivity, DetailFillOrderRequestBean addToCartRequestBean){
        Intent intent = new Intent(currentActivity, FillOrderFormActivity.class);
        // This key differs from the one used by entryFillOrderFormCart, so which key is present
        // shows whether the order form was opened from a goods detail or from the cart.
        intent.putExtra("detail_buy_now",addToCartRequestBean);
        currentActivity.startActivity(intent);
    }

    public void entryFillOrderFormCart(Activity currentActivity, CartFillOrderRequestBean cartPreDictRequestBean) {
        Intent intent = new Intent(currentActivity, FillOrderFormActivity.class);
        intent.putExtra("buy_now_from_cart",cartPreDictRequestBean);
        currentActivity.startActivity(intent);
    }

    public void entryConfirmBuyActivity(Activity currentActivity, CreateOrderResultBean createOrderResultBean) {
        Intent intent = new Intent(currentActivity, ConfirmBuyActivity.class);
        intent.putExtra("confirm_buy",createOrderResultBean);
        currentActivity.startActivity(intent);
        // The caller finishes right after the start, so Back from the confirm screen skips the
        // screen that created the order.
        currentActivity.finish();
    }
    /**
     * Starts for a result and leaves the caller open, because the caller receives the outcome in
     * onActivityResult under requestcode.
     */
    public void entryConfirmBuyActivity(Activity currentActivity, CreateOrderResultBean createOrderResultBean, int requestcode) {
        Intent intent = new Intent(currentActivity, ConfirmBuyActivity.class);
        intent.putExtra("confirm_buy",createOrderResultBean);
        currentActivity.startActivityForResult(intent, requestcode);
    }

    public void entryConfirmBuyActivity(Fragment fragment, CreateOrderResultBean createOrderResultBean, int requestcode) {
        Intent intent = new Intent(fragment.getActivity(), ConfirmBuyActivity.class);
        intent.putExtra("confirm_buy",createOrderResultBean);
        // Started through the fragment, so the result is delivered to the fragment's own
        // onActivityResult. getActivity must not be null here, so call this only while the
        // fragment is attached.
        fragment.startActivityForResult(intent, requestcode);
    }

    public void entryPaySuccessActivity(Activity currentActivity, String id) {
        Intent intent = new Intent(currentActivity, PaySuccessActivity.class);
        intent.putExtra("order_id",id);
        currentActivity.startActivity(intent);
        // The order id goes under "order_id", and the caller is finished so that Back from the
        // success screen does not reopen the payment step.
        currentActivity.finish();
    }

    public void entryMainActivity(Activity currentActivity){
        Intent intent = new Intent(currentActivity, MainActivity.class);
        currentActivity.startActivity(intent);
        // Finishes the caller, so MainActivity replaces it rather than stacking above it.
        currentActivity.finish();
    }

    public void entryIntroductionActivity(Activity currentActivity) {
        Intent intent = new Intent(currentActivity, VipIntrodutionActivity.class);
        currentActivity.startActivity(intent);
    }

    public void entryOpenVipActivity(Context currentActivity) {
        Intent intent = new Intent(currentActivity, OpenVipActivity.class);
        currentActivity.startActivity(intent);
    }

    public void entryPayRecordActivity(Activity currentActivity) {
        Intent intent = new Intent(currentActivity, PayRecordActivity.class);
        currentActivity.startActivity(intent);
    }

    public void callCustomerSevice(Activity currentActivity) {
        // ACTION_DIAL only opens the dialer with the number filled in, and the user still has to
        // press call. For that reason the CALL_PHONE permission is not required.
        Intent dialIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + "12345678"));
        currentActivity.startActivity(dialIntent);
    }

    public void entryMySettingActivity(Activity currentActivity) {
        Intent intent = new Intent(currentActivity, MySettingActivity.class);
        currentActivity.startActivity(intent);
    }

    public void entryAccountManagerActivity(Context currentActivity) {
        Intent intent = new Intent(currentActivity, AccountManagerActivity.class);
        currentActivity.startActivity(intent);
    }

    public void entryFeedbackActivity(Context currentActivity) {
        Intent intent = new Intent(currentActivity, FeedbackActivity.class);
        currentActivity.startActivity(intent);
    }

    public void entrySetPayPasswordActivity(Activity currentActivity, boolean fromForgot) {
        // fromForgot is passed as a boolean, so the target can tell a reset reached through the
        // forgot flow from a first-time setup.
        Intent intent = new Intent(currentActivity, SetPayPasswordActivity.class).putExtra("fromForgot",fromForgot);
        currentActivity.startActivity(intent);
    }

    public void entryAllHelperActivity(Activity currentActivity, AllHelperActivity.type type) {
        Intent intent = new Intent(currentActivity, AllHelperActivity.class);
        // The enum goes over as its ordinal int, not by name. Reordering the constants of
        // AllHelperActivity.type therefore changes which value the receiver decodes.
        intent.putExtra("in_type",type.ordinal());
        currentActivity.startActivity(intent);
    }

    public void entryHelperCentreActivity(Activity currentActivity) {
        Intent intent = new Intent(currentActivity, HelperCentreActivity.class);
        currentActivity.startActivity(intent);
    }

    public void toSvip(){}

    public void entryEntryOpenVipPay(Activity currentActivity ,String money,int type,boolean isSecondUser,long secondUserId) {
        Intent intent = new Intent(currentActivity, OpenVipPayActivity.class).putExtra("money",money);
        intent.putExtra("type",type);
        intent.putExtra("secondUser",isSecondUser);
        intent.putExtra("secondUserId",secondUserId);
        // The request code is fixed at 1, so the caller's onActivityResult must match 1 for this
        // payment screen. money is a String, while secondUserId is a long that the receiver must
        // read with the long getter.
        currentActivity.startActivityForResult(intent,1);
    }

    public void entryMyOrder(Activity activity ,int index,int type) {
        // index and type are both int extras; the call chains putExtra, which returns the same
        // Intent.
        activity.startActivity(new Intent(activity, OrderActivity.class).putExtra("index",index).putExtra("type",type));
    }

    public void entryMyOrderDetail(Activity activity,String orderId) {
        activity.startActivity(new Intent(activity, MyOrderDetailActivity.class).putExtra("id",orderId));
    }

    public void entryMyOrderDetail(Fragment fragment,String orderId,int request) {
        // Fragment form of the order detail. The result returns to the fragment under the caller's
        // request code, and the order id goes under "id" just as in the Activity form.
        fragment.startActivityForResult(new Intent(fragment.getActivity(), MyOrderDetailActivity.class).putExtra("id",orderId),request);
    }

    public void entryMerchantOrderDetail(Activity activity,String orderId) {
        activity.startActivity(new Intent(activity, MerchantOrderDetailActivity.class).putExtra("id",orderId));
    }
    public void entryLogistickDetail(Activity activity,String id) {
        activity.startActivity(new Intent(activity, LogisticsActivity.class).putExtra("id",id));
    }

    public void entryMyAsset(Activity activity) {
        activity.startActivity(new Intent(activity, MyAssetActivity.class));
    }

    public void entryMyProfitRecord(Activity activity) {
        activity.startActivity(new Intent(activity, ProfitRecordActivity.class));
    }

    public void entryBillActivity(Activity activity) {
        activity.startActivity(new Intent(activity, NewBillActivity.class));
    }

    public void entryMyBankCard(Activity activity){
        activity.startActivity(new Intent(activity, BankCardActiivity.class));
    }

    public void addBankCard(Activity activity,int request) {
        // Opens for a result under the caller's request code, so the caller learns in
        // onActivityResult whether a card was added.
        activity.startActivityForResult(new Intent(activity, AddBankCardActivity.class),request);
    }

    public void entryMemberPoint(Activity activity) {
        activity.startActivity(new Intent(activity, MemberPointActivity.class));
    }

    public void entryMemberPointList(Activity activity) {
        activity.startActivity(new Intent(activity, MemberPointListActivity.class));
    }

    public void entryWallete(Activity activity) {
        activity.startActivity(new Intent(activity, WalleteActivity.class));
    }

    public void entryMemberPointListDetail(Activity activity,String id) {
        activity.startActivity(new Intent(activity, MemberPointDetailListActivity.class).putExtra("id",id));
    }

    public void entryPointRecharge(Activity activity,int request) {
        activity.startActivityForResult(new Intent(activity, PointRechargeActivity.class),request);
    }

    public void entryeWalleteDetailList(Activity activity) {
        activity.startActivity(new Intent(activity, WallteDetailListActivity.class));
    }

    public void entryBankCardSelect(Activity activity,int request) {
        // The selected card comes back through onActivityResult under the given request code.
        activity.startActivityForResult(new Intent(activity, SelectCardActivity.class),request);
    }

    public void entryWithdraw(Activity activity,String cardId ,String info,String icon,double feeRate,int request) {
        // Passes four extras: the card id under "id", the info and icon strings, and feeRate as a
        // double, which the receiver must read with the double getter. The result returns under
        // request.
        activity.startActivityForResult(new Intent(activity, WithDrawActivity.class).putExtra("id",cardId).putExtra("info",info).putExtra("icon",icon).putExtra("feeRate",feeRate),request);
    }

    public void entryOperationResult(Activity activity) {
        activity.startActivity(new Intent(activity, OprationResultActivity.class));
    }

    public void entryRecharge(Activity activity,int request) {
        // Started for a result so that the caller can refresh after a recharge finishes.
        activity.startActivityForResult(new Intent(activity, RechargeActivity.class),request);
    }

    public void entryMembermanage(Activity activity) {
        activity.startActivity(new Intent(activity, MemberManageActivity.class));
    }

    public void entryMemberDetailActivity(Activity activity,String id) {
        activity.startActivity(new Intent(activity, MemberDetailActivity.class).putExtra("id",id));
    }

    public void entryOwnerDetailActivity(Activity activity,String id) {
        activity.startActivity(new Intent(activity, OwnerDetailActivity.class).putExtra("id",id));
    }

    public void entryMemberExchangeRecord(Activity activity,String id) {
        activity.startActivity(new Intent(activity, MemberExchangeRecordActivity.class).putExtra("id",id));
    }

    public void entrySelectBank(Activity activity,int reques) {
        // Opens the bank picker for a result, and the chosen bank returns under reques.
        activity.startActivityForResult(new Intent(activity, SelectBankActivity.class),reques);
    }

    public void entryMyQr(FragmentActivity activity) {
        Intent intent = new Intent(activity, MyQrCodeActivity.class);
        activity.startActivity(intent);
    }

    public void entryMessageList(Activity activity) {
        Intent intent = new Intent(activity, MessageActivity.class);
        activity.startActivity(intent);
    }
    public void entryOwnerManage(Activity activity) {
        Intent intent = new Intent(activity, OwnerManageActivity.class);
        activity.startActivity(intent);
    }

    public void entryMessageDetail(Activity activity,String id,int type) {
        // Both type and id are needed: the same "id" key is read in light of the int type that
        // travels with it.
        Intent intent = new Intent(activity, MessageDetailActivity.class).putExtra("type",type).putExtra("id",id);
        activity.startActivity(intent);
    }

    public void entryLoginActivity(Context currentActivity) {
        Intent intent = new Intent(currentActivity, LoginActivity.class);
        currentActivity.startActivity(intent);
    }

    public void entryGoodsManagerActivity(Context currentActivity) {
        Intent intent = new Intent(currentActivity, GoodsManagerActivity.class);
        currentActivity.startActivity(intent);
    }

    public void entryGoodsManagerDetailActivity(Activity currentActivity,String id,int request) {
        Intent intent = new Intent(currentActivity, GoodsManagerDetailActivity.class);
        intent.putExtra("id",id);
        // Started for a result under request, so the caller hears back when the detail screen
        // closes, for example after an edit.
        currentActivity.startActivityForResult(intent,request);
    }

    public void entryShopManagerActivity(Activity currentActivity) {
        Intent intent = new Intent(currentActivity, ShopManagerActivity.class);
        currentActivity.startActivity(intent);
    }

    public void entrySearchActivity(Activity currentActivity) {
        Intent intent = new Intent(currentActivity, SearchActivity.class);
        currentActivity.startActivity(intent);
    }

    public void entryCartAcitivity(Activity currentActivity) {
        Intent intent = new Intent(currentActivity, CartActivity.class);
        currentActivity.startActivity(intent);
    }

    public void registeredActivity(Activity loginActivity) {
        // Starts registration on top of the login screen without finishing it, so Back from
        // registration returns to login.
        Intent intent = new Intent(loginActivity, RegisteredActivity.class);
        loginActivity.startActivity(intent);
    }
}
