/*
 * A LinearLayout that inflates a custom tab strip and reports the category id of each tab the user
 * selects. setTabData keeps the given list and adds one tab per entry, so tab position n maps to
 * list entry n. The selection listener uses that position to look up the id and passes it to the
 * registered TabChangeListener. setTabSelect selects the first tab, and clearTab removes the tabs
 * once a non-empty list has been set.
 */
package cn.fenvelio.app.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.util.Print;
import cn.fenvelio.app.commonbusiness.network.widget.CustomTabLayout;
import cn.fenvelio.app.index.bean.LowerCategoryListBean;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class TabProvideView extends LinearLayout {
    private Context mContext;
    private List<LowerCategoryListBean> mTablist;

    private TabChangeListener tabChangeListener;

    private CustomTabLayout mEtab;
    public TabProvideView(Context context) {
        super(context);
        initView(context);
    }

    public TabProvideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TabProvideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        mContext = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.headview_tab, this);
        mEtab = rootView.findViewById(R.id.etab);

        initListener();
    }

    /**
     * Selecting tab 0 fires onTabSelected and so reports its category. If tab 0 is already
     * selected, TabLayout calls onTabReselected instead, which only logs.
     */
    public void setTabSelect(){
        TabLayout tabLayout = mEtab.getTabLayout();
        if(tabLayout.getTabAt(0)!= null){
            tabLayout.getTabAt(0).select();
        }
    }

    /**
     * 绑定tab事件
     */
    private void initListener(){
        mEtab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Print.d("qqq","tabSelect");
                View customView = tab.getCustomView();
                TextView tv = customView.findViewById(R.id.tv);
                // The id is reported only when the tab's custom view holds the tv view and a
                // listener has been set; otherwise the selection is only logged.
                if(tv != null){
                    if(tabChangeListener != null){
                        // The tab position indexes mTablist, which relies on the tabs having been
                        // added in list order by setTabData.
                        tabChangeListener.tabChange(mTablist.get(tab.getPosition()).id);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Print.d("qqq","unselsect");
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Print.d("qqq","reselect");
            }
        });
    }
/**
 * 设置数据
 *
 */

    public void setTabData(List<LowerCategoryListBean> list, int refresh) {
        // The list is kept even when it is null or empty, and new tabs are appended to any the
        // strip already holds, so clearTab must run first to rebuild the strip.
        mTablist = list;
        if(list != null && list.size() > 0){
            for (int i = 0; i < mTablist.size(); i++) {
                mEtab.addTab(mTablist.get(i).categoryName,refresh);
            }
        }
    }

    /**
     * 清空数据
     */
    public void clearTab(){

        // Tabs are removed only when a non-empty list was set, so this does nothing before the
        // first setTabData call.
        if(mTablist != null && mTablist.size() > 0){
            mEtab.removeTab();
        }
    }

    /**
     * 提供tab变化回调方法
     */
    public interface TabChangeListener{
        void tabChange(long categoryId);
    }

    public void setTabChangeListener(TabChangeListener tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }

}
