/*
 * Header view for the double-activity page that only inflates view_heard_double_activity into
 * itself.
 */
package cn.fenvelio.app.index.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.fenvelio.app.R;

public class DoubleActivityPageHeardView extends LinearLayout {

    private Context mContext;

    public DoubleActivityPageHeardView(Context context) {
        super(context);
        this.mContext = context;
        inItView();
    }

    private void inItView() {
            LayoutInflater.from(mContext).inflate(R.layout.view_heard_double_activity,this);
    }

}
