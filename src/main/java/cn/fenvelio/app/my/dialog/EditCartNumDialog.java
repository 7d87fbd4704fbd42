/*
 * Dialog for typing a cart quantity into a NumberPickerView, where the quantity must be a whole
 * multiple of a starting quantity. The views exist only after onCreate runs on the first show(),
 * so setEtNum has to be called after show(). Confirm checks the number and then either passes it
 * to the NumberChangedListener and closes, or shows a toast and returns focus to the picker.
 */
package cn.fenvelio.app.my.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.fenvelio.app.R;
import cn.fenvelio.app.cart.view.NumberPickerView;
import cn.fenvelio.app.commonbusiness.base.util.KeyBoardUtils;
import cn.fenvelio.app.commonbusiness.base.util.ToastUtil;

public class EditCartNumDialog extends Dialog implements View.OnClickListener {

    private NumberPickerView mNpv;
    private Button mBtCancle;
    private Button mBtConfirm;
    private NumberChangedListener numberChangedListener;
    private int mStartNum;
    private int mOriginalNum;

    public EditCartNumDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_cart_num);

        mNpv = findViewById(R.id.npv);
        mBtCancle = findViewById(R.id.bt_cancle);
        mBtConfirm = findViewById(R.id.bt_confirm);

        mBtCancle.setOnClickListener(this);
        mBtConfirm.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        //让键盘弹出
        mNpv.nowEdit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_cancle:
                KeyBoardUtils.hideSoftInput(mNpv);
                dismiss();
                break;
            case R.id.bt_confirm:
                KeyBoardUtils.hideSoftInput(mNpv);
                int num = mNpv.getNumber();
                // A start quantity of zero or less disables the check. Otherwise, with a start of
                // 6, entering 18 passes, while 15 leaves remainder 3 and is rejected.
                if (mStartNum <= 0 || num % mStartNum == 0) {
                    if (numberChangedListener != null) {
                        numberChangedListener.numberChanged(mNpv.getNumber());
                        dismiss();
                    }
                } else {
                    ToastUtil.showShort(context, "请输入起售量" + mStartNum + "的整数倍");
                    mNpv.nowEdit();
                }
                break;
        }
    }

    Context context;

    public void setNumberChangedListener(NumberChangedListener numberChangedListener) {
        this.numberChangedListener = numberChangedListener;
    }

    public interface NumberChangedListener {
        void numberChanged(int num);
    }

    public void setEtNum(int startNum, int originalNum) {
        // A non-positive startNum leaves the stored start quantity untouched, so a value from an
        // earlier call still governs the confirm check.
        if (startNum > 0) {
            mStartNum = startNum;
            mOriginalNum = originalNum;
            mNpv.setStartNum(startNum, originalNum);
        }
        // The picker shows the larger of the two values: a start of 6 and an original of 4 show 6.
        int num = originalNum > startNum ? originalNum : startNum;
        mNpv.setNumber(num + "");
    }
}
