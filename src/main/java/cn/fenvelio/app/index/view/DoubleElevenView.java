package cn.fenvelio.app.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holder of the home page's double-eleven (双十一) block. Its content is opened as
 * DoubleElevenActivity (banner type "50"); this container has no content of its own.
 */
public class DoubleElevenView extends FrameLayout {

    public DoubleElevenView(Context context) {
        super(context);
    }

    public DoubleElevenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
