/*
 * Exposes native functions to JavaScript running in a WebView. The @JavascriptInterface methods
 * return device and login data as JSON strings, open other HTML screens, and pass title, share and
 * back events on to an MCJSWebViewDelegate. That delegate is optional and is set after
 * construction; every delegate call is skipped while none is set. Results go back to the page
 * through callWeb, which builds a javascript: URL that calls a named page function with a JSON
 * payload and loads it on the UI thread.
 */
package cn.fenvelio.app.commonbusiness.base.html;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.fenvelio.app.commonbusiness.R;
import cn.fenvelio.app.commonbusiness.base.constant.AppConstants;
import cn.fenvelio.app.commonbusiness.base.dialog.MaterialDialogUtil;
import cn.fenvelio.app.commonbusiness.base.util.AppUtils;
import cn.fenvelio.app.commonbusiness.base.util.BaseUIManager;
import cn.fenvelio.app.commonbusiness.base.util.GsonUtils;
import cn.fenvelio.app.commonbusiness.base.util.NotProguard;
import cn.fenvelio.app.commonbusiness.base.util.Print;
import cn.fenvelio.app.commonbusiness.base.util.ScreenUtils;
import cn.fenvelio.app.commonbusiness.base.util.ToastUtil;
import cn.fenvelio.app.commonbusiness.base.util.UserInfoManager;
import cn.fenvelio.app.commonbusiness.data.bean.h5.HtmlTitleParamBean;
import cn.fenvelio.app.commonbusiness.data.bean.h5.HtmlTitleShare;
import cn.fenvelio.app.commonbusiness.router.RouterService;

import com.telridor.android.router.Router;

import java.util.HashMap;

/**
 * @描述:js调用本地方法回调
 */
@NotProguard
public class MCJSInterface {

    private static final String TAG = MCJSInterface.class.getSimpleName();

    boolean isAddUserLoginListener = false;
    private final Activity mActivity;
    private final WebView mWebView;
    private RouterService mRouterService;

    public MCJSInterface(Activity activity, WebView mWebView) {
        this.mActivity = activity;
        this.mWebView = mWebView;
        // File URLs may still load, but a page loaded from a file URL may not read other file URLs
        // or any other origin.
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mRouterService = new Router(activity).create(RouterService.class);
    }

    /**
     * Null until setMCJSWebViewDelegate is called, so each use below checks it first.
     */
    private MCJSWebViewDelegate mcjsWebViewDelegate;

    /**
     * 设置页面事件的代理对象
     */
    public void setMCJSWebViewDelegate(MCJSWebViewDelegate webViewShareDelegate) {
        this.mcjsWebViewDelegate = webViewShareDelegate;
    }

    /**
     * 获取客户端信息
     *
     * @return
     */
    @JavascriptInterface
    @NotProguard
    public String getClientInfo() {
        // All four values are strings; the status bar height is turned into text with + "". The
        // result is a flat JSON object whose key order is not fixed, because the map is a HashMap.
        HashMap<String, String> clientMsg = new HashMap<>();
        clientMsg.put("deviceId", AppUtils.getDeviceId());
        clientMsg.put("platform", "Android");
        clientMsg.put("version", AppUtils.getVersionName(AppConstants.mApplication));
        clientMsg.put("statusHeight", ScreenUtils.getStatusHeight(mActivity) + "");//状态栏高度
        return GsonUtils.GsonString(clientMsg);
    }


    /**
     * 是否登录
     *
     * @return
     */
    @JavascriptInterface
    @NotProguard
    public boolean isLogin() {
        boolean result = UserInfoManager.instance().isLogin();
        return result;
    }


    /**
     * H5 请求客户端登录（空实现）
     *
     * @param callback
     */
    @JavascriptInterface
    @NotProguard
    public void login(String callback) {
    }


