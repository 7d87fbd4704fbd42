/*
 * A SmartRefreshLayout whose constructors all lead to the three-argument one. That constructor
 * paints the background white after the library's own setup, so the colour applies however the
 * view is created.
 */
package cn.fenvelio.app.commonbusiness.base.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WhiteRefreshLayout extends SmartRefreshLayout {

    public WhiteRefreshLayout(Context context) {
        this(context,null);
    }

    public WhiteRefreshLayout(Context context, AttributeSet attrs) {
       this(context,attrs,0);
    }

    public WhiteRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.WHITE);
    }
}
