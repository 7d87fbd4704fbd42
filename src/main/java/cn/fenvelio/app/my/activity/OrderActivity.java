/*
 * Hosts a tabbed order list in which each tab is an order fragment filtered by a status type. Two
 * intent extras drive it: TYPE picks the personal flavour (MY_ORDER, the default) or the merchant
 * one, and INDEX picks the starting tab. initView builds the fragment list and a matching title
 * array, binds them to a ViewPager through a state pager adapter and links the TabLayout to that
 * pager. getOrderFragment chooses the fragment class for every tab from mType, so mType must be
 * read before any fragment is created.
 */
package cn.fenvelio.app.my.activity;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.view.TitleToolbar;
import cn.fenvelio.app.my.fragment.MerchantOrderFragment;
import cn.fenvelio.app.my.fragment.MyOrderFragment;
import cn.fenvelio.app.my.fragment.OrderFragment;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class OrderActivity extends BaseActivity {

    /**
     * Intent extra keys read in initView; INDEX is a tab position, not a status type.
     */
    public static final String INDEX = "index";
    public static final String TYPE = "type";
    /**
     * Status filters passed to each fragment's getInstance; TYPE_ALL backs the first tab in both
     * flavours.
     */
    public static final int TYPE_ALL = -1;
    public static final int TYPE_WAITE_TO_PAY = 0;
    public static final int TYPE_WAIT_TO_SEND = 1;
    public static final int TYPE_WAIT_TO_RECEIVE = 2;
    public static final int TYPE_FINISH = 3;

    @Override
    public int getLayout() {
        return R.layout.activity_order;
    }

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ArrayList<OrderFragment> mFragments;
    private String[] mTitles;
    private int mType;

    /**
     * Values for the TYPE extra; any value other than MY_ORDER yields merchant fragments and the
     * shorter tab set.
     */
    public static final int MY_ORDER = 0;
    public static final int MECHANT_ORDER = 1;

    public static final int ACTION_DELETE = 1;
    public static final int ACTION_ENVALUATE = 2;
    public static final int ACTION_AFTER_SALE = 3;
    public static final int ACTION_CANLE = 4;
    public static final int ACTION_PAY=5;
    public static final int ACTION_CONFIRM_RECEIVE=6;

    @Override
    public void initView() {
        int position = getIntent().getIntExtra(INDEX, 0);
        mType = getIntent().getIntExtra(TYPE, MY_ORDER);
        mTabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.viewPager);
        mFragments = new ArrayList<>();
        // The all-orders tab is always first, so INDEX 0 opens it. For MY_ORDER the list becomes
        // ALL, WAITE_TO_PAY, WAIT_TO_SEND, WAIT_TO_RECEIVE, FINISH, five entries matching the five
        // titles; the merchant flavour skips the pay tab, giving four of each.
        mFragments.add(getOrderFragment(TYPE_ALL));
        if(mType==MY_ORDER){
            TitleToolbar mTitle = findViewById(R.id.title_tool_bar);
            mTitle.setTitle("我的订单");
            mTitles=new String[]{"全部","待付款","待发货","已发货","已完成"};
            mFragments.add(getOrderFragment(TYPE_WAITE_TO_PAY));
        }else{
            TitleToolbar mTitle = findViewById(R.id.title_tool_bar);
            mTitle.setTitle("兑换订单");
            mTitles=new String[]{"全部","待发货","已发货","已完成"};
        }
        mFragments.add(getOrderFragment(TYPE_WAIT_TO_SEND));
        mFragments.add(getOrderFragment(TYPE_WAIT_TO_RECEIVE));
        mFragments.add(getOrderFragment(TYPE_FINISH));


        // getItem and getPageTitle index mFragments and mTitles by the same position, so both must
        // keep equal length and the same order.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        mTabLayout.setupWithViewPager(mViewPager);
        // Runs after the tab link so the tab strip follows the chosen page.
        mViewPager.setCurrentItem(position);
    }

    private OrderFragment getOrderFragment(int type) {
        if(mType==MY_ORDER){
            return MyOrderFragment.getInstance(type);
        }else{
            return MerchantOrderFragment.getInstance(type);
        }
    }

    @Override
    public void setData() {

    }

    @Override
    public void addListener() {

    }
}