    /**
     * 获取用户的信息
     */
    @JavascriptInterface
    @NotProguard
    public String getUserInfo() {
        // Each field below is read through a fresh UserInfoManager.instance() call.
        if (!UserInfoManager.instance().isLogin()) {
            // 回调空，作为未登录处理
            return null;
        }
        // Values are typed Object, so each getter's value is serialized with its own type rather
        // than forced into a string.
        HashMap<String, Object> userMsg = new HashMap<>();
        userMsg.put("userId", UserInfoManager.instance().getUserId());
        userMsg.put("username", UserInfoManager.instance().getUsername());
        userMsg.put("userToken", UserInfoManager.instance().getUserToken());
        userMsg.put("userAvatar", UserInfoManager.instance().getUserAvatar());
        return GsonUtils.GsonString(userMsg);
    }

    /**
     * 分享
     *
     * @param jsonParam
     */
    @JavascriptInterface
    @NotProguard
    public boolean shareUrl(String jsonParam) {

        // Null, empty and the literal text "undefined" are all rejected before parsing.
        if (TextUtils.isEmpty(jsonParam) || "undefined".equals(jsonParam)) {
            return false;
        }
        // If GsonToBean returns null, it is treated the same as a missing argument.
        HtmlTitleShare htmlShare = GsonUtils.GsonToBean(jsonParam, HtmlTitleShare.class);

        if (htmlShare == null) {
            return false;
        }
        // Returns true only when a delegate has received the share data, so false tells the page
        // that nobody handled it.
        if (mcjsWebViewDelegate != null) {
            mcjsWebViewDelegate.onShare(htmlShare);
            return true;
        }
        return false;
    }

    /**
     * 打开公用H5页面，类型无法识别时使用带标题和loading的类型
     */
    @JavascriptInterface
    @NotProguard
    public void openPublicHtmlActivity(final String url, String typeStr) {

        // When getTypeByEnumName gives null, for example for a null or misspelled typeStr, the
        // page opens as TITLE_LOADING_TYPE.
        HtmlUtils.HtmlActivityType htmlActivityType = HtmlUtils.HtmlActivityType.getTypeByEnumName(typeStr);
        if (htmlActivityType == null) {
            htmlActivityType = HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE;
        }

        // Unlike htmlGoBack, this call is made directly on the bridge thread and is not posted to
        // the UI thread.
        BaseUIManager.getInstance().entryPublicHtmlActivity(mActivity, url, htmlActivityType);


    }

    /**
     * 控制标题隐藏显示
     *
     * @param ifHasTitle
     */
    @JavascriptInterface
    @NotProguard
    public void hasClientTitle(boolean ifHasTitle, String jsonTitleParam) {
        // Lets a page call the two-argument form; it forwards with a null callback.
        hasClientTitle(ifHasTitle, jsonTitleParam, null);
    }


    /**
     * 控制标题隐藏显示
     *
     * @param ifHasTitle
     */
    @JavascriptInterface
    @NotProguard
    public void hasClientTitle(boolean ifHasTitle, String jsonTitleParam, String callBack) {
        Print.d(TAG, "hasClientTitle", "标题栏参数：" + ifHasTitle + "-" + jsonTitleParam);

        // The visibility flag is forwarded before the JSON is checked, so it still applies when
        // jsonTitleParam is empty, "undefined" or cannot be parsed.
        if (mcjsWebViewDelegate != null) {
            mcjsWebViewDelegate.hasClientTitle(ifHasTitle);
        }

        if (TextUtils.isEmpty(jsonTitleParam) || "undefined".equals(jsonTitleParam)) {
            return;
        }
        HtmlTitleParamBean htmlTitleParamBean = GsonUtils.GsonToBean(jsonTitleParam, HtmlTitleParamBean.class);

        if (htmlTitleParamBean == null) {
            return;
        }

        //h5中的标题
        String htmlTitle = htmlTitleParamBean.htmlTitle;
        // The title and the share data are each forwarded on their own, only when present. For
        // example, a param holding only a title produces an htmlTitle call and no htmlTitleShare
        // call.
        if (htmlTitle != null && mcjsWebViewDelegate != null) {
            mcjsWebViewDelegate.htmlTitle(htmlTitle);
        }

        //分享数据
        HtmlTitleShare htmlTitleShare = htmlTitleParamBean.htmlTitleShare;
        if (htmlTitleShare != null && mcjsWebViewDelegate != null) {
            mcjsWebViewDelegate.htmlTitleShare(htmlTitleShare);
        }
    }


