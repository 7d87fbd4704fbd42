/*
 * A full-width dialog, centered, that shows a message over a transparent, undimmed background. The
 * constructor inflates the view, so setMessage works before show(); onCreate installs that view
 * and sets up the window. onClick lets through only one tap per second: the clicked flag is set on
 * the first tap and cleared by a task posted to the view 1000 ms later.
 */
package cn.fenvelio.app.commonbusiness.base.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.fenvelio.app.commonbusiness.R;

public class LoadingDialog extends AlertDialog implements View.OnClickListener {

    private static final String TAG = LoadingDialog.class.getSimpleName();

    /**
     * Inside this class, OnClickListener means the nested interface below, which hides the
     * DialogInterface.OnClickListener that AlertDialog inherits.
     */
    private OnClickListener onClickListener;
    private boolean clicked;//控制onClick为单击,用于防止快速连续点击带来的后果
    private Context context;
    private View mView;
    private TextView mTvMessage;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
        mView = View.inflate(context, R.layout.dialog_loading, null);
        mTvMessage = mView.findViewById(R.id.tv_message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView);
        Window window = getWindow();
        //拿到Dialog布局属性
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A dim amount of zero leaves the screen behind the dialog at full brightness.
        window.setDimAmount(0f);
        onWindowAttributesChanged(attributes);
    }

    @Override
    public void setMessage(CharSequence message) {
        mTvMessage.setText(message);
    }


    @Override
    public void onClick(View view) {
        // Taps that come while the flag is set return here, before any dispatch.
        if (clicked) {
            return;
        } else {
            clicked = true;
        }
        restoreClickableState(view);

        switch (view.getId()) {
            default:
                break;
        }
    }

    /**
     * 恢复可点击状态
     *
     * @param view view
     */
    private void restoreClickableState(View view) {
        // Example: taps at 0 ms and 600 ms: the second is ignored; a tap at 1100 ms goes through,
        // because the reset ran at 1000 ms.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 1000);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Takes no arguments, so a receiver learns only that a click happened, not which view was
     * tapped.
     */
    public interface OnClickListener {

        void onClick();
    }
}
