/*
 * Hosts a WebView inside an inflated layout with a progress bar and a loading overlay, and
 * configures the WebView once in the constructor: JavaScript, DOM storage, app cache, zoom, a
 * custom user agent and a JavaScript bridge named jsObj. Pages are opened through load(), which
 * records each URL in urlList and tells the OnCallBack to refresh its back/close state. The
 * WebViewClient shows the overlay when a page starts and hides it 600 ms after it finishes through
 * the Handler. It also turns tel/mailto links into a dialog, hands .apk links to another app, and
 * reloads repeated http(s) URLs itself to track redirects.
 */
package cn.fenvelio.app.commonbusiness.base.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import cn.fenvelio.app.commonbusiness.R;
import cn.fenvelio.app.commonbusiness.base.constant.AppConstants;
import cn.fenvelio.app.commonbusiness.base.dialog.MaterialDialogUtil;
import cn.fenvelio.app.commonbusiness.base.html.ErrorUtil;
import cn.fenvelio.app.commonbusiness.base.html.MCJSInterface;
import cn.fenvelio.app.commonbusiness.base.html.MCJSWebViewDelegate;
import cn.fenvelio.app.commonbusiness.base.util.AppUtils;
import cn.fenvelio.app.commonbusiness.base.util.NetUtils;
import cn.fenvelio.app.commonbusiness.base.util.Print;

