/*
 * Exposes each remote endpoint of the API returned by RetrofitFactory.getInstance().API() as a
 * void method that takes an optional request body and a caller-supplied observer. Every method
 * follows the same path: it fetches the API, calls one endpoint to get an Observable, passes it
 * through setThread so the network work runs on the RxJava IO scheduler and results come back on
 * the Android main thread, then subscribes the observer. The class holds no fields of its own, so
 * calls do not depend on each other and need no set order. Results and errors reach the caller
 * only through the observer, since no method returns anything.
 */
package cn.fenvelio.app.nio.api;

import android.content.Context;
import android.content.ContextWrapper;

import cn.fenvelio.app.cart.bean.CartListResultBean;
import cn.fenvelio.app.cart.bean.CreateOrderRequestBean;
import cn.fenvelio.app.cart.bean.CreateOrderResultBean;
import cn.fenvelio.app.cart.bean.DelectCartRequestBean;
import cn.fenvelio.app.cart.bean.DetailFillOrderRequestBean;
import cn.fenvelio.app.cart.bean.EditCartRequestBean;
import cn.fenvelio.app.cart.bean.UpdateSelectTypeRequestBean;
import cn.fenvelio.app.classify.bean.AllClassifyListBean;
import cn.fenvelio.app.commonbusiness.data.bean.app.BannerListBean;
import cn.fenvelio.app.commonbusiness.data.bean.app.GoodsDetailBean;
import cn.fenvelio.app.commonbusiness.data.bean.app.NewBannerBean;
import cn.fenvelio.app.commonbusiness.data.bean.user.UserInfoBean;
import cn.fenvelio.app.commonbusiness.network.http.base.BaseObserver;
import cn.fenvelio.app.index.bean.AddToCartRequestBean;
import cn.fenvelio.app.index.bean.BrandZoneBean;
import cn.fenvelio.app.index.bean.CartFillOrderRequestBean;
import cn.fenvelio.app.index.bean.DetailNowPayBean;
import cn.fenvelio.app.index.bean.GoodSpecRequestBean;
import cn.fenvelio.app.index.bean.GoodsSpeSelectBean;
import cn.fenvelio.app.index.bean.GoodsSpecDetailBean;
import cn.fenvelio.app.index.bean.LowerCategoryListBean;
import cn.fenvelio.app.index.bean.MarketingInforResultBean;
import cn.fenvelio.app.index.bean.MarketingRequestBean;
import cn.fenvelio.app.index.bean.MatrixRequestBean;
import cn.fenvelio.app.index.bean.MatrixTabBean;
import cn.fenvelio.app.index.bean.NavCategoryListBean;
import cn.fenvelio.app.index.bean.NavCategoryRequestBean;
import cn.fenvelio.app.index.bean.NavGoodsListRequestBean;
import cn.fenvelio.app.index.bean.NavListBean;
import cn.fenvelio.app.index.bean.NewGoodsListBean;
import cn.fenvelio.app.index.bean.NewGoodsRequestBean;
import cn.fenvelio.app.index.bean.PopularGoodsListBean;
import cn.fenvelio.app.index.bean.RecommandBean;
import cn.fenvelio.app.index.bean.SearchListBean;
import cn.fenvelio.app.index.bean.SelectSpecRequestBean;
import cn.fenvelio.app.my.bean.AddressBean;
import cn.fenvelio.app.my.bean.AddressCityRequestBean;
import cn.fenvelio.app.my.bean.AliyunTssResponse;
import cn.fenvelio.app.my.bean.ChangePwdRequestBean;
import cn.fenvelio.app.my.bean.NameIphoneBean;
import cn.fenvelio.app.my.bean.RegisteredCodeBean;
import cn.fenvelio.app.my.bean.RegisteredRequestBean;
import cn.fenvelio.app.my.bean.SetPayPasswordGetCodeRequest;
import cn.fenvelio.app.my.bean.ShopInfoBean;
import cn.fenvelio.app.my.bean.UpDateUserRequestBean;
import cn.fenvelio.app.my.bean.UpdateShopInfoRequestBean;
import cn.fenvelio.app.nio.RetrofitFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * Extends ContextWrapper only so it can be built from any Context. Since the request methods keep
 * no per-request state on the instance, one instance can issue any number of calls.
 */
public class RequestFactory extends ContextWrapper {

