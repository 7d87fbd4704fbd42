/*
 * Builds and shows a confirm AlertDialog from values gathered by chained setters, which only store
 * text and listeners. show() creates and shows the dialog, then replaces each button's click
 * handling so the dialog is dismissed first and the caller's View.OnClickListener then gets the
 * button view. A button whose text was never set is not added.
 */
package cn.fenvelio.app.commonbusiness.base.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Plain confirm dialog: a message with a negative and a positive button. Either button closes the
 * dialog after running its listener (null for none).
 */
public class DialogNormal {

    private final Context mContext;
    private String mContent;
    private String mNegativeText;
    private String mPositiveText;
    private View.OnClickListener mNegativeListener;
    private View.OnClickListener mPositiveListener;

    public DialogNormal(Context context) {
        mContext = context;
    }

    public DialogNormal setContent(String content) {
        mContent = content;
        return this;
    }

    public DialogNormal setNegative(String text, View.OnClickListener listener) {
        mNegativeText = text;
        mNegativeListener = listener;
        return this;
    }

    public DialogNormal setPositive(String text, View.OnClickListener listener) {
        mPositiveText = text;
        mPositiveListener = listener;
        return this;
    }

    /**
     * The builder gets null button listeners; the real handling is bound after show(), because the
     * button views are only available once the dialog is shown.
     */
    public AlertDialog show() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setMessage(mContent);
        if (mNegativeText != null) {
            builder.setNegativeButton(mNegativeText, null);
        }
        if (mPositiveText != null) {
            builder.setPositiveButton(mPositiveText, null);
        }
        final AlertDialog dialog = builder.show();
        bind(dialog, DialogInterface.BUTTON_NEGATIVE, mNegativeListener);
        bind(dialog, DialogInterface.BUTTON_POSITIVE, mPositiveListener);
        return dialog;
    }

    /**
     * Setting the button's own click listener replaces the dialog's built-in handling, so dismiss
     * must be called here or the dialog would stay open.
     */
    private static void bind(final AlertDialog dialog, int which, final View.OnClickListener listener) {
        View button = dialog.getButton(which);
        // When the dialog has no such button view, nothing is bound.
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
