/*
 * Confirmation dialog for a batch goods action. updateUI stores one of four action types and
 * writes a matching message with the item count; tapping affirm closes the dialog and hands that
 * same type to the OnClickListener. Close and cancel only dismiss. A clicked flag with a delayed
 * reset drops any further tap on the three buttons for one second after a tap.
 */
package cn.fenvelio.app.my.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.dialog.BaseDialog;

public class GoodsManagerAffirmDialog extends BaseDialog implements View.OnClickListener {
    private static final String TAG = GoodsManagerAffirmDialog.class.getSimpleName();

    private TextView tvTitle;
    private TextView tvContent;
    private ImageView ivClose;
    private TextView tvCancel;
    private TextView tvAffirm;

    private OnClickListener onClickListener;

    /**
     * Set by updateUI and read by onAffirm. A value outside the four constants below changes no
     * message and triggers no callback.
     */
    private int type;
    public static final int BATCH_DELETE = 0;
    public static final int BATCH_UP = 1;
    public static final int BATCH_DOWN = 2;
    public static final int ADD_GOODS = 3;

    public GoodsManagerAffirmDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_goods_manager_affirm;
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        ivClose = findViewById(R.id.iv_close);
        tvCancel = findViewById(R.id.tv_cancel);
        tvAffirm = findViewById(R.id.tv_affirm);
    }

    @Override
    public void setData() {

    }

    @Override
    public void addListener() {
        ivClose.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvAffirm.setOnClickListener(this);
    }

    private boolean clicked;

    @Override
    public void onClick(View view) {
        if (clicked) {
            return;
        }
        clicked = true;
        // Taps are dropped, not queued: a second tap within the 1000 ms window is never handled
        // later.
        restoreClickableState(view);
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                onCancel();
                break;
            // Only this branch reaches the listener, and the type stored by the last updateUI
            // decides the value it gets; for example, after updateUI(BATCH_UP, 3) it receives 1.
            case R.id.tv_affirm:
                dismiss();
                onAffirm();
                break;
        }

    }

    /**
     * 防止快速点击造成的问题，在无论何种情况下，最终都需要修改clicked的状态
     * 此处采用postDelayed是因为要兼顾到界面关闭的情况
     *
     * @param v
     */
    private void restoreClickableState(View v) {
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 1000);
    }

    /**
     * Needs initView to have run, since it writes into tvContent. The count is inserted as given,
     * so num 3 yields a message about 3 goods.
     */
    public void updateUI(int type, int num) {
        this.type = type;
        switch (type) {
            case BATCH_DELETE:
                tvContent.setText("共" + num + "件商品，您确定要批量删除吗？");
                break;
            case BATCH_UP:
                tvContent.setText("共" + num + "件商品，您确定要批量上架吗？");
                break;
            case BATCH_DOWN:
                tvContent.setText("共" + num + "件商品，您确定要批量下架吗？");
                break;
            case ADD_GOODS:
                tvContent.setText("共" + num + "件商品，您确定要添加吗？");
                break;
        }
    }

    private void onCancel() {
    }

    private void onAffirm() {
        switch (type) {
            case BATCH_DELETE:
                if (onClickListener != null) {
                    onClickListener.onAffirm(BATCH_DELETE);
                }
                break;
            case BATCH_UP:
                if (onClickListener != null) {
                    onClickListener.onAffirm(BATCH_UP);
                }
                break;
            case BATCH_DOWN:
                if (onClickListener != null) {
                    onClickListener.onAffirm(BATCH_DOWN);
                }
                break;
            case ADD_GOODS:
                if (onClickListener != null) {
                    onClickListener.onAffirm(ADD_GOODS);
                }
                break;
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * A class with an empty onAffirm rather than an interface, so an anonymous subclass overrides
     * only what it needs; when no listener is set, the null checks skip the call.
     */
    public static class OnClickListener {
        public void onAffirm(int type) {
        }
    }
}
