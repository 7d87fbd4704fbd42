package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

/**
 * Stand-in for ImmersionBar 2.x (com.gyf.barlibrary): init() applies the chosen settings to the activity's window
 * through its flags: status bar colour (transparent unless set), dark status bar icons (on Android 6+; older versions
 * darken the bar colour by the given alpha instead), content drawn under the status bar unless fitsSystemWindows(true),
 * both bars hidden with hideBar, resize-on-keyboard with keyboardEnable. The Flyme-only font colour calls do nothing.
 */
public class ImmersionBar {
    private static final int LAYOUT_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    private final Activity mActivity;
    private int mColor = Color.TRANSPARENT;
    private float mDarkAlpha;
    private boolean mDarkFont, mFits, mHide, mKeyboard;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.requireActivity());
    }

    public ImmersionBar statusBarColor(int colorRes) {
        mColor = ContextCompat.getColor(mActivity, colorRes);
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        mColor = Color.TRANSPARENT;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        return statusBarDarkFont(darkFont, 0f);
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont, float alphaIfUnsupported) {
        mDarkFont = darkFont;
        mDarkAlpha = alphaIfUnsupported;
        return this;
    }

    public ImmersionBar flymeOSStatusBarFontColor(String color) {
        return this;
    }

    public ImmersionBar flymeOSStatusBarFontColorInt(int color) {
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        mFits = fits;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        mKeyboard = enable;
        return this;
    }

    public ImmersionBar hideBar(BarHide barHide) {
        mHide = barHide == BarHide.FLAG_HIDE_BAR;
        return this;
    }

    public void init() {
        Window window = mActivity.getWindow();
        View decor = window.getDecorView();
        int ui = decor.getSystemUiVisibility() & ~(LAYOUT_FLAGS | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        if (mHide) {
            ui |= LAYOUT_FLAGS | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int color = mColor;
            if (mDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else if (mDarkFont) {
                color = ColorUtils.blendARGB(color, Color.BLACK, mDarkAlpha);
            }
            window.setStatusBarColor(color);
            if (!mFits) ui |= LAYOUT_FLAGS;
        }
        decor.setSystemUiVisibility(ui);
        // Only the soft input mode changes here; the library's keyboardEnable also listens for
        // layout changes and pads the content by the keyboard's height.
        if (mKeyboard) window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
