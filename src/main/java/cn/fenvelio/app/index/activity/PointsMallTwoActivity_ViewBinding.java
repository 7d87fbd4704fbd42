/*
 * Connects PointsMallTwoActivity's annotated fields and its tv_login click handler to views found
 * under a root view, and undoes this in unbind. The one-argument constructor uses the activity
 * window's decor view as that root. Each lookup is required, so a missing id or a wrong view type
 * fails when binding rather than leaving a null field. unbind works once; a second call throws
 * IllegalStateException.
 */
package cn.fenvelio.app.index.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.view.TitleToolbar;

import com.xw.repo.BubbleSeekBar;

public class PointsMallTwoActivity_ViewBinding implements Unbinder {
    private PointsMallTwoActivity target;

    /**
     * Kept so that unbind can detach the click listener from the login view.
     */
    private View view7f0804a4;

    @UiThread
    public PointsMallTwoActivity_ViewBinding(PointsMallTwoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PointsMallTwoActivity_ViewBinding(final PointsMallTwoActivity target, View source) {
        this.target = target;

        View view;
        target.ttlTitle = Utils.findRequiredViewAsType(source, R.id.ttl_title, "field 'ttlTitle'", TitleToolbar.class);
        target.tvJfsc = Utils.findRequiredViewAsType(source, R.id.tv_jfsc, "field 'tvJfsc'", TextView.class);
        target.etInputMallName = Utils.findRequiredViewAsType(source, R.id.et_input_mall_name, "field 'etInputMallName'", EditText.class);
        target.etInputProportion = Utils.findRequiredViewAsType(source, R.id.et_input_proportion, "field 'etInputProportion'", EditText.class);
        target.demo1SeekBar = Utils.findRequiredViewAsType(source, R.id.demo_1_seek_bar, "field 'demo1SeekBar'", BubbleSeekBar.class);
        // The login view is fetched untyped first, so one reference serves both the typed field
        // cast and the listener registration.
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
        target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
        view7f0804a4 = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PointsMallTwoActivity target = this.target;
        // Clearing target first makes any repeated unbind throw instead of nulling the fields a
        // second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ttlTitle = null;
        target.tvJfsc = null;
        target.etInputMallName = null;
        target.etInputProportion = null;
        target.demo1SeekBar = null;
        target.tvLogin = null;

        // Removing the listener drops its reference to the activity held by the login view.
        view7f0804a4.setOnClickListener(null);
        view7f0804a4 = null;
    }
}
