/*
 * A toolbar with a back button, a title and an optional right action, all configured from titlebar
 * attributes. initView reads the attributes once: title, background colour, a light-font switch
 * and right_type. right_type selects no action (0), a text action (1) or an image action (2). By
 * default the back button hides the keyboard and finishes the host, which requires an Activity
 * context. mRightType is kept so setRightClick attaches its listener to whichever right view that
 * type shows.
 */
package cn.fenvelio.app.commonbusiness.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.fenvelio.app.commonbusiness.R;
import cn.fenvelio.app.commonbusiness.base.util.KeyBoardUtils;

public class TitleToolbar extends FrameLayout {
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView mTvRight;
    private ImageView mIvRight;
    private int mRightType;

    public TitleToolbar(Context context) {
        this(context, null);
    }

    public TitleToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.title_bar_layout, this, true);
        ivBack = view.findViewById(R.id.iv_return);
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Activity on tap, so a toolbar created with any other
                // context throws here.
                KeyBoardUtils.hideSoftInput(v);
                ((Activity) context).finish();
            }
        });
        tvTitle = view.findViewById(R.id.tv_title);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.titlebar);
        boolean lightFont = array.getBoolean(R.styleable.titlebar_title_light_font, false);
        // The background defaults to white when the attribute is unset.
        int backColor = array.getColor(R.styleable.titlebar_title_background_color, Color.WHITE);
        // Reads the same titlebar_title_background_color attribute as backColor, so the line
        // colour equals it when that attribute is set, and is common_gray_f5f5f5 otherwise.
        int bottomLineColor = array.getColor(R.styleable.titlebar_title_background_color,context.getResources().getColor( R.color.common_gray_f5f5f5));
        String title = array.getString(R.styleable.titlebar_title);
        if (!TextUtils.isEmpty(title)) {

            tvTitle.setText(title);
        }

        mTvRight = findViewById(R.id.tv_right);
        mIvRight = findViewById(R.id.iv_right);

        // Defaults to 0. Values other than 0, 1 or 2 leave both right views as the layout defines
        // them.
        mRightType = array.getInt(R.styleable.titlebar_right_type, 0);

        if (mRightType == 0) {
            // INVISIBLE rather than GONE keeps the right views' space in the layout.
            mTvRight.setVisibility(INVISIBLE);
            mIvRight.setVisibility(INVISIBLE);
        } else if (mRightType == 1) {
            mTvRight.setVisibility(VISIBLE);
            mTvRight.setText(array.getString(R.styleable.titlebar_right_text));
            Drawable rightTextRightImage = array.getDrawable(R.styleable.titlebar_right_text_right_image);
            if (rightTextRightImage != null) {
                // The drawable is placed to the right of the text, at its intrinsic size.
                mTvRight.setCompoundDrawablesWithIntrinsicBounds(null, null, rightTextRightImage, null);
            }
            mIvRight.setVisibility(INVISIBLE);
        } else if (mRightType == 2) {
            mIvRight.setVisibility(VISIBLE);
            mIvRight.setImageDrawable(array.getDrawable(R.styleable.titlebar_right_image));
            mTvRight.setVisibility(INVISIBLE);
        }

        // Light font changes the back icon, the title and the right text, but not the right image.
        if (lightFont) {
            ivBack.setImageResource(R.drawable.back_white);
            tvTitle.setTextColor(Color.WHITE);
            mTvRight.setTextColor(Color.WHITE);
        }

        view.setBackgroundColor(backColor);
        view.findViewById(R.id.bottom_line).setBackgroundColor(bottomLineColor);
        // Recycled only after the last attribute read above.
        array.recycle();

    }


    /**
     * This replaces the default back listener, so keyboard hiding and finishing no longer happen
     * unless the new listener does them.
     */
    public void backClickListener(OnClickListener onClickListener) {
        this.ivBack.setOnClickListener(onClickListener);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setRightText(String text) {
        mTvRight.setText(text);
    }

    public String getRightText() {
        return mTvRight.getText().toString();
    }


    /**
     * With right type 0 or an unknown value, the listener is not attached anywhere.
     */
    public void setRightClick(View.OnClickListener onClickListener){
        if(mRightType == 1){
            mTvRight.setOnClickListener(onClickListener);
        }else if(mRightType == 2){
            mIvRight.setOnClickListener(onClickListener);
        }
    }



}
