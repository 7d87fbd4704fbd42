/*
 * Minimal activity on top of BaseActivity: it supplies the activity_demo layout, looks up the
 * title toolbar, styles the status bar through ImmersionBar and passes clicks through a one-second
 * debounce before an id switch with no cases. setData and addListener do nothing here.
 */
package cn.fenvelio.app.classify.activity;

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
    /**
     * Debounce flag shared by onClick and the delayed reset; true while further clicks are being
     * ignored.
     */
    private boolean clicked;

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
        titleToolbar = (TitleToolbar) this.findViewById(R.id.title_tool_bar);
    }

    @Override
    public void setData() {
    }

    @Override
    public void addListener() {
    }

    @Override
    protected void initImmersionBar() {
        // From API 23 (M) the status bar can show dark icons, so it gets dark font on
        // colorPrimaryDark; older releases get a black bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImmersionBar.with(this).
                    statusBarDarkFont(true, 0.2f).
                    fitsSystemWindows(true).
                    statusBarColor(R.color.colorPrimaryDark).
                    init();
        } else {
            ImmersionBar.with(this).
                    fitsSystemWindows(true).
                    statusBarColor(R.color.common_black_000000).
                    init();
        }

    }

    @Override
    public void onClick(View v) {

        // A click within one second of the last accepted one returns here. For example, taps at 0
        // ms and 400 ms handle only the first, and a tap at 1100 ms is handled again.
        if (clicked) {
            return;
        } else {
            clicked = true;
        }
        restoreClickableState(v);


        switch (v.getId()) {



        }
    }


    private void restoreClickableState(View v) {

        // postDelayed runs the reset on the UI thread after 1000 ms, so clicked is only touched on
        // the main thread.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        },1000);


    }



}
