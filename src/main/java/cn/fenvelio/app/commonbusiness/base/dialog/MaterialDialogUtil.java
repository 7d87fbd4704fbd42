/*
 * Shows a message dialog whose cancel and confirm buttons call onCancel and onConfirm of an
 * optional listener.
 */
package cn.fenvelio.app.commonbusiness.base.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Hint dialog with a message, a cancel and a confirm button.
 */
public class MaterialDialogUtil {

    /**
     * cancelTextRes and confirmTextRes are string resource ids, not text.
     */
    public static void showHintDialog(Context context, String content, int cancelTextRes, int confirmTextRes,
                                      final OnDialogClickListener listener) {
        // The dialog closes itself after either handler runs; closing it with back or a tap
        // outside calls neither method.
        new AlertDialog.Builder(context)
                .setMessage(content)
                .setNegativeButton(cancelTextRes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With a null listener, both buttons only close the dialog.
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .setPositiveButton(confirmTextRes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .show();
    }

    /**
     * Both callbacks are abstract, so every listener must implement cancel as well as confirm.
     */
    public static abstract class OnDialogClickListener {
        public abstract void onConfirm();

        public abstract void onCancel();
    }
}
