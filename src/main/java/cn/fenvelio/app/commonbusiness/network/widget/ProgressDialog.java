/*
 * Tracks one loading dialog for the whole app. show cancels a still-visible dialog from an earlier
 * call, then creates, configures and shows a new LoadingDialog, and cancel hides the current one
 * if it is showing.
 */
package cn.fenvelio.app.commonbusiness.network.widget;

import android.content.Context;
import android.content.DialogInterface;

import cn.fenvelio.app.commonbusiness.R;
import cn.fenvelio.app.commonbusiness.base.dialog.LoadingDialog;

import java.lang.ref.WeakReference;

public class ProgressDialog {
    /**
     * Held weakly, so this static field does not by itself keep the dialog or its Context alive.
     * Once the referent is cleared, cancel finds nothing and returns.
     */
    private static WeakReference<LoadingDialog> progressDialog;

    public static void show(Context activity) {
        show(activity, true, activity.getString(R.string.loading));
    }

    public static void show(Context activity, boolean cancelable, String message) {
        try {
            if (progressDialog != null && progressDialog.get() != null && progressDialog.get().isShowing()) {
                progressDialog.get().cancel();
            }
            progressDialog = new WeakReference<>(new LoadingDialog(activity));
            progressDialog.get().setCancelable(cancelable);
            progressDialog.get().setMessage(message);
            progressDialog.get().show();
            progressDialog.get().setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.cancel();
                }
            });
        } catch (Exception e) {
            // Any exception while building or showing the dialog is printed and swallowed, so
            // callers get no error.
            e.printStackTrace();
        }
    }

    public static void cancel() {
        if (progressDialog != null && progressDialog.get() != null) {
            if (progressDialog.get().isShowing()) {
                progressDialog.get().cancel();
            }
        }
    }
}
