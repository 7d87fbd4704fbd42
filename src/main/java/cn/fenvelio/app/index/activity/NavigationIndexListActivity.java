/*
 * Shows a screen whose toolbar title is the name of the NavListBean passed in the "navbean" intent
 * extra; it registers no listeners and loads no other data.
 */
package cn.fenvelio.app.index.activity;

import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.view.TitleToolbar;
import cn.fenvelio.app.index.bean.NavListBean;

import com.gyf.barlibrary.ImmersionBar;

public class NavigationIndexListActivity extends BaseActivity {

    private TitleToolbar ttlView;
    private ImageView ivBgEmprt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_navigation_index_list;
    }

    @Override
    public void initView() {
        ttlView = findViewById(R.id.ttl_title_view);
        ivBgEmprt = findViewById(R.id.iv_bg_emprt);
    }

    @Override
    public void setData() {
        // The extra must be present and hold a NavListBean, because both the cast and the getName
        // call depend on it.
        NavListBean navListBean = (NavListBean) getIntent().getSerializableExtra("navbean");
        ttlView.setTitle(navListBean.getName());
    }

    @Override
    public void addListener() {

    }

    @Override
    protected void initImmersionBar() {
        // Same status-bar choice as the other screens: dark icons on colorPrimaryDark from API 23,
        // and a black bar below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.colorPrimaryDark)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.common_black_000000)
                    .init();
        }
    }
}
