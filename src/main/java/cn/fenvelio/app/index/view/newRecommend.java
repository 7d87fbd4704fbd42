/*
 * A plain LinearLayout subclass with only the context constructor and no behavior of its own.
 */
package cn.fenvelio.app.index.view;

import android.content.Context;
import android.widget.LinearLayout;

public class newRecommend extends LinearLayout {
    public newRecommend(Context context) {
        super(context);
    }
}
