/*
 * A search title bar with two modes. In browse mode the bb_im_num view shows, the search field is
 * not focusable and the cancel text is hidden. Search mode reverses these and gives the field a
 * 15dp left margin. The isSearch attribute picks the starting mode, and setIsSearch switches it
 * later. The field's click listener and the cancel listener each change parts of this state on
 * their own.
 */
package cn.fenvelio.app.commonbusiness.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.fenvelio.app.commonbusiness.R;
import cn.fenvelio.app.commonbusiness.base.util.SizeUtils;

public class SearchTitleBar extends LinearLayout {

    private View bbImNum;
    private EditText etSearch;
    private TextView tvCancle;
    public SearchTitleBar(Context context) {
        this(context, null);
    }

    public SearchTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs){
        View view = LayoutInflater.from(context).inflate(R.layout.shop_view_search_title_bar, this, true);
        bbImNum = view.findViewById(R.id.bb_im_num);
        etSearch = view.findViewById(R.id.et_search);
        tvCancle = view.findViewById(R.id.tv_search_cancle);
        // isSearch defaults to false when the attribute is absent. The array is recycled right
        // after the single read.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.shop_search_bar);
        boolean isSearch = array.getBoolean(R.styleable.shop_search_bar_isSearch, false);
        array.recycle();

        if (isSearch) {
            bbImNum.setVisibility(GONE);
            etSearch.setFocusable(true);
            tvCancle.setVisibility(VISIBLE);
            setEtPadding();
        } else {
            bbImNum.setVisibility(VISIBLE);
            etSearch.setFocusable(false);
            tvCancle.setVisibility(GONE);
        }

        etSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the attribute value captured at construction; later setIsSearch calls
                // don't change what a field tap does.
                if (isSearch) {
                    setEtPadding();
                    bbImNum.setVisibility(GONE);
                    etSearch.setFocusable(true);
                    tvCancle.setVisibility(VISIBLE);
                }
            }
        });
        tvCancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel restores bb_im_num and hides itself, but leaves the field's focusability
                // and margin as they were.
                bbImNum.setVisibility(VISIBLE);
                tvCancle.setVisibility(GONE);
            }
        });

    }

    /**
     * Both branches set the same three views, so the bar ends in a consistent state whichever mode
     * it came from.
     */
    public void setIsSearch(boolean isSearch) {
        if (isSearch) {
            setEtPadding();
            bbImNum.setVisibility(GONE);
            etSearch.setFocusable(true);
            tvCancle.setVisibility(VISIBLE);
        } else {
            bbImNum.setVisibility(VISIBLE);
            etSearch.setFocusable(false);
            tvCancle.setVisibility(GONE);
        }
    }

    public void setSearchHint(String hintText) {
        etSearch.setHint(hintText);
    }


    /**
     * Sets the field's left margin to 15dp, and setLayoutParams makes the change apply. The cast
     * requires the field's parent to be a LinearLayout. Browse mode never resets this margin.
     */
    private void setEtPadding() {
        LinearLayout.LayoutParams layoutParams = (LayoutParams) etSearch.getLayoutParams();
        layoutParams.leftMargin = SizeUtils.dp2px(15);
        etSearch.setLayoutParams(layoutParams);
    }
}
