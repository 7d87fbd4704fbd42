/*
 * Gates the app on a stored agreement flag, then plays a one-shot splash GIF and routes the user.
 * Until the flag is 1, a popup that cannot be dismissed is shown: agreeing stores 1, starts the
 * third-party libraries and continues, while declining finishes the activity. When the GIF ends, a
 * first launch shows a four-page guide whose last page calls jumpNext2, and later launches wait
 * one second and call it directly. jumpNext2 logs in again with the stored credentials when the
 * user is marked logged in, and otherwise opens the login screen, passing along any VIEW link.
 */
package cn.fenvelio.app.main;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.jpush.android.api.JPushInterface;
import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.classify.fragment.SplashPageFragment;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.constant.AppConstants;
import cn.fenvelio.app.commonbusiness.base.util.SPUtils;
import cn.fenvelio.app.commonbusiness.base.util.SizeUtils;
import cn.fenvelio.app.commonbusiness.base.util.ToastUtil;
import cn.fenvelio.app.commonbusiness.base.util.UserInfoManager;
import cn.fenvelio.app.commonbusiness.data.bean.user.LoginRequest;
import cn.fenvelio.app.commonbusiness.data.bean.user.UserInfoBean;
import cn.fenvelio.app.commonbusiness.network.http.base.BaseObserver;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;
import cn.fenvelio.app.my.activity.LoginActivity;
import cn.fenvelio.app.my.dialog.AgreementPopup;
import cn.fenvelio.app.nio.RetrofitFactory;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

public class SplashActivity extends BaseActivity {

    private ImageView mIvSplash;

    /**
     * Guide pages in display order; filled only on first launch and read both by the pager adapter
     * and by initIndicator for the bar count.
     */
    private List<SplashPageFragment> mFragments = new ArrayList<>();

    private int mLastPage = -1;

    /**
     * Index of the highlighted indicator bar; starts at 0 to match the first bar coloured in
     * initIndicator.
     */
    private int mIndex;
    private ViewPager mViewpager;

    /**
     * Read once in initImmersionBar and used when the GIF ends, so that method must run before the
     * animation completes.
     */
    private boolean mFirstlaunch;

    @Override
    public int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initImmersionBar() {

        // Defaults to true while the key has never been written; jumpNext writes false after the
        // first full GIF.
        mFirstlaunch = SPUtils.getInstance().getBoolean("first_launch", true);
        if (mFirstlaunch) {
               ImmersionBar.with(this)
                      .hideBar(BarHide.FLAG_HIDE_BAR)  // 隐藏状态栏和导航栏
                      .init();
          }
    }

    @Override
    public void initView() {
        // 1 means the agreement was accepted; any other value, including the default 0, shows the
        // popup.
        int value = SPUtils.getInstance().getInt("AGREEMENT", 0);
        if (value == 1) {
            //初始化三方
            AppConstants.initThirdLib();
            jumpNext();
        } else {
            AgreementPopup agreementPopup = new AgreementPopup(this);
            agreementPopup.setListener(new AgreementPopup.AgreementListener() {
                @Override
                public void exit() {
                    // Declining stores 0, so the popup appears again on the next start.
                    SPUtils.getInstance().put("AGREEMENT",0);
                    finish();
                }

                @Override
                public void agree() {
                    SPUtils.getInstance().put("AGREEMENT",1);
                    AppConstants.initThirdLib();
                    jumpNext();
                }
            });
            // Back presses and outside touches are ignored, so the user has to pick one of the
            // listener's two choices.
            new XPopup.Builder(this)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(agreementPopup)
                    .show();
        }

    }

    /**
     * Adds one 20 by 2 dp bar per guide page to the indicator layout, with an 8 dp right margin
     * after every bar but the last; with four pages, bars 0 to 2 get the margin. The first bar
     * starts with the highlight colour, and each page change recolours the old bar and then the
     * new one, tracked in mIndex.
     */
    private void initIndicator() {

        LinearLayout indicator = findViewById(R.id.indicator);
        for (int i = 0; i < mFragments.size(); i++) {
            View view = new View(this);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(2));
            if (i < mFragments.size() - 1) {
                params.rightMargin = SizeUtils.dp2px(8);
            }
            if (i == 0) {
                view.setBackgroundColor(0xffB32A2F);
            } else {
                view.setBackgroundColor(0xffDEDEDE);
            }
            view.setLayoutParams(params);
            indicator.addView(view);
        }
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // The old bar is reset before mIndex moves, otherwise its index would be lost.
                indicator.getChildAt(mIndex).setBackgroundColor(0xffDEDEDE);
                mIndex = i;
                indicator.getChildAt(mIndex).setBackgroundColor(0xffB32A2F);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void setData() {
    }

    @Override
    public void addListener() {
    }

