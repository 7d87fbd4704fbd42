/*
 * Shows a title toolbar and applies the status bar style, and loads no data. Its click handler
 * ignores further taps for one second after each accepted tap.
 */
package cn.fenvelio.app.index.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.view.TitleToolbar;

import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.annotations.Nullable;

public class DemoActivity extends BaseActivity implements View.OnClickListener{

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
        if (Build.VERSION.SDK_INT >= 23) {   // android6.0以后可以对状态栏文字颜色和图标进行修改
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f) // 这里是底色为白色时，状态栏文字颜色，一般android6.0之后可以改
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.colorPrimaryDark) // 这里是底色为白色时的状态颜色
                    .init();
        } else {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true) // 使用该属性，必须指明状态栏颜色
                    .statusBarColor(R.color.common_black_000000)  // 这里是状态栏颜色
                    .init();
        }

    }

    /**
     * Shared by every clicked view. The first tap sets it, and restoreClickableState clears it.
     */
    private boolean clicked;
    @Override
    public void onClick(View view) {
        if (clicked) {
            return;
        }
        clicked = true;
        // The one-second timer starts at the accepted tap. Example: a tap 500 ms later is dropped,
        // and a tap at 1000 ms or later goes through.
        restoreClickableState(view);
        switch (view.getId()) {
            default:
                break;
        }
    }
    // Re-enables clicks after one second to debounce repeated taps
    private void restoreClickableState(final View v) {
        // The runnable is posted to the view's UI thread, so the flag is read and written on one
        // thread.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 1000);
    }
}
