package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * Stand-in for XPopup 2.x (CenterPopupView): show() inflates getImplLayoutId() into this view once, calls onCreate(),
 * and shows it centred over a dimmed screen in a dialog that back / outside taps close only if the Builder allows it.
 * No show/dismiss animations.
 */
public abstract class CenterPopupView extends FrameLayout {
    private final Dialog mDialog;
    private boolean mCreated;

    public CenterPopupView(Context context) {
        super(context);
        mDialog = new Dialog(context);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    protected abstract int getImplLayoutId();

    protected void onCreate() {
    }

    public void setDismissOptions(boolean onBackPressed, boolean onTouchOutside) {
        // A dialog that back cannot close ignores outside taps too.
        mDialog.setCanceledOnTouchOutside(onTouchOutside);
        mDialog.setCancelable(onBackPressed);
    }

    public void show() {
        if (!mCreated) {
            mCreated = true;
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            mDialog.setContentView(this);
            onCreate();
        }
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
