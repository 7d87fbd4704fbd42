/*
 * Shows an HTML page in a WebView for either a help entry or a message. The "type" extra chooses
 * which (TYPE_ABOUT by default) and the "id" extra names the item. Both requests share one success
 * consumer, which appends a viewport meta tag and an image style to the returned markup before
 * loading it. The second consumer passed to ReqUtil.request has an empty body.
 */
package cn.fenvelio.app.my.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.util.ReqUtil;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.nio.RetrofitFactory;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class MessageDetailActivity extends BaseActivity {


    /**
     * Callers pass one of these as the "type" extra. Any value other than TYPE_ABOUT takes the
     * message branch in setData.
     */
    public static final int TYPE_ABOUT = 1;
    public static final int TYPE_MESSAGE = 2;

    private String mId;
    private int mType;

    private WebView mWebView;

    @Override
    public int getLayout() {
        return R.layout.activity_message_detail;

    }

    @Override
    public void initView() {
        mId = getIntent().getStringExtra("id");
        // A missing "type" extra falls back to TYPE_ABOUT, so the help detail request is used.
        mType = getIntent().getIntExtra("type", TYPE_ABOUT);


        mWebView = findViewById(R.id.webView);

        WebSettings webSettings = mWebView.getSettings();
        // JavaScript is enabled for the loaded markup, and all zoom options are turned off,
        // matching user-scalable=0 in the appended viewport tag.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);


    }

    @Override
    public void setData() {

        Map da = new HashMap();
        da.put("id", mId);

        Consumer<BaseEntity<String>> consumer1 = new Consumer<BaseEntity<String>>() {
            @Override
            public void accept(BaseEntity<String> stringBaseEntity) throws Exception {
                String html_pre = "";
                // max-width: 100% shrinks wide images to the WebView width, and inline-block keeps
                // them in the text flow. The viewport tag fixes the scale at 1.0.
                String html_end = "" +
                        "<meta content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\" name=\"viewport\">\n" +
                        "\n" +
                        "<style type=\"text/css\">\n" +
                        "img{\n" +
                        "    display: inline-block;\n" +
                        "    max-width: 100%;\n" +
                        "}\n" +
                        "</style>";

                String data = stringBaseEntity.getData();
                // Appending after the content means the server markup comes first. A null data
                // value would be concatenated as the text "null".
                data = html_pre + data + html_end;//处理图片自适应

                // With a null base URL the page loads against about:blank, so relative links and
                // image paths do not resolve to any server.
                mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);


            }
        };

        Consumer<BaseEntity<String>> consumer2 = new Consumer<BaseEntity<String>>() {
            @Override
            public void accept(BaseEntity<String> stringBaseEntity) throws Exception {

            }
        };


        // TYPE_ABOUT calls helpDetail; every other type calls messageDetail with the same id map
        // and consumers.
        if (mType == TYPE_ABOUT) {

            ReqUtil.request(this, RetrofitFactory.getInstance().API().helpDetail(da), consumer1, consumer2);

        } else {
            ReqUtil.request(this, RetrofitFactory.getInstance().API().messageDetail(da), consumer1, consumer2);
        }
    }

    @Override
    public void addListener() {

    }
}