    /**
     * Routes the user after the splash. A logged-in user is logged in again with the saved user
     * name and password, then sent to the main screen on success or the login screen on an error;
     * anyone else goes straight to the login screen.
     */
    public void jumpNext2() {
        if(UserInfoManager.instance().isLogin()){

                Intent intent_main = new Intent(this, MainActivity.class);

                String userName = SPUtils.getInstance().getString("userName", "");
                String passWord = SPUtils.getInstance().getString("passWord", "");
                // With either credential empty it returns without navigating, so the activity
                // stays open.
                if (userName.isEmpty() || passWord.isEmpty()) {
                    return;
                }
                LoginRequest loginRequest = new LoginRequest(userName, passWord);

                        RetrofitFactory.getInstance().API().login(loginRequest)
                        .compose(this.setThread())
                        .subscribe(new BaseObserver<UserInfoBean>() {

                            @Override
                            protected void onSuccess(BaseEntity<UserInfoBean> t) throws Exception {
                                // Success marks the user logged in, caches the returned user and
                                // sets the push alias to the user id, using the sequence number
                                // 123 that logout also uses.
                                SPUtils.getInstance().put("is_login", true);
                                UserInfoManager.instance().saveUserInfo(t.getData());
                                //设置极光推送别名
                                JPushInterface.setAlias(getApplicationContext(), 123, t.getData().id);
                                UIManager.getInstance().entryMainActivity(SplashActivity.this);
                                finish();
                            }

                            @Override
                            protected void onCodeError(BaseEntity<UserInfoBean> t) throws Exception {
                                // A business error code shows the server message and falls back to
                                // the login screen.
                                ToastUtil.show(SplashActivity.this, t.getMsg(), 500);
                                Log.e("==login","onCodeError");
                                UIManager.getInstance().entryLoginActivity(SplashActivity.this);
                                finish();
                            }

                            @Override
                            protected void onFailure(ApiException exception) {
                                // On a network failure a toast is shown and the user is sent to
                                // the login screen.
                                ToastUtil.show(SplashActivity.this, "登录失败", 500);

                                exception.printStackTrace();
                                Log.e("==login","onFailure");
                                UIManager.getInstance().entryLoginActivity(SplashActivity.this);
                                finish();

                            }
                        });
        }else{
            // 如果之前没有登录过，进入到 Login Activity
            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
            // A launch by a VIEW intent passes its data URI on to the login screen; other actions
            // start it without data.
            Intent intent1 = getIntent();
            String action = intent1.getAction();
            if (Intent.ACTION_VIEW.equals(action)) {
                Uri data = intent1.getData();
                if (null != data) {
                    intent.setData(data);
                }
            }
            startActivity(intent);
            finish();
        }

    }
    /**
     * Loads the splash GIF from resources into the image view and does the routing when it
     * completes.
     */
    private void jumpNext() {
        mIvSplash = findViewById(R.id.iv_splash);
        GifDrawable gifFromResource = GifDrawable.createFromResource(getResources(), R.drawable.splash_anim);
        // A loop count of 1 makes the GIF play a single time, so onAnimationCompleted fires after
        // that one pass.
        gifFromResource.setLoopCount(1);
        mIvSplash.setImageDrawable(gifFromResource);
        gifFromResource.addAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationCompleted(int loopNumber) {
                if (mFirstlaunch) {
                    // Cleared here, so the guide shows only on the first launch that reaches the
                    // end of the GIF.
                    SPUtils.getInstance().put("first_launch", false);
                    mViewpager = findViewById(R.id.viewpager);

                    // Each guide page is built from its layout; only the fourth also gets the jump
                    // view id and a click listener that leads to jumpNext2.
                    mFragments.add(SplashPageFragment.newInstance(R.layout.fragment_splash_1, 0));
                    mFragments.add(SplashPageFragment.newInstance(R.layout.fragment_splash_2, 0));
                    mFragments.add(SplashPageFragment.newInstance(R.layout.fragment_splash_3, 0));
                    SplashPageFragment splashPageFragment =
                            SplashPageFragment.newInstance(R.layout.fragment_splash_4, 0, R.id.iv_jump);
                    splashPageFragment.setonJumpListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpNext2();
                        }
                    });
                    mFragments.add(splashPageFragment);

                    // The adapter serves pages straight from mFragments, so the list is complete
                    // before the adapter is set.
                    mViewpager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                        @Override
                        public Fragment getItem(int i) {
                            return mFragments.get(i);
                        }

                        @Override
                        public int getCount() {
                            return mFragments.size();
                        }
                    });
                    // Runs after mViewpager is found and mFragments is filled, since it reads
                    // both.
                    initIndicator();
                } else {
                    // Later launches pause one second before routing.
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    jumpNext2();
                }
            }
        });

    }


}
