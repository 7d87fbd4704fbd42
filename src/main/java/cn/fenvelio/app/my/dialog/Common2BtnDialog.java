/*
 * Wraps a plain Dialog holding one text line and two buttons; the constructor inflates the layout,
 * wires both buttons to the OnButtonListener and shows the dialog at once. Neither button closes
 * the dialog itself: closing is left to the listener, which receives this wrapper and can call
 * cancel().
 */
package cn.fenvelio.app.my.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.fenvelio.app.R;

public class Common2BtnDialog {
    private Context mContext;
    private Dialog myDialog;
    private TextView tvShareCode;
    private TextView tvClose;
    private TextView tvCopy;
    private OnButtonListener buttonListener;

    public Common2BtnDialog(Context context) {
        this.mContext = context;
        myDialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_2btn, null);
        tvShareCode = view.findViewById(R.id.tv_share_code);
        tvClose = view.findViewById(R.id.tv_close);
        tvCopy = view.findViewById(R.id.tv_copy);
        // The listener field is read at click time, so a listener set with setButtonListener after
        // construction still receives these clicks.
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (buttonListener != null) {
                    buttonListener.onClose(Common2BtnDialog.this);
                }
            }
        });
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (buttonListener != null) {
                    buttonListener.onRightButtonClick(Common2BtnDialog.this);
                }
            }
        });
        // Not cancelable, so neither the back key nor a touch outside closes it; only cancel()
        // does.
        myDialog.setCancelable(false);
        myDialog.setContentView(view);
        myDialog.show();
    }

    /**
     * Can be called after construction, while the dialog is already showing, to replace the
     * displayed text.
     */
    public void setmTextView(String text) {
        tvShareCode.setText(text);
    }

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
        void onRightButtonClick(Common2BtnDialog dialog);

        void onClose(Common2BtnDialog dialog);
    }

    public OnButtonListener getButtonListener() {
        return buttonListener;
    }

    public void setButtonListener(OnButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }
}
