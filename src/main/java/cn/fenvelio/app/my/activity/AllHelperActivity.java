/*
 * Help-center page whose title is chosen by an integer extra stored under TYPE. It reuses the
 * about-us layout and sets no other content.
 */
package cn.fenvelio.app.my.activity;

import android.os.Build;
import android.widget.TextView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.view.TitleToolbar;

import com.gyf.barlibrary.ImmersionBar;

/**
 * 帮助中心
 */

public class AllHelperActivity extends BaseActivity {
    private TitleToolbar mTtl;
    private TextView mTv;

    /**
     * Extra key read in setData; its value must be an Integer.
     */
    public final static String TYPE = "in_type";


    @Override
    public int getLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        mTtl = (TitleToolbar) findViewById(R.id.ttl);
        mTv = (TextView) findViewById(R.id.tv);
    }

    /**
     * The constants double as title text. name() returns the Chinese constant name shown in the
     * toolbar, so renaming a constant changes the displayed title.
     */
    public enum type {
        订单问题, 支付问题, 签收与配送问题, 售后服务, 关于我们
    }

    @Override
    public void setData() {
        int whichIn = (Integer) getIntent().getSerializableExtra(TYPE);
        // Values 0 to 4 follow the enum order; for example, 2 sets the sign-for and delivery
        // title. Any other number leaves the toolbar title unchanged.
        switch (whichIn) {
            case 0:
                mTtl.setTitle(type.订单问题.name());
                break;
            case 1:
                mTtl.setTitle(type.支付问题.name());
                break;
            case 2:
                mTtl.setTitle(type.签收与配送问题.name());
                break;
            case 3:
                mTtl.setTitle(type.售后服务.name());
                break;
            case 4:
                mTtl.setTitle(type.关于我们.name());
                break;
        }
    }

    @Override
    public void addListener() {

    }

    @Override
    protected void initImmersionBar() {
        if (Build.VERSION.SDK_INT >= 23) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f)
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
