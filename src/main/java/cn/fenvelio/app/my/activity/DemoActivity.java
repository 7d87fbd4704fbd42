/*
 * A skeleton BaseActivity with the same hooks as the other screens: it inflates activity_demo,
 * finds the toolbar and sets the status bar by API level. Its only behaviour is a click handler
 * guarded by a one-second debounce flag that a delayed runnable resets.
 */
package cn.fenvelio.app.my.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.view.TitleToolbar;

import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.annotations.Nullable;

public class DemoActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = DemoActivity.class.getSimpleName();
    private TitleToolbar titleToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_demo;
    }

    @Override
    public void initView() {
        titleToolbar = findViewById(R.id.title_tool_bar);
    }

    @Override
    public void setData() {

    }

    @Override
    public void addListener() {

    }

    @Override
    protected void initImmersionBar() {
        // Android 6.0 以上系统修改状态栏颜色
        if (Build.VERSION.SDK_INT >= 23) {
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(true)
                    .statusBarColor(R.color.colorPrimaryDark).init();
        } else {
            ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.common_black_000000).init();
        }
    }

    /**
     * Shared by every view that uses this listener: the first click sets it, and it stays set for
     * 1000 ms, so any second click inside that window on any view is ignored.
     */
    private boolean clicked;
    @Override
    public void onClick(View view) {
        // 防连点
        if (clicked) {
            return;
        } else {
            clicked = true;
        }
        restoreClickableState(view);
        view.getId();
    }

    private void restoreClickableState(View v) {
        // The reset runs on the clicked view's message queue; a click at t=0 blocks further clicks
        // until about t=1000 ms.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 1000);
    }
}
