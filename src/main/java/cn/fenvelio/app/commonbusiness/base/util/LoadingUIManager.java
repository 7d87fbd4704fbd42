/*
 * Keeps at most one loading dialog on screen through a lazily created singleton. show cancels any
 * dialog still showing before it builds and shows a new one, and cancel dismisses the dialog and
 * drops the reference.
 */
package cn.fenvelio.app.commonbusiness.base.util;

import android.app.AlertDialog;
import android.content.Context;

import cn.fenvelio.app.commonbusiness.base.dialog.LoadingDialog;

public class LoadingUIManager {

    private static LoadingUIManager manager;

    private LoadingDialog loadingDialog;

    protected LoadingUIManager() {
        super();
    }

    public static LoadingUIManager getInstance() {
        if (manager == null) {
            manager = new LoadingUIManager();
        }

        return manager;
    }

    public void show(Context mActivity) {
        show(mActivity, false);
    }

    public void show(Context mActivity, boolean isCancel) {

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
        // A new dialog is built on each call because each dialog is bound to the Context it was
        // created with.
        loadingDialog = new LoadingDialog(mActivity);
        loadingDialog.setCancelable(isCancel);
        loadingDialog.show();
    }

    public void cancel() {
        if (loadingDialog == null) {
            return;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
        // Cleared even when the dialog was not showing, so the manager stops holding it and its
        // Context.
        loadingDialog = null;
    }
}
