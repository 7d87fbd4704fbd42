/*
 * Shows a titled screen for the live section, with no data loading or listeners, and sets the
 * status bar style.
 */
package cn.fenvelio.app.index.activity;

import android.os.Build;
import android.os.Bundle;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.view.TitleToolbar;

import com.gyf.barlibrary.ImmersionBar;

public class MallLiveActivity extends BaseActivity {

    private TitleToolbar titleToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mall_live;
    }

    @Override
    public void initView() {
        titleToolbar = findViewById(R.id.tool_bar);
        titleToolbar.setTitle("掌柜直播");
    }

    @Override
    public void setData() {

    }

    @Override
    public void addListener() {

    }

    @Override
    protected void initImmersionBar() {
        // Unlike the other screens here, super.initImmersionBar is not called. On API 23 and up
        // the status bar gets dark icons at 0.2 alpha over the primary-dark color; below that it
        // is plain black.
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
