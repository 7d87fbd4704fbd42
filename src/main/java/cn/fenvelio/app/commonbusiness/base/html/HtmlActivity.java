/*
 * Shows a web page in a CustomWebView under an optional title bar with back, close and share
 * icons. setData takes the URL, loading flag, type ordinal and title flag from the launching
 * intent. A subclass can instead set ifGetIntent to false and fill the protected fields itself.
 * setData then shows or hides the title bar and loads the page. Callbacks from the page's script
 * delegate change the title bar, its text and the share icon, or go back, and they hand view work
 * to runOnUiThread. Back navigation steps through the web history before it finishes the activity.
 */
package cn.fenvelio.app.commonbusiness.base.html;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.fenvelio.app.commonbusiness.R;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.util.KeyBoardUtils;
import cn.fenvelio.app.commonbusiness.base.util.PermissionHelper;
import cn.fenvelio.app.commonbusiness.base.view.CustomWebView;
import cn.fenvelio.app.commonbusiness.data.bean.h5.HtmlTitleShare;

import com.gyf.barlibrary.ImmersionBar;

/**
 * html统一展示页
 */
public class HtmlActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = HtmlActivity.class.getSimpleName();

    private RelativeLayout rlTitle;
    private ImageView ivBack;
    private ImageView ivClose;
    private TextView tvTitle;
    private ImageView ivShare;
    private CustomWebView customWebView;

    /**
     * Protected so subclasses can preset them; setData overwrites them from the intent only while
     * ifGetIntent is true.
     */
    protected int htmlActivityType_ordinal;
    protected String url = "";
    protected boolean isLoading;
    protected boolean ifHasTitle;
    protected boolean ifGetIntent = true;

    private HtmlTitleShare htmlTitleShare;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down before the activity's own destroy work.
        customWebView.onDestroy();
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_html;
    }

    @Override
    public void initView() {
        rlTitle = findViewById(R.id.rl_title);
        ivBack = findViewById(R.id.iv_back);
        ivClose = findViewById(R.id.iv_close);
        tvTitle = findViewById(R.id.tv_title);
        ivShare = findViewById(R.id.iv_share);
        customWebView = findViewById(R.id.custom_webview);
    }

    @Override
    public void setData() {
        if (ifGetIntent) {
            url = getIntent().getStringExtra(HtmlUtils.HTML_URL);
            // A missing extra becomes "", so load is never handed null.
            if (url == null) {
                url = "";
            }
            isLoading = getIntent().getBooleanExtra(HtmlUtils.HTML_IS_LOADING, HtmlUtils.default_is_loading);
            // Falls back to the ordinal of TITLE_LOADING_TYPE, which is 2; ifHasTitle falls back
            // to true.
            htmlActivityType_ordinal = getIntent().getIntExtra(HtmlUtils.HTML_ACTIVITY_TYPE_ORDINAL,
                    HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE.ordinal());
            ifHasTitle = getIntent().getBooleanExtra(HtmlUtils.HTML_HAS_TITLE, true);
        }

        if (ifHasTitle) {
            rlTitle.setVisibility(View.VISIBLE);
        } else {
            rlTitle.setVisibility(View.GONE);
        }
        customWebView.setLoading(isLoading);
        customWebView.load(url);
    }

    @Override
    public void addListener() {
        ivBack.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        // OnCallBack sets titles directly, without runOnUiThread, unlike the delegate below.
        customWebView.setOnClickListener(new CustomWebView.OnCallBack() {
            @Override
            public void onClick() {
            }

            @Override
            public void onSetTitle(String title) {
                tvTitle.setText(title);
            }

            @Override
            public void setBackCloseState() {
                setCloseButtonVisible();
            }
        });
        customWebView.setMCJSWebViewDelegate(new MCJSWebViewDelegate() {
            @Override
            public void hasClientTitle(boolean isTitle) {
                // The field is updated before posting, so initImmersionBar inside the runnable
                // reads the new value and styles the status bar for the current title state.
                ifHasTitle = isTitle;
                if (isTitle) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rlTitle.setVisibility(View.VISIBLE);

                            initImmersionBar();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rlTitle.setVisibility(View.GONE);

                            initImmersionBar();
                        }
                    });
                }
            }

            @Override
            public void htmlTitle(String title) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvTitle.setText(title);
                    }
                });
            }

            @Override
            public void htmlTitleShare(HtmlTitleShare share) {
                // A null share, or one with an empty type, hides the icon. In that case the
                // previously stored htmlTitleShare is kept.
                if (share == null || TextUtils.isEmpty(share.type)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ivShare.setVisibility(View.GONE);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ivShare.setVisibility(View.VISIBLE);
                        }
                    });
                    // Stored right away on the calling thread, while the icon change waits for the
                    // UI thread.
                    htmlTitleShare = share;
                }
            }

            @Override
            public void htmlGoBack() {
                // Uses the same back rule as the back key and the back icon.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        backFinish();
                    }
                });
            }

            @Override
            public void onShare(HtmlTitleShare share) {
                // Sharing here only makes sure storage permission is granted, requesting it when
                // missing; nothing else is done with the share.
                if (share != null && !TextUtils.isEmpty(share.type)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 存储权限
                            if (!PermissionHelper.getInstance().isGrantedPermission(HtmlActivity.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                PermissionHelper.getInstance().requestStoragePhonePermission(HtmlActivity.this);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        // With a title bar, the status bar gets a solid color and the layout fits below it. Dark
        // status-bar text needs API 23, so older devices get a black bar instead. Without a title,
        // the bar is transparent and fitsSystemWindows(false) lets the page draw under it.
        if (ifHasTitle) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ImmersionBar.with(this)
                        .statusBarDarkFont(true, 0.2f)
                        .fitsSystemWindows(true)
                        .statusBarColor(R.color.colorPrimaryDark) // 直接设置色值
                        .init();
            } else {
                ImmersionBar.with(this)
                        .fitsSystemWindows(true)
                        .statusBarColor(R.color.common_black_000000) // 直接设置色值
                        .init();
            }
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f)
                    .flymeOSStatusBarFontColorInt(0xFF000000)
                    .fitsSystemWindows(false)
                    .transparentStatusBar()
                    .init();
        }
    }

    /**
     * 屏蔽快速重复点击
     */
    private boolean clicked;

    @Override
    public void onClick(View view) {
        // Blocks repeat clicks until restoreClickableState clears the flag 200 ms after the
        // accepted click.
        if (clicked) {
            return;
        }
        clicked = true;
        restoreClickableState(view);

        int id = view.getId();
        if (id == R.id.iv_back) {
            backFinish();
        } else if (id == R.id.iv_close) {
            // Close finishes at once and skips any web history, unlike back.
            finish();
        } else if (id == R.id.iv_share) {
            // Share acts only after the page has sent a share with a type. It then checks storage
            // permission and requests it if needed.
            if (htmlTitleShare != null) {
                // 存储权限
                if (!PermissionHelper.getInstance().isGrantedPermission(HtmlActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionHelper.getInstance().requestStoragePhonePermission(HtmlActivity.this);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results with request code 10003 go to PermissionHelper; others get just the super
        // handling.
        if (requestCode == 10003) {
            PermissionHelper.getInstance().handleRequestResult(requestCode, grantResults, new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    // 存储权限
                    if (htmlTitleShare != null) {
                        // On grant it checks the permission again and requests it once more if it
                        // is still missing.
                        if (!PermissionHelper.getInstance().isGrantedPermission(HtmlActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            PermissionHelper.getInstance().requestStoragePhonePermission(HtmlActivity.this);
                        }
                    }
                }

                @Override
                public void onDenied() {

                }
            });
        }
    }

    /**
     * 屏蔽快速重复点击
     *
     * @param v
     */
    private void restoreClickableState(View v) {
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 200);
    }

    @Override
    public void onBackPressed() {
        backFinish();
    }

    /**
     * 网页可回退时回退，否则关闭页面
     */
    private void backFinish() {
        // When isBackFinish is true there is no page to return to, so the activity closes;
        // otherwise the web view goes back one page.
        if (customWebView.isBackFinish()) {
            finish();
        } else {
            doBackWeb();
        }
    }

    /**
     * 执行上一页
     */
    private void doBackWeb() {
        customWebView.onBack();
    }

    @Override
    public void onResume() {
        // The keyboard is hidden each time the activity resumes, for example on return from
        // another screen.
        super.onResume();
        // 隐藏键盘
        KeyBoardUtils.hideSoftInput(HtmlActivity.this);
    }

    private void setCloseButtonVisible() {
    }

}
