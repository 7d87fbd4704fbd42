package cn.fenvelio.app.commonbusiness.network.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.fenvelio.app.commonbusiness.R;

import com.google.android.material.tabs.TabLayout;

/**
 * A scrollable TabLayout whose tabs are text views (custom view layout item_custom_tab, text in
 * R.id.tv): red when selected, dark grey otherwise.
 */
public class CustomTabLayout extends FrameLayout {

    private static final int COLOR_SELECTED = 0xFFB32A2F;
    private static final int COLOR_NORMAL = 0xFF3C3C3C;

    private final TabLayout mTabLayout;

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTabLayout = new TabLayout(context);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.setSelectedTabIndicatorColor(COLOR_SELECTED);
        addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TabLayout getTabLayout() {
        return mTabLayout;
    }

    public void addOnTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
        mTabLayout.addOnTabSelectedListener(listener);
    }

    /**
     * Appends a tab. On a refresh (refresh == 0) the first tab added is selected, which reports it
     * to the listeners; otherwise nothing gets selected by adding.
     */
    public void addTab(String title, int refresh) {
        TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_custom_tab, mTabLayout, false);
        tv.setText(title);
        tv.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{COLOR_SELECTED, COLOR_NORMAL}));
        TabLayout.Tab tab = mTabLayout.newTab().setCustomView(tv);
        mTabLayout.addTab(tab, refresh == 0 && mTabLayout.getTabCount() == 0);
    }

    /** Removes every tab. */
    public void removeTab() {
        mTabLayout.removeAllTabs();
    }
}