	public RequestFactory(Context base) {
		super(base);
	}

	// Runs the request on the IO scheduler and delivers results on the main thread.
	public <T> ObservableTransformer<T, T> setThread() {
		// A new transformer is built on every call. Its type parameter T is inferred from the
		// Observable passed to compose, so one method serves every response type below.
		return new ObservableTransformer<T, T>() {
			@Override
			public ObservableSource<T> apply(Observable<T> upstream) {
				// subscribeOn moves the upstream subscription, and so the request itself, onto an
				// IO thread wherever it sits in the chain. observeOn then moves every later
				// onNext, onError and onComplete to the main thread, so observers may touch views
				// directly.
				return upstream.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread());
			}
		};
	}

	/**
	 * subscribe both starts the chain and returns at once, so the caller gets control back before
	 * any response. The Disposable reaches only the observer, so cancelling, for example when a
	 * screen closes, is up to that observer.
	 */
	public void indexBannerList(BaseObserver<List<BannerListBean>> observer) {
		RetrofitFactory.getInstance()
				.API()
				.indexBannerList()
				.compose(this.setThread())
				.subscribe(observer);
	}

	public void getNavList(BaseObserver<List<NavListBean>> observer) {
		RetrofitFactory.getInstance()
				.API()
				.getNavList()
				.compose(this.setThread())
				.subscribe(observer);
	}

	/**
	 * Takes a plain RxJava Observer rather than BaseObserver, so the caller must handle onError
	 * and the raw NewGoodsListBean itself. The request bean is forwarded to the endpoint
	 * unchanged.
	 */
	public void getNewGoodsList(NewGoodsRequestBean newGoodsRequestBean,
								Observer<NewGoodsListBean> observer) {
		RetrofitFactory.getInstance()
				.API()
				.getNewGoodsList(newGoodsRequestBean)
				.compose(this.setThread())
				.subscribe(observer);
	}


	/**
	 * The public name differs from the endpoint it calls, getPopularGoodsList; search by the
	 * endpoint name when tracing the call.
	 */
	public void getPopularClassicList(BaseObserver<List<PopularGoodsListBean>> observer) {
		RetrofitFactory.getInstance()
				.API()
				.getPopularGoodsList()
				.compose(this.setThread())
				.subscribe(observer);
	}


	/**
	 * Shares both its request type and its result type with getLowerCategoryList below. The two
	 * differ only in which endpoint they call, so the same observer class can serve either.
	 */
	public void getNavCategoryList(NavCategoryRequestBean navCategoryRequestBean
			, Observer<NavCategoryListBean> observer) {
		RetrofitFactory.getInstance()
				.API()
				.getNavCategoryList(navCategoryRequestBean)
				.compose(this.setThread())
				.subscribe(observer);
	}

	public void getLowerCategoryList(NavCategoryRequestBean navCategoryRequestBean
			, Observer<NavCategoryListBean> observer) {
		RetrofitFactory.getInstance()
				.API()
				.getLowerCategoryList(navCategoryRequestBean)
				.compose(this.setThread())
				.subscribe(observer);
	}

	/**
	 * The map is handed to the endpoint as given, so its keys and Long values must match what
	 * getGoodsDetail on the API expects. An empty map is sent as empty.
	 */
	public void getGoodsDetail(Map<String, Long> data, BaseObserver<GoodsDetailBean> observer) {
		RetrofitFactory.getInstance()
				.API()
				.getGoodsDetail(data)
				.compose(this.setThread())
				.subscribe(observer);
	}

	public void getGoodsSpecDetail(GoodSpecRequestBean goodSpecRequestBean, BaseObserver<GoodsSpecDetailBean> observer) {
		RetrofitFactory.getInstance()
				.API()
				.getGoodsSpecDetail(goodSpecRequestBean)
				.compose(this.setThread())
				.subscribe(observer);
	}

	/**
	 * Calls the endpoint getSelectSpecID, whose name differs from this method's name.
	 */
	public void selectGoodsSpec(SelectSpecRequestBean requestBody, BaseObserver<GoodsSpeSelectBean> observer) {
		RetrofitFactory.getInstance()
				.API()
				.getSelectSpecID(requestBody)
				.compose(this.setThread())
				.subscribe(observer);
	}

	/**
	 * Takes a raw BaseObserver, so the payload type is not checked at compile time. The observer
	 * must cast whatever the addToCart endpoint emits.
	 */
	public void addToCartRequest(AddToCartRequestBean addToCartRequestBean, BaseObserver observer) {
		RetrofitFactory.getInstance()
				.API()
				.addToCart(addToCartRequestBean)
				.compose(this.setThread())
				.subscribe(observer);
	}

	public void updateSelectTypeRequest(UpdateSelectTypeRequestBean updateSelectTypeRequestBean, BaseObserver observer) {
		RetrofitFactory.getInstance()
				.API()
				.updateSelectType(updateSelectTypeRequestBean)
				.compose(this.setThread())
				.subscribe(observer);
	}

	/**
	 * Although the parameter is named updateSelectTypeRequestBean, it is an EditCartRequestBean
	 * and goes to the editQutity endpoint.
	 */
	public void updateCartQutityRequest(EditCartRequestBean updateSelectTypeRequestBean, BaseObserver observer) {
		RetrofitFactory.getInstance()
				.API()
				.editQutity(updateSelectTypeRequestBean)
				.compose(this.setThread())
				.subscribe(observer);
	}

	/**
	 * Takes no input, so the endpoint gets no body.
	 */
	public void cartListRequest(BaseObserver<CartListResultBean> observer) {
		RetrofitFactory.getInstance()
				.API()
				.getCartList()
				.compose(this.setThread())
				.subscribe(observer);
	}

	/**
	 * The DelectCartRequestBean is sent unchanged to the deleteCart endpoint. As with the other
	 * raw-observer calls, any payload reaches the observer untyped.
	 */
	public void deleteCartRequest(DelectCartRequestBean updateSelectTypeRequestBean, BaseObserver observer) {
		RetrofitFactory.getInstance()
				.API()
				.deleteCart(updateSelectTypeRequestBean)
				.compose(this.setThread())
				.subscribe(observer);
	}

	/**
	 * Both this method and cartPrePay below yield a DetailNowPayBean, so one result handler can
	 * serve both the single-item path and the cart path before createOrder.
	 */
	public void detailBuyNow(DetailFillOrderRequestBean addToCartRequestBean, BaseObserver<DetailNowPayBean> observer) {
		RetrofitFactory.getInstance()
				.API()
				.detailNowPay(addToCartRequestBean)
				.compose(this.setThread())
				.subscribe(observer);
	}

	public void cartPrePay(CartFillOrderRequestBean cartPreDictRequestBean, BaseObserver<DetailNowPayBean> observer) {
		RetrofitFactory.getInstance()
				.API()
				.cartPrePay(cartPreDictRequestBean)
				.compose(this.setThread())
				.subscribe(observer);
	}

	/**
	 * Forwards the order request and hands back a CreateOrderResultBean. Nothing here stops the
	 * same bean from being submitted twice if the method is called twice.
	 */
	public void createOrder(CreateOrderRequestBean createOrderRequestBean, BaseObserver<CreateOrderResultBean> observer) {
		RetrofitFactory.getInstance()
				.API()
				.createOrder(createOrderRequestBean)
				.compose(this.setThread())
				.subscribe(observer);
	}

	public void getAllCategeryList(BaseObserver<List<AllClassifyListBean>> observer) {
		RetrofitFactory.getInstance()
				.API()
				.getAllCategory()
				.compose(this.setThread())
				.subscribe(observer);
	}

	/**
	 * Unlike logoff near the end, this sends no body.
	 */
	public void logOut(BaseObserver observer) {
		RetrofitFactory.getInstance()
				.API()
				.logOut()
				.compose(this.setThread())
				.subscribe(observer);
	}

	/**
	 * Sends a SetPayPasswordGetCodeRequest to changePwdSendMessage; the observer is raw.
	 */
	public void changePwdSendMessage(SetPayPasswordGetCodeRequest setPayPasswordGetCodeRequest,
									 BaseObserver observer) {
		RetrofitFactory.getInstance()
				.API()
				.changePwdSendMessage(setPayPasswordGetCodeRequest)
				.compose(this.setThread())
				.subscribe(observer);
	}

	/**
	 * Carries a ChangePwdRequestBean; the response type is unchecked because the observer is raw.
	 */
	public void changePwd(ChangePwdRequestBean changePwdRequestBean,
						  BaseObserver observer) {
		RetrofitFactory.getInstance()
				.API()
				.changePwd(changePwdRequestBean)
				.compose(this.setThread())
				.subscribe(observer);
	}

	public void getShopInfo(BaseObserver<ShopInfoBean> observer) {
		RetrofitFactory.getInstance()
				.API()
				.getShopInfo()
				.compose(this.setThread())
				.subscribe(observer);
	}

	/**
	 * Pairs with getShopInfo above, and writes through the raw-observer path.
	 */
	public void updateShopInfo(UpdateShopInfoRequestBean updateShopInfoRequestBean, BaseObserver observer) {
		RetrofitFactory.getInstance()
				.API()
				.updateShopInfo(updateShopInfoRequestBean)
				.compose(this.setThread())
				.subscribe(observer);
	}

	/**
	 * Like the other plain-Observer methods, it delivers the SearchListBean without BaseObserver
	 * handling.
	 */
	public void getSearchGoodsList(NavGoodsListRequestBean navGoodsListRequestBean
			, Observer<SearchListBean> observer) {
		RetrofitFactory.getInstance()
				.API()
				.getSearchGoodsList(navGoodsListRequestBean)
				.compose(this.setThread())
				.subscribe(observer);
	}

	/**
	 * Yields a list of NewBannerBean, whereas getMainAdWindow, getMarktingPlanBanner and
	 * getInduestryBanner yield a single NewBannerBean.
	 */
	public void getNewMainBanner(BaseObserver<List<NewBannerBean>> observer) {
		RetrofitFactory.getInstance()
				.API()
				.getNewBanner()
				.compose(this.setThread())
				.subscribe(observer);
	}


	/**
	 * The endpoint is getLowerCategroyNames, spelled as it stands in the API.
	 */
	public void getLowerCategoryNames(BaseObserver<List<LowerCategoryListBean>> observer) {
		RetrofitFactory.getInstance()
				.API()
				.getLowerCategroyNames()
				.compose(this.setThread())
				.subscribe(observer);
	}

	public void getBrandList(BaseObserver<List<BrandZoneBean>> observer) {
		RetrofitFactory.getInstance()
				.API()
				.getBrandZoneList()
				.compose(this.setThread())
				.subscribe(observer);
	}

	/**
	 * sendCode and registerUser both take a request body and a raw observer, so neither result
	 * type is checked at compile time.
	 */
	public void sendCode(RegisteredCodeBean body, BaseObserver observer) {
		RetrofitFactory.getInstance()
				.API()
				.sendCode(body)
				.compose(this.setThread())
				.subscribe(observer);
	}

	public void registerUser(RegisteredRequestBean body, BaseObserver observer) {
		RetrofitFactory.getInstance()
				.API()
				.registerUser(body)
				.compose(this.setThread())
				.subscribe(observer);
	}

	/**
	 * Shares RegisteredRequestBean with registerUser but calls openSecondVip and delivers a Long
	 * to a typed observer.
	 */
	public void openVipSecond(RegisteredRequestBean body, BaseObserver<Long> observer) {
		RetrofitFactory.getInstance()
				.API()
				.openSecondVip(body)
				.compose(this.setThread())
				.subscribe(observer);
	}

	/**
	 * Uses the same request and result types as getNewGoodsList but calls getBrandInforList.
	 */
	public void getBrandOneList(NewGoodsRequestBean newGoodsRequestBean,
								Observer<NewGoodsListBean> observer) {
		RetrofitFactory.getInstance()
				.API()
				.getBrandInforList(newGoodsRequestBean)
				.compose(this.setThread())
				.subscribe(observer);
	}

	/**
	 * Calls the endpoint getFaceOssToken and delivers an AliyunTssResponse.
	 */
	public void getOssToken(BaseObserver<AliyunTssResponse> observer) {
		RetrofitFactory.getInstance()
				.API()
				.getFaceOssToken()
				.compose(this.setThread())
				.subscribe(observer);
	}

	public void getUserInfor(BaseObserver<UserInfoBean> observer) {
		RetrofitFactory.getInstance()
				.API()
				.getUserInfor()
				.compose(this.setThread())
				.subscribe(observer);
	}

	/**
	 * The UpDateUserRequestBean goes to the updateUser endpoint.
	 */
	public void updateUserInfor(UpDateUserRequestBean upDateUserRequestBean, BaseObserver observer) {
		RetrofitFactory.getInstance()
				.API()
				.updateUser(upDateUserRequestBean)
				.compose(this.setThread())
				.subscribe(observer);
	}

	/**
	 * Takes no input, whereas getCityList below sends an AddressCityRequestBean. Both deliver
	 * List<AddressBean>.
	 */
	public void getProList(BaseObserver<List<AddressBean>> observer) {
		RetrofitFactory.getInstance()
				.API()
				.getProList()
				.compose(this.setThread())
				.subscribe(observer);
	}

	public void getCityList(AddressCityRequestBean body, BaseObserver<List<AddressBean>> observer) {
		RetrofitFactory.getInstance()
				.API()
				.getCityList(body)
				.compose(this.setThread())
				.subscribe(observer);
	}

	public void getMainAdWindow(BaseObserver<NewBannerBean> observer) {
		RetrofitFactory.getInstance()
				.API()
				.getMainAd()
				.compose(this.setThread())
				.subscribe(observer);
	}

	public void getMarktingBanner(BaseObserver<List<NewBannerBean>> observer) {
		RetrofitFactory.getInstance()
				.API()
				.getMarktingBanner()
				.compose(this.setThread())
				.subscribe(observer);
	}


	/**
	 * The three getMatrix methods share MatrixRequestBean and RecommandBean and differ only in
	 * endpoint: getJlMatric, getYlMatric and getHlMatric.
	 */
	public void getMatrixJLLIst(MatrixRequestBean matrixRequestBean,
								Observer<RecommandBean> observer) {
		RetrofitFactory.getInstance()
				.API()
				.getJlMatric(matrixRequestBean)
				.compose(this.setThread())
				.subscribe(observer);
	}

	public void getMatrixYlLIst(MatrixRequestBean matrixRequestBean,
								Observer<RecommandBean> observer) {
		RetrofitFactory.getInstance()
				.API()
				.getYlMatric(matrixRequestBean)
				.compose(this.setThread())
				.subscribe(observer);
	}

	public void getMatrixHlLIst(MatrixRequestBean matrixRequestBean,
								Observer<RecommandBean> observer) {
		RetrofitFactory.getInstance()
				.API()
				.getHlMatric(matrixRequestBean)
				.compose(this.setThread())
				.subscribe(observer);
	}

	public void getMarktingPlanBanner(BaseObserver<NewBannerBean> observer) {
		RetrofitFactory.getInstance()
				.API()
				.getMarktingPlanBanner()
				.compose(this.setThread())
				.subscribe(observer);
	}

	public void getInduestryBanner(BaseObserver<NewBannerBean> observer) {
		RetrofitFactory.getInstance()
				.API()
				.getIndustryBanner()
				.compose(this.setThread())
				.subscribe(observer);
	}

	/**
	 * Both this method and getIndustryTab deliver List<MatrixTabBean> and take no input.
	 */
	public void getMarketingTab(BaseObserver<List<MatrixTabBean>> observer) {
		RetrofitFactory.getInstance()
				.API()
				.getMarketingTab()
				.compose(this.setThread())
				.subscribe(observer);
	}

	public void getIndustryTab(BaseObserver<List<MatrixTabBean>> observer) {
		RetrofitFactory.getInstance()
				.API()
				.getIndustryTab()
				.compose(this.setThread())
				.subscribe(observer);
	}

	/**
	 * Sends a MarketingRequestBean and gets back a MarketingInforResultBean.
	 */
	public void getMarketingInfor(MarketingRequestBean bean, BaseObserver<MarketingInforResultBean> observer) {
		RetrofitFactory.getInstance()
				.API()
				.getMarketingInfor(bean)
				.compose(this.setThread())
				.subscribe(observer);
	}

	/**
	 * Sends the same NameIphoneBean type that logoff below sends, but to updateUserNumName.
	 */
	public void updateUserNameNum(NameIphoneBean userInfoBean, BaseObserver observer) {
		RetrofitFactory.getInstance()
				.API()
				.updateUserNumName(userInfoBean)
				.compose(this.setThread())
				.subscribe(observer);
	}


	/**
	 * Unlike logOut, this posts a NameIphoneBean body to the logoff endpoint; the observer is raw.
	 */
	public void logoff(NameIphoneBean userInfoBean, BaseObserver observer) {
		RetrofitFactory.getInstance()
				.API()
				.logoff(userInfoBean)
				.compose(this.setThread())
				.subscribe(observer);
	}

}
