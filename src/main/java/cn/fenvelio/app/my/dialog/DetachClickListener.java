package cn.fenvelio.app.my.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewTreeObserver;

/**
 * Dialog click listener that lets go of the listener it wraps once the dialog's window is
 * detached, so a dialog kept alive elsewhere (e.g. by a pending message) no longer holds the
 * activity behind the wrapped listener.
 */
public final class DetachClickListener implements DialogInterface.OnClickListener {

    private DialogInterface.OnClickListener delegateOrNull;

    public static DetachClickListener wrap(DialogInterface.OnClickListener delegate) {
        return new DetachClickListener(delegate);
    }

    private DetachClickListener(DialogInterface.OnClickListener delegate) {
        this.delegateOrNull = delegate;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (delegateOrNull != null) {
            delegateOrNull.onClick(dialog, which);
        }
    }

    public void clearOnDetach(Dialog dialog) {
        dialog.getWindow()
                .getDecorView()
                .getViewTreeObserver()
                .addOnWindowAttachListener(new ViewTreeObserver.OnWindowAttachListener() {
                    @Override
                    public void onWindowAttached() {
                    }

                    @Override
                    public void onWindowDetached() {
                        delegateOrNull = null;
                    }
                });
    }
}
