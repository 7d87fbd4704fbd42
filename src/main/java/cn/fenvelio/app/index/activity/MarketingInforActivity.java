/*
 * Shows one marketing article in a WebView. setData reads the "id" and "titleStr" extras, sets the
 * toolbar title and starts the request. A successful reply's HTML content is passed to setWebData,
 * which adjusts it for the screen width and loads it.
 */
package cn.fenvelio.app.index.activity;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.util.Print;
import cn.fenvelio.app.commonbusiness.base.view.TitleToolbar;
import cn.fenvelio.app.commonbusiness.network.http.base.BaseObserver;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;
import cn.fenvelio.app.index.bean.MarketingInforResultBean;
import cn.fenvelio.app.index.bean.MarketingRequestBean;
import cn.fenvelio.app.nio.api.RequestFactory;

import com.gyf.barlibrary.ImmersionBar;

public class MarketingInforActivity extends BaseActivity {

    private TitleToolbar titleToolbar;
    private WebView wvInfor;
    private MarketingRequestBean requestBean;
    private long id;
    private String titleStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_marketing_infor;
    }

    @Override
    public void initView() {
        titleToolbar = findViewById(R.id.tit_toolbar);
        wvInfor = findViewById(R.id.webview_infor);
    }

    @Override
    public void setData() {
        // A missing extra gives id 0, which is still sent in the request.
        id = getIntent().getLongExtra("id",0);
        titleStr = getIntent().getStringExtra("titleStr");
        titleToolbar.setTitle(titleStr);
        requestBean = new MarketingRequestBean(id);
        getInfor();
    }

    private void getInfor() {
        new RequestFactory(mContext)
                .getMarketingInfor(requestBean, new BaseObserver<MarketingInforResultBean>() {

                    @Override
                    protected void onSuccess(BaseEntity<MarketingInforResultBean> t) throws Exception {
                        // Empty content is skipped, so the WebView stays blank rather than loading
                        // only the appended viewport and style markup.
                        if (!t.getData().getContent().isEmpty()) {
                            setWebData(t.getData().getContent());
                        }
                    }

                    @Override
                    protected void onFailure(ApiException exception) throws Exception {
                        // Failures are only logged, and the page keeps its title with an empty
                        // WebView.
                        Print.d("qqq", exception.toString());
                    }

                    @Override
                    protected void onCodeError(BaseEntity<MarketingInforResultBean> t) throws Exception {
                        super.onCodeError(t);
                    }
                });
    }

    private void setWebData(String description) {
        String data = description;

        //去掉 p 标签，再追加自适应宽度的 viewport 和图片样式
        data = data.replaceAll("\\<p>|</p>", "");
        // The viewport meta stops zooming and sizes the page to the device width, and the img rule
        // scales images down to fit that width. Both are added after the content.
        data = data + "<meta content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\" name=\"viewport\">\n" +
                "\n" +
                "<style type=\"text/css\">\n" +
                "img{\n" +
                "    display: inline-block;\n" +
                "    max-width: 100%;\n" +
                "}\n" +
                "</style>";
        // No base URL is given, so relative image paths in the content do not resolve.
        wvInfor.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);

    }

    @Override
    public void addListener() {

    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // On API 23 and up the status bar gets dark icons at 0.2 alpha over the primary-dark
        // color; below that it is plain black.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //状态栏字体设置为深色，SYSTEM_UI_FLAG_LIGHT_STATUS_BAR 为模式，默认黑色,需要6.0版本以上
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.colorPrimaryDark)
                    .init();
        } else {
            ImmersionBar.with(this).fitsSystemWindows(true)
                    .statusBarColor(R.color.common_black_000000)
                    .init();
        }
    }
}
