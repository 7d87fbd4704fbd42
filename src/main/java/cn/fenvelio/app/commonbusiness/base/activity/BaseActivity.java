package cn.fenvelio.app.commonbusiness.base.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.gyf.barlibrary.ImmersionBar;

import cn.fenvelio.app.commonbusiness.R;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the app's screens. onCreate sets the layout of getLayout(), then calls
 * initImmersionBar, initView, setData and addListener in that order (SplashActivity reads a value
 * in initImmersionBar that initView relies on).
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayout());
        initImmersionBar();
        initView();
        setData();
        addListener();
    }

    public abstract int getLayout();

    /** Default status bar: the app's dark primary colour with dark icons, content below it. */
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimaryDark)
                .init();
    }

    public void initView() {
    }

    public void setData() {
    }

    public void addListener() {
    }

    public BaseActivity getActivity() {
        return this;
    }

    /** Requests run on the io scheduler and answer on the main thread. */
    public <T> ObservableTransformer<T, T> setThread() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** The answer arrives in onRequestPermissionsResult with the same request code. */
    public void requestPermission(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }
}