    /**
     * 关闭loading框（空实现）
     */
    @JavascriptInterface
    @NotProguard
    public void closeLoading() {
    }

    /**
     * 弹出loading加载（空实现）
     *
     * @param msg
     */
    @JavascriptInterface
    @NotProguard
    public void showLoading(String msg) {
    }

    /**
     * webview后退事件
     */
    @JavascriptInterface
    @NotProguard
    public void htmlGoBack() {
        // Bridge methods run off the main thread, so the back event is posted to the UI thread,
        // where the delegate can touch views. The delegate is checked when the runnable runs, not
        // when it is posted.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mcjsWebViewDelegate != null) {
                    mcjsWebViewDelegate.htmlGoBack();
                }
            }
        });
    }

    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    @NotProguard
    public void clientFinish() {
        // Finishes the hosting activity directly from the bridge thread.
        mActivity.finish();
    }

    /**
     * 显示电话号码确认框
     */
    @JavascriptInterface
    @NotProguard
    public void callPhone(String phone) {
        // A null or empty number shows a toast and opens no dialog.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showLong(mActivity, "电话号码无效");
            return;
        }

        MaterialDialogUtil.showHintDialog(mActivity, phone, R.string.pickerview_cancel, R.string.pickerview_submit, new MaterialDialogUtil.OnDialogClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {

            }
        });

    }

    /**
     * 进入IM页面，目前只记录日志
     *
     * @param json
     */
    @JavascriptInterface
    @NotProguard
    public void entryCustomerIM(String json) {
        // Only non-empty payloads are logged.
        if (!TextUtils.isEmpty(json)) {
            Print.d(TAG, "entryCustomerIM", json);
        }
    }


    /**
     * 路由跳转，目前只记录日志
     *
     * @param url scheme
     */
    @JavascriptInterface
    @NotProguard
    public void routerJump(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("dfrouter:")) {
                Print.d(TAG, "routerJump", url);
            }
        }
    }



    /**
     * Envelope that callWeb serializes for the page: a status plus an optional result. The int
     * constructor carries an error code with no result; the generic one sets status 1 and carries
     * the payload.
     */
    @NotProguard
    private class AndroidResult<T> {

        public int status;

        public T result;

        AndroidResult(int status) {
            this.status = status;
            this.result = null;
        }

        AndroidResult(T t) {
            this.status = 1;
            this.result = t;
        }

    }

    private void callWeb(final String method, AndroidResult result) {
        // Serializes the envelope and continues in the String overload below.
        callWeb(method, GsonUtils.GsonString(result));
    }

    /**
     * Builds javascript:method('payload') and loads it. For example, method "onPay" with result
     * {"status":1} gives javascript:onPay('{"status":1}'). The page receives the payload as text
     * and must parse it itself. The load is posted with runOnUiThread because WebView calls belong
     * on the UI thread, while bridge methods run elsewhere.
     */
    private void callWeb(final String method, final String result) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String url = "javascript:";
                url += method;
                url += "('";
                url += result;
                url += "')";
                Print.d(TAG, "callWeb", "回调方法路径：" + url);
                mWebView.loadUrl(url);
            }
        };
        mActivity.runOnUiThread(runnable);
    }

    /**
     * The int overload of the AndroidResult constructor is chosen, so errcode becomes the status
     * and the result stays null.
     */
    public void callWeb(final String method, int errcode) {
        callWeb(method, new AndroidResult(errcode));
    }

    /**
     * Callers outside this class land here for any object, which is wrapped with status 1. Inside
     * this class, a String argument would instead pick the private String overload and be sent
     * unwrapped.
     */
    public void callWeb(final String method, Object obj) {
        callWeb(method, new AndroidResult(obj));
    }

}
