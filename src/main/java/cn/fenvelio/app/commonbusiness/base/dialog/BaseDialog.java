package cn.fenvelio.app.commonbusiness.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import cn.fenvelio.app.commonbusiness.R;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Dialog with the same hooks as BaseActivity: on create the layout of getLayout() is set, then
 * initView, setData and addListener run in that order.
 */
public abstract class BaseDialog extends Dialog {

    protected Context mContext;

    /** The "dialog" style: no title, transparent window background, dimmed behind. */
    public BaseDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        initView();
        setData();
        addListener();
    }

    public abstract int getLayout();

    public abstract void initView();

    public abstract void setData();

    public abstract void addListener();

    /** Requests run on the io scheduler and answer on the main thread. */
    public <T> ObservableTransformer<T, T> setThread() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
