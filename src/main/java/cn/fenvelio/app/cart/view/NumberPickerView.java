/*
 * A quantity stepper made of a minus button, an editable count and a plus button, all inflated
 * from a layout. Plus and minus change the count by one, or by the start quantity when one is set,
 * and write the result with setText. Every non-empty text change, whether typed or made by
 * setNumber or setStartNum, swaps the minus icon and is passed to the NumberChangeListener. A
 * single flag drops further button clicks for one second after each accepted click.
 */
package cn.fenvelio.app.cart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.util.KeyBoardUtils;
import cn.fenvelio.app.commonbusiness.base.util.SizeUtils;
import cn.fenvelio.app.commonbusiness.base.util.ToastUtil;

public class NumberPickerView extends LinearLayout implements View.OnClickListener, TextWatcher {

    private ImageView mIvMinus;//减号
    private EditText mEtCount;//数字
    private ImageView mIvPlus;//加号
    private Context mContext;
    /**
     * Set by setStartNum; when above 0 it is both the step size and the lowest count that minus
     * allows; otherwise the step is 1 and the floor is 1.
     */
    private int mStartNum;
    private NumberChangeListener numberChangeListener;
    /**
     * Count field size in pixels, from attributes or the 36dp by 20dp defaults; it is applied only
     * when both width and height are nonzero.
     */
    private int etWidth;
    /**
     * When false the count field is made non-focusable.
     */
    private boolean isNeedFoucus;
    private int etHeight;

    public NumberPickerView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the child views and wires listeners. The attributes must be
     * read first, because initNumberPickerView applies etWidth, etHeight and isNeedFoucus.
     */
    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.number_picker_view);
        isNeedFoucus = typedArray.getBoolean(2, false);

        // 获得EditText的宽高
        etWidth = typedArray.getInt(1, SizeUtils.dp2px(36));
        etHeight = typedArray.getInt(0, SizeUtils.dp2px(20));

        isNeedFoucus = typedArray.getBoolean(2, false);

        isNeedFoucus = typedArray.getBoolean(2, false);

        // The array is recycled once all values are read and before the layout is inflated.
        typedArray.recycle();
        initNumberPickerView(context, attrs);
    }

    private void initNumberPickerView(Context context, AttributeSet attrs) {
        // Inflating with this view as root attaches the layout's children to the picker, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_number_button, this);

        mIvMinus = (ImageView) findViewById(R.id.iv_minus);
        mEtCount = (EditText) findViewById(R.id.et_count);
        mIvPlus = (ImageView) findViewById(R.id.iv_plus);

        // 设置EditText的宽高
        if (etWidth != 0 && etHeight != 0) {
            ViewGroup.LayoutParams etLayoutParams = mEtCount.getLayoutParams();
            etLayoutParams.width = etWidth;
            etLayoutParams.height = etHeight;
            mEtCount.setLayoutParams(etLayoutParams);
        }

        //设置是否需要获取焦点
        if (isNeedFoucus) {
            mEtCount.setFocusable(true);
        } else {
            mEtCount.setFocusable(false);
        }

        initListener();
    }

    private void initListener() {
        //点(±)第1次点击事件有效，第2次点击无效，1秒后可再点击
        mIvMinus.setOnClickListener(NumberPickerView.this);
        mIvPlus.setOnClickListener(NumberPickerView.this);
        // The text watcher drives the minus icon and the listener, so both button steps and
        // setText calls reach afterTextChanged.
        mEtCount.addTextChangedListener(NumberPickerView.this);
    }

    /**
     * Applies one step to the count: "-" steps down and any other symbol steps up.
     */
    public void chageMinusBackground(String symbol) {
        // Does nothing if the field is empty or not a number.
        int i;
        try {
            i = Integer.parseInt(mEtCount.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        //点击减号，如果起售量大于0，点减号一次减去全部起售量，最小为1
        if (symbol.equals("-")) {
            // With a start quantity, minus removes a whole step and only while the result stays
            // at or above it. Example: start 5, count 12 gives 7; count 7 shows a toast. Without
            // one, the floor is 1.
            if (mStartNum > 0) {
                if (mStartNum <= i - mStartNum) {
                    i -= mStartNum;
                    mEtCount.setText(String.valueOf(i));
                } else {
                    ToastUtil.showShort(mContext, "不能低于起售量");
                }
            } else {
                // Without a start quantity, minus stops at 1 without a toast.
                if (i > 1) {
                    i--;
                    mEtCount.setText(String.valueOf(i));
                }
            }
            //点击加号
        } else {
            // Plus has no upper bound here: with start 5, count 12 becomes 17; with no start
            // quantity, 12 becomes 13.
            if (mStartNum > 0) {
                i += mStartNum;
            } else {
                i++;
            }
            mEtCount.setText(String.valueOf(i));
        }
    }

    /**
     * Shared by both buttons, so a minus click also blocks plus for the same second.
     */
    private boolean clicked;

    @Override
    public void onClick(View v) {
        // Example: a tap at 0 ms is applied, a tap at 400 ms is dropped, and a tap at 1100 ms is
        // applied.
        if (clicked) {
            return;
        } else {
            clicked = true;
        }

        // The reset is posted on the clicked view before the step runs.
        restoreClickableState(v);

        if (v.getId() == R.id.iv_minus) {
            chageMinusBackground("-");
        } else if (v.getId() == R.id.iv_plus) {
            chageMinusBackground("+");
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text is ignored, so clearing the field neither changes the icon nor notifies the
        // listener.
        if (!TextUtils.isEmpty(s)) {
            // parseInt accepts only a plain integer; any other text throws NumberFormatException
            // here.
            int num = Integer.parseInt(s.toString());
            // The minus icon has one look for counts above 1 and another for 1 or less.
            if (num > 1) {
                mIvMinus.setImageResource(R.drawable.shop_zf_zy_zydotminusze);
            } else {
                mIvMinus.setImageResource(R.drawable.shop_zf_zy_zydotminuszy);
            }
            // The listener is optional; when set, it is called on each non-empty change, including
            // those made by setNumber and setStartNum.
            if(numberChangeListener != null){
                numberChangeListener.numberChanged(num);
            }
        }
    }

    public void setNumber(String number) {
        mEtCount.setText(number);
    }

    /**
     * Throws NumberFormatException when the field is empty or not a plain integer.
     */
    public int getNumber() {
        return Integer.parseInt(mEtCount.getText().toString());
    }

    private void restoreClickableState(View v) {
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 1000);
    }

    public void setNumberChangeListener(NumberChangeListener numberChangeListener) {
        this.numberChangeListener = numberChangeListener;
    }

    public interface NumberChangeListener {
        void numberChanged(int index);
    }

    /**
     * 设置起售量
     */
    public void setStartNum(int startNum, int buyNum) {
        // The start quantity becomes the step, and the field shows the larger of the two
        // arguments: start 5 with buy 3 shows 5, while start 5 with buy 8 shows 8.
        mStartNum = startNum;
        if (buyNum > startNum) {
            startNum = buyNum;
        }
        mEtCount.setText("" + startNum);
    }

    public void nowEdit(){
        // Focuses the count field and opens the keyboard, then selects the whole count.
        mEtCount.requestFocus();
        KeyBoardUtils.openKeyboard(mEtCount,mContext);
        // selectAll is posted 20 ms later, so it runs after the focus request and the keyboard
        // call.
        mEtCount.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEtCount.selectAll();
            }
        },20);
    }
}
