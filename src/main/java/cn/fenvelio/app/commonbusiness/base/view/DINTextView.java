package cn.fenvelio.app.commonbusiness.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView for figures (amounts, counts) in a narrow DIN-like face. No DIN font is bundled; the
 * platform's condensed sans family stands for it, keeping the bold/italic style set in the layout.
 */
public class DINTextView extends AppCompatTextView {

    private static final String DIN_FAMILY = "sans-serif-condensed";

    public DINTextView(Context context) {
        this(context, null);
    }

    public DINTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DINTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int style = getTypeface() == null ? Typeface.NORMAL : getTypeface().getStyle();
        setTypeface(Typeface.create(DIN_FAMILY, style));
    }
}
