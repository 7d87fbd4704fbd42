/*
 * A counter widget: a minus button, an editable count field and a plus button, inflated into this
 * layout. A tap goes through onClick to chageMinusBackground, which rewrites the field. Each text
 * change then reaches afterTextChanged, which picks the minus image from the new value, so the
 * icon follows both taps and typing. The clicked flag is shared by onClick and a delayed task, and
 * it drops taps that come too quickly.
 */
package cn.fenvelio.app.commonbusiness.base.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.fenvelio.app.commonbusiness.R;

public class NumberPickerView extends LinearLayout implements View.OnClickListener, TextWatcher {
   private ImageView mIvMinus;
   private EditText mEtCount;
   private ImageView mIvPlus;
   private boolean clicked;

   public NumberPickerView(Context context) {
      super(context);
   }

   public NumberPickerView(Context context, AttributeSet attrs) {
      super(context, attrs);
      initNumberPickerView(context, attrs);
   }

   /**
    * 初始化控件
    */

   private void initNumberPickerView(Context context, AttributeSet attrs) {
      // Passing this as the root attaches the inflated children here, which is what lets the
      // findViewById calls below find them.
      LayoutInflater.from(context).inflate(R.layout.view_number_pick, this);
      mIvMinus = (ImageView) findViewById(R.id.iv_minus);
      mEtCount = (EditText) findViewById(R.id.et_count);
      mIvPlus = (ImageView) findViewById(R.id.iv_plus);
      initListener();
   }

   private void initListener() {
      mIvMinus.setOnClickListener(this);
      mIvPlus.setOnClickListener(this);
      mEtCount.addTextChangedListener(this);
   }

   /**
    * 改变当前item的加减法
    *
    * @param flag 标记 “+”或“-”
    */
   public void chageMinusBackground(String flag) {
      // Does nothing if the field is empty or not a number.
      int fNum;
      try {
         fNum = Integer.parseInt(mEtCount.getText().toString());
      } catch (NumberFormatException e) {
         return;
      }
      // Minus stops at 1: from 3 the field becomes 2, and from 1 nothing changes. Any flag other
      // than "-" is handled as plus.
      if (flag.equals("-")) {
         if (fNum > 1) {
            fNum -= 1;
            mEtCount.setText(String.valueOf(fNum));
         }
      } else {
         // No upper bound is checked on plus.
         fNum += 1;
         mEtCount.setText(String.valueOf(fNum));
      }
   }


   @Override
   public void onClick(View v) {
      // The flag is set before stepping and cleared 1000 ms later by a task posted on the tapped
      // view. Any tap on either button within that second is ignored.
      if(clicked){ return;}
      clicked = true;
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
      int count;
      try {
         // Empty or non-numeric text counts as 0, so it gets the same minus image as a count of 1.
         // Only counts above 1 get the other image.
         count = Integer.parseInt(s.toString());
      } catch (NumberFormatException e) {
         count = 0;
      }
      if (count > 1) {
         mIvMinus.setImageResource(R.drawable.zf_zy_zyminusze);
      } else {
         mIvMinus.setImageResource(R.drawable.zf_zy_zyminuszy);
      }
   }

   /**
    * The text is set unchecked, and it still goes through afterTextChanged, so the minus icon
    * updates to match.
    */
   public void setNumber(String i) {
      mEtCount.setText(i);
   }

   private void restoreClickableState(View clickView) {
      clickView.postDelayed(new Runnable() {
         @Override
         public void run() {
            clicked = false;
         }
      }, 1000);
   }
}
