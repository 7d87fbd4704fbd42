/*
 * Minimal screen that binds a title toolbar, applies the shared status-bar styling and ignores
 * repeat clicks that come within one second of an accepted click.
 */
package cn.fenvelio.app.cart.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.view.TitleToolbar;

import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.annotations.Nullable;

public class DemoActivity extends BaseActivity implements View.OnClickListener {


    private TitleToolbar titleToolbar;
    private static final String TAG = DemoActivity.class.getSimpleName();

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
       titleToolbar = (TitleToolbar)findViewById(R.id.title_tool_bar);

    }

    @Override
    public void setData() {

    }

    @Override
    public void addListener() {
    }

    @Override
    protected void initImmersionBar() {
        //设置共同沉浸式样式

        if (Build.VERSION.SDK_INT >= 23) {
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).statusBarColor(R.color.colorPrimaryDark).init();
        } else {
            ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.common_black_000000).init();
        }
    }

    /**
     * One flag is shared by every view using this listener, so a click on any view blocks clicks
     * on all of them until the delayed reset runs.
     */
    private boolean clicked;

    @Override
    public void onClick(View view) {
        // Example: taps at 0 ms and 400 ms make the second return here, while a tap at 1200 ms
        // passes because the reset posted at 0 ms has already run.
        if (clicked) {
            return;
        }
        clicked = true;
        restoreClickableState(view);

        switch (view.getId()) {

        }
    }

    /**
     * Posts the reset on the clicked view's message queue 1000 ms later, which ends the window in
     * which clicks are ignored.
     */
    private void restoreClickableState(final View v) {
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 1000);
    }

}
