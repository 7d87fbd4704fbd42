/*
 * Builds and immediately shows a non-cancelable share dialog with a code text and two buttons,
 * following the same pattern as Common2BtnDialog with its own layout and listener type. Clicks go
 * to the OnButtonListener, which receives this wrapper. Neither button closes the dialog on its
 * own, so closing is up to the listener calling cancel().
 */
package cn.fenvelio.app.my.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.fenvelio.app.R;

public class MyShareDialog {
    private Context mContext;
    private Dialog myDialog;
    private TextView tvShareCode;
    private TextView tvClose;
    private TextView tvCopy;
    private OnButtonListener buttonListener;

    public MyShareDialog(Context context) {
        this.mContext = context;
        myDialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_my, null);
        tvShareCode = view.findViewById(R.id.tv_share_code);
        tvClose = view.findViewById(R.id.tv_close);
        tvCopy = view.findViewById(R.id.tv_copy);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (buttonListener != null) {
                    buttonListener.onClose(MyShareDialog.this);
                }
            }
        });
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (buttonListener != null) {
                    buttonListener.onRightButtonClick(MyShareDialog.this);
                }
            }
        });
        // With setCancelable(false), the back key and touches outside leave the dialog open.
        myDialog.setCancelable(false);
        myDialog.setContentView(view);
        myDialog.show();
    }

    /**
     * Works right after construction because the views are looked up in the constructor; the text
     * can be replaced while the dialog is showing.
     */
    public void setmTextView(String text) {
        tvShareCode.setText(text);
    }

    /**
     * The constructor already shows the dialog, so this is only needed to show it again after
     * cancel().
     */
    public void show() {
        myDialog.show();
    }

    public void cancel() {
        myDialog.cancel();
    }

    public interface OnButtonListener {
        /**
         * 右按钮事件
         *
         * @param dialog
         */
        void onRightButtonClick(MyShareDialog dialog);

        void onClose(MyShareDialog dialog);
    }

    public OnButtonListener getButtonListener() {
        return buttonListener;
    }

    public void setButtonListener(OnButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }
}