import com.umeng.commonsdk.utils.UMUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomWebView extends RelativeLayout implements View.OnClickListener {


    private static final String TAG = CustomWebView.class.getSimpleName();

    private       ProgressBar          mProgressBar;
    private       LoadingView          mLoadingView;
    private       Context              context;
    /**
     * Gates onProgressChanged, so the progress bar is updated only after setLoading(true).
     */
    private       boolean              isLoading;
    private       OnCallBack           onCallBack;
    /**
     * URLs this view has loaded. load() and redirect handling append to it; the download listener
     * and the redirect filter drop the last entry. The callbacks lock on the list itself before
     * they touch it.
     */
    private       List<String>         urlList;
    /**
     * Bridge object exposed to page scripts as jsObj; it is also used to call into the page when
     * loading finishes.
     */
    private       MCJSInterface        mcjsInterface;
    private       long                 lastLoadTime;           // 上次加载的时间
    private static final long          REDIRECT_TIME_DURING = 100;// 系统认为重定向发出的时间间隔
    private       WebView              mWebView;
    private       String               url                  = "";

    //防止重复点击
    private boolean clicked;

    public CustomWebView(Context context) {
        this(context, null);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here. initView must run first, because setData configures the WebView
     * that initView finds in the inflated layout.
     */
    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
        setData();
        addListener();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.custom_webview_layout, this);
        mProgressBar = (ProgressBar) findViewById(R.id.mProgressBar);
        mProgressBar.setVisibility(GONE);
        mWebView = (WebView) findViewById(R.id.webview);
        mLoadingView = (LoadingView) findViewById(R.id.loading_view);
    }

    private void setData() {
        urlList = new ArrayList<>();
        initWebView();
    }

    private void addListener() {
    }

    /**
     * Debounced click handler: a second click within 200 ms of the first is ignored, because only
     * restoreClickableState clears the flag.
     */
    @Override
    public void onClick(View v) {
        if (clicked) {
            return;
        }
        clicked = true;
        restoreClickableState(v);
        switch (v.getId()) {
            default:
                break;
        }
    }

    public void onDestroy() {
        if (mWebView != null) {
            // Blanks the page and clears history before detaching and destroying the WebView.
            // Afterwards mWebView is null, so load, onBack and isBackFinish must not be called
            // again.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();

            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            // The WebView is removed from its parent before destroy(), because destroy() expects a
            // view that is already detached.
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * 恢复点击状态
     *
     * @param v
     */
    private void restoreClickableState(final View v) {
        // Posting to the clicked view's queue clears the flag on the UI thread after 200 ms.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 200);
    }

    private static String extractAddress(String url) {
        String marker = url.contains("tel:") ? "tel:" : "mailto";
        String rest = url.substring(url.indexOf(marker) + marker.length());
        return rest.startsWith(":") ? rest.substring(1) : rest;
    }

    /**
     * Applies every WebView setting and attaches the chrome client, download listener and
     * WebViewClient. It runs once from the constructor, so settings such as cache mode reflect the
     * state at construction time.
     */
    @SuppressLint({"JavascriptInterface", "NewApi"})
    private void initWebView() {
        //去掉滚动条默认样式...
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);//可用JavaScript
        webSettings.setBlockNetworkImage(false);
        // Mixed-content mode exists only from API 21, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.getSettings().setDomStorageEnabled(true);
        //开启DOM 支持.
        mWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);//设置缓冲大小，我们设定8M
        // The app cache lives in the application's cache directory and is capped at 8 MB by the
        // line above.
        String appCacheDir = AppConstants.mApplication.getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(appCacheDir);
        mWebView.getSettings().setAppCacheEnabled(true);
        webSettings.setUseWideViewPort(true);      //图片自适应手机屏幕
        webSettings.setLoadWithOverviewMode(true); //缩放至屏幕宽度
        webSettings.setSupportZoom(true);          //支持缩放
        webSettings.setBuiltInZoomControls(true);  //启用内置缩放
        webSettings.setDisplayZoomControls(false); //隐藏缩放按钮
        // Cache mode is chosen once. With updateReadView set, every load goes to the network.
        // Otherwise a connected device uses normal HTTP caching and an offline one prefers cached
        // copies, even stale ones.
        if (AppConstants.updateReadView) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        } else {
            // 设置缓存
            if (NetUtils.isConnected(context)) {
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
        }
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //允许JS自动打开窗口，否则window.open()无效
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        UMUtils.getChannel(context);
        //设置userAgent
        String userAgent = "dongfangdi_android_" + AppUtils.getVersionName(context) + "_" + AppUtils.getChannelValue(context);
        // Replaces the whole default user agent with a string of the form
        // dongfangdi_android_<versionName>_<channel>.
        webSettings.setUserAgentString(userAgent);

        // The context is cast to Activity here and in onProgressChanged, so this view must be
        // created with an Activity context.
        mcjsInterface = new MCJSInterface(((Activity) context), mWebView);
        mWebView.addJavascriptInterface(mcjsInterface, "jsObj");
        mWebView.setWebChromeClient(wvcc);
        // When the WebView hands a URL off as a download, the most recent urlList entry, if any,
        // is dropped and loading is stopped.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                synchronized (urlList) {
                    if (!urlList.isEmpty()) {
                        urlList.remove(urlList.size() - 1);
                    }
                }
                mWebView.stopLoading();
            }
        });
        mWebView.setWebViewClient(wvc);
    }

    /**
     * 系统相关webview动作回调
     */
    WebChromeClient wvcc = new WebChromeClient() {
        // Progress arrives from WebView callbacks, and the bar is updated on the UI thread through
        // the Activity.
        @Override
        public void onProgressChanged(WebView view, final int newProgress) {
            Print.d(TAG, "onProgressChanged", newProgress + "");
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLoading) {
                        // Both 0 and 100 hide the bar, so it shows only while a load is under way,
                        // for example at 45.
                        if (newProgress == 100 || newProgress == 0) {
                            mProgressBar.setVisibility(View.GONE);
                        } else {
                            mProgressBar.setVisibility(View.VISIBLE);
                        }
                        mProgressBar.setProgress(newProgress);
                    }
                }
            });
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String theTitle) {
            super.onReceivedTitle(view, theTitle);
            // Empty titles are not forwarded, so the host keeps its previous title.
            if (!TextUtils.isEmpty(theTitle) && onCallBack != null) {
                onCallBack.onSetTitle(theTitle);
            }
        }
    };

    /**
     * 点返回，判断是否有历史可以后退
     */
    public boolean isBackFinish() {
        // Returns true when there is no back history, meaning a back press should close the host
        // rather than call onBack.
        Print.d(TAG, "isBackFinish", "回退数量：" + mWebView.copyBackForwardList().getSize());
        return !mWebView.canGoBack();
    }

    /**
     * Callbacks to the host screen. setBackCloseState is invoked after each URL is recorded in
     * urlList, and onSetTitle receives each non-empty page title.
     */
    public interface OnCallBack {
        void setBackCloseState();

        void onClick();

        void onSetTitle(String title);
    }

    /**
     * 网页相关动作回调
     */
    WebViewClient wvc = new WebViewClient() {
        // URL most recently reported by onPageStarted, used to spot navigation back to the page
        // that just started.
        private String startUrl;

        // Request-based overload used from API 21; its branches match the String overload below.
        @RequiresApi(api = 21)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            Print.d(TAG, "WebViewClient", "shouldOverrideUrlLoading high: " + url);

            // Any URL containing mailto or tel: is kept out of the WebView and its address is
            // shown in a hint dialog. Returning true consumes the navigation.
            if (url.contains("mailto") || url.contains("tel:")) {
                // 电话或邮件地址
                String phone = extractAddress(url);

                MaterialDialogUtil.showHintDialog(context, phone, R.string.pickerview_cancel,
                                                  R.string.pickerview_submit, new MaterialDialogUtil.OnDialogClickListener() {
                            @Override
                            public void onConfirm() {
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                return true;
            } else if (url.contains(".apk")) {
                // Any URL containing .apk is sent to another app through an ACTION_VIEW intent
                // instead of loading in the page.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
                return true;
            } else if (!(url.startsWith("http:") || url.startsWith("https:"))) {
                // Other schemes return false, so the WebView handles them itself.
                super.shouldOverrideUrlLoading(view, url);
                return false;
            } else {
                // An http(s) URL equal to the last started page is loaded by this view itself and
                // recorded in urlList. All other http(s) URLs return false and load normally
                // without being recorded.
                if (url.equals(startUrl)) {
                    synchronized (urlList) {
                        // Within 100 ms of the previous self-load, the request is treated as a
                        // system redirect and replaces the previous entry. Self-loads at t=0 and
                        // t=60 ms leave one entry; at t=0 and t=150 ms they leave two.
                        if ((System.currentTimeMillis() - lastLoadTime) < REDIRECT_TIME_DURING) {
                            // 系统发出的重定向，通过时间间隔过滤掉
                            urlList.remove(urlList.size() - 1);
                        }
                        urlList.add(url);
                        if (onCallBack != null) {
                            onCallBack.setBackCloseState();
                        }
                    }
                    // lastLoadTime is stamped after loadUrl, so the next redirect check measures
                    // from this load.
                    view.loadUrl(url);
                    lastLoadTime = System.currentTimeMillis();
                    return true;
                }
                super.shouldOverrideUrlLoading(view, url);
                return false;
            }
        }

        /**
         * 加载网址
         *
         * @param view
         * @param url
         * @return true此时WebView不会自己处理url，需要自己写操作
         *      false WebView自己处理，会回调OnPageStart和OnPageFinished
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Same branch order and results as the request-based overload above, taking only the
            // URL string.
            Print.d(TAG, "WebViewClient", "HtmlActivity  shouldOverrideUrlLoading: " + view.getScrollY());
            if (url.contains("mailto") || url.contains("tel:")) {
                // 电话或邮件地址
                final String phone = extractAddress(url);

                MaterialDialogUtil.showHintDialog(context, phone, R.string.pickerview_cancel,
                                                  R.string.pickerview_submit, new MaterialDialogUtil.OnDialogClickListener() {
                            @Override
                            public void onConfirm() {
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                return true;
            } else if (url.contains(".apk")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
                return true;
            } else if (!(url.startsWith("http:") || url.startsWith("https:"))) {
                super.shouldOverrideUrlLoading(view, url);
                return false;
            } else {
                if (url.equals(startUrl)) {
                    synchronized (urlList) {
                        if ((System.currentTimeMillis() - lastLoadTime) < REDIRECT_TIME_DURING) { // 系统发出的重定向，通过时间间隔过滤掉
                            urlList.remove(urlList.size() - 1);
                        }
                        urlList.add(url);
                        if (onCallBack != null) {
                            onCallBack.setBackCloseState();
                        }
                    }
                    view.loadUrl(url);
                    lastLoadTime = System.currentTimeMillis();
                    return true;
                }
                super.shouldOverrideUrlLoading(view, url);
                return false;
            }
        }

        // Shows the loading overlay and remembers the URL, so shouldOverrideUrlLoading can compare
        // later requests against it.
        @SuppressWarnings("deprecation")
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mLoadingView.setVisibility(VISIBLE);
            Print.d(TAG, "onPageStarted", url);
            startUrl = url;
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            try {
                // The overlay is hidden 600 ms later through the Handler; if sending the message
                // throws, it is hidden at once.
                handler.sendEmptyMessageDelayed(0, 600);
            } catch (Exception e) {
                mLoadingView.setVisibility(GONE);
            }

            // Calls into the page through mcjsInterface.callWeb with the name loadFinsh and an
            // empty argument.
            mcjsInterface.callWeb("loadFinsh", "");
            Print.d(TAG, "onPageFinished", url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Replaces the failed page with an error page whose URL ErrorUtil picks from the error
            // code.
            String url = ErrorUtil.getErrorUrl(errorCode);
            mWebView.loadUrl(url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时拒绝加载
            handler.cancel();
        }
    };
    /**
     * Receives the delayed message from onPageFinished, and any message it gets hides the loading
     * overlay. It is bound to the looper of the thread that constructs the view.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                mLoadingView.setVisibility(GONE);
            } catch (Exception e) {
                mLoadingView.setVisibility(GONE);
            }
        }
    };

    /**
     * Records the URL in urlList, starts loading it, then asks the host to refresh its back/close
     * state.
     */
    @SuppressWarnings("deprecation")
    public void load(String url) {
        Print.d(TAG, "load", url);
        urlList.add(url);
        mWebView.loadUrl(url);
        if (onCallBack != null) {
            onCallBack.setBackCloseState();
        }
    }

    /**
     * Steps back through the WebView's own history; isBackFinish tells whether there is anything
     * to go back to.
     */
    public void onBack() {
        mWebView.goBack();
    }

    /**
     * web注册回调接口
     *
     * @param mcjsWebViewDelegate
     */
    public void setMCJSWebViewDelegate(MCJSWebViewDelegate mcjsWebViewDelegate) {
        // mcjsInterface is created in the constructor, so this can be called any time after
        // construction.
        mcjsInterface.setMCJSWebViewDelegate(mcjsWebViewDelegate);
    }

    /**
     * Turns progress-bar updates on or off. They are off by default, so the bar stays hidden
     * unless the host enables them.
     */
    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }
    /**
     * Takes an OnCallBack, so it overloads rather than overrides View.setOnClickListener. It
     * registers the host callbacks used for back/close state and titles.
     */
    public void setOnClickListener(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }
}
