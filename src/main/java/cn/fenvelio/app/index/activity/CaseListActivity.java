/*
 * Shows a case list screen. Its "type" intent extra (default 1) picks between two sets of
 * endpoints: 1 loads the industry banner and tabs, and any other value loads the marketing plan
 * banner and tabs. setData sets the title and calls setBanner, which sends the banner request and
 * the tab request. A banner response goes to setData2, which fills the XBanner and its click
 * handling. A tab response replaces tabBeans and calls setTab, which builds one MatrixFragment per
 * tab. The two sort views change orderByFlag and call setTab again, so every page is rebuilt with
 * the current sort flag and type.
 */
package cn.fenvelio.app.index.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.util.GlideUtils;
import cn.fenvelio.app.commonbusiness.base.view.TitleToolbar;
import cn.fenvelio.app.commonbusiness.data.bean.app.NewBannerBean;
import cn.fenvelio.app.commonbusiness.network.http.base.BaseObserver;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;
import cn.fenvelio.app.index.bean.MatrixTabBean;
import cn.fenvelio.app.index.fragment.MatrixFragment;
import cn.fenvelio.app.my.fragment.OrderFragment;
import cn.fenvelio.app.nio.api.RequestFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.tabs.TabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * 案例列表
 */
public class CaseListActivity extends BaseActivity {

    private TitleToolbar titleToolbar;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private String[] mTitles;
    /**
     * Holds one fragment per entry of tabBeans, in the same order as mTitles. setTab refills it on
     * every call.
     */
    private ArrayList<OrderFragment> mFragments;
    private XBanner xbannerMarkting;

    private TextView tvDefalt ;
    private TextView tvHot ;
    /**
     * Starts empty, so a setTab call before the tab response arrives builds a pager with no pages.
     */
    private List<MatrixTabBean> tabBeans =new ArrayList<>() ;
    /**
     * 1 selects the industry title and endpoints; any other value selects marketing.
     */
    private int type ;
    /**
     * banner
     */
    private ArrayList<String> bannerList;
    /**
     * The sort flag handed to each MatrixFragment: 0 from tv_default, 1 from tv_hot.
     */
    private Integer orderByFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_case_list;
    }

    @Override
    public void initView() {
        titleToolbar = findViewById(R.id.title_tool_bar);
        mTabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.viewPager);
        xbannerMarkting = findViewById(R.id.xbanner_markting);
        tvDefalt = findViewById(R.id.tv_default);
        tvHot = findViewById(R.id.tv_hot);
    }

    @Override
    public void setData() {
        // Falls back to 1, the industry variant, when the extra is absent.
        type = getIntent().getIntExtra("type",1);
        if(type==1)
            titleToolbar.setTitle("行业案例");
       else
            titleToolbar.setTitle("营销策划");
        setBanner();
    }

    @Override
    public void addListener() {
        // Each sort view colours itself red and the other gray, stores its flag, and rebuilds all
        // pages so the fragments get the new flag.
        tvDefalt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvDefalt.setTextColor(getResources().getColor(R.color.tv_red));
                tvHot.setTextColor(getResources().getColor(R.color.common_gray_3c3c3c));
                orderByFlag = 0;
                setTab();
            }
        });
        tvHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvHot.setTextColor(getResources().getColor(R.color.tv_red));
                tvDefalt.setTextColor(getResources().getColor(R.color.common_gray_3c3c3c));
                orderByFlag=1;
                setTab();
            }
        });
    }
    @Override
    protected void initImmersionBar() {
        if (Build.VERSION.SDK_INT >= 23) {   // android6.0以后可以对状态栏文字颜色和图标进行修改
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f) // 这里是底色为白色时，状态栏文字颜色，一般android6.0之后可以改
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.colorPrimaryDark) // 这里是底色为白色时的状态颜色
                    .init();
        } else {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true) // 使用该属性，必须指明状态栏颜色
                    .statusBarColor(R.color.common_black_000000)  // 这里是状态栏颜色
                    .init();
        }

    }


    private void setBanner(){
        if(type==1){
            // This endpoint returns a single NewBannerBean. It is wrapped in a one-element list,
            // so the banner shows one page.
            new RequestFactory(mContext).getInduestryBanner(new BaseObserver<NewBannerBean>() {
                @Override
                protected void onSuccess(BaseEntity<NewBannerBean> t) throws Exception {
                    Log.e("newbanner","exception------");
                    Log.e("newbanner==",t.getData().toString());
                    String newtime = t.getMsgTime();
                    Log.e("newbannertime==",newtime);
                    List<NewBannerBean> newBannerBeans = new ArrayList<>();
                    newBannerBeans.add(t.getData());
                    // true turns on target-type navigation when a banner is clicked.
                    setData2(newBannerBeans,true);
                }

                @Override
                protected void onFailure(ApiException e) throws Exception {
                    Log.d("newbanner","exceptionxxx");
                }
            });
            new RequestFactory(mContext).getIndustryTab(new BaseObserver<List<MatrixTabBean>>() {
                @Override
                protected void onSuccess(BaseEntity<List<MatrixTabBean>> t) throws Exception {
                    // Replaces the tab list with the server's list, and setTab rebuilds the pager
                    // from it.
                    tabBeans = t.getData();
                    Log.e("===tabBeans",tabBeans.toString());

                    setTab();
                }

                @Override
                protected void onFailure(ApiException e) throws Exception {
                    Log.d("newbanner","exceptionxxx");
                }
            });
        }else{
            new RequestFactory(mContext).getMarktingPlanBanner(new BaseObserver<NewBannerBean>() {
                @Override
                protected void onSuccess(BaseEntity<NewBannerBean> t) throws Exception {
                    Log.e("newbanner","exception------");
                    Log.e("newbanner==",t.getData().toString());
                    String newtime = t.getMsgTime();
                    Log.e("newbannertime==",newtime);
                    List<NewBannerBean> newBannerBeans = new ArrayList<>();
                    newBannerBeans.add(t.getData());
                    setData2(newBannerBeans,true);
                }

                @Override
                protected void onFailure(ApiException e) throws Exception {
                    Log.d("newbanner","exceptionxxx");
                }
            });
            new RequestFactory(mContext).getMarketingTab(new BaseObserver<List<MatrixTabBean>>() {
                @Override
                protected void onSuccess(BaseEntity<List<MatrixTabBean>> t) throws Exception {
                     tabBeans = t.getData();
                     setTab();
                }

                @Override
                protected void onFailure(ApiException e) throws Exception {
                    Log.d("newbanner","exceptionxxx");
                }
            });
        }

    }

    /**
     * Rebuilds the titles and fragments from tabBeans and installs a new adapter. Example: 3 tab
     * beans give 3 titles, 3 fragments and 3 tabs, with the first one selected.
     */
    private void setTab(){

        Log.e("---tabSize",tabBeans.size()+"");
        mTitles = new String[tabBeans.size()];
        // The same list instance is reused and cleared, and the adapter's getItem and getCount
        // read it directly.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        } else {
            mFragments.clear();
        }
        for (int i = 0; i < tabBeans.size(); i++) {
            mTitles[i] = tabBeans.get(i).getSubItemName();
            mFragments.add(MatrixFragment.getInstance(tabBeans.get(i).getSubItemId(),orderByFlag,type));
        }
        // A fresh adapter on every call makes the ViewPager drop the previous pages and ask for
        // the new fragments.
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
        // Creates the tabs from getPageTitle, so mTitles must be filled before this call.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }

    /**
     * 设置广告栏
     */
    public void setData2(List<NewBannerBean> bannerData, boolean NEED_JUMP) {
        // URLs are added in the same order as bannerData, so the index of a banner page matches
        // its URL.
        bannerList = new ArrayList<>();
        for (int i = 0; i < bannerData.size(); i++) {
            String imgUrl = bannerData.get(i).getAdvertImageUrl();
            bannerList.add(imgUrl);//图片URL
        }


        // Positions passed to the banner callbacks below are used as indexes into this same
        // bannerData list.
        xbannerMarkting.setBannerData(bannerData);
        xbannerMarkting.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NewBannerBean bean = bannerData.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        xbannerMarkting.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                NewBannerBean bannerListBean = bannerData.get(position);
                Glide.with(mContext).load(bannerListBean.getAdvertImageUrl()).into(new SimpleTarget<Drawable>() {
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    }
                });
                // Shows the image in the banner's item view, with 0 passed as the last argument.
                GlideUtils.getInstance().LoadContextRoundBitmap(mContext, bannerListBean.getAdvertImageUrl(), (ImageView) view, 0);


            }
        });

        xbannerMarkting.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                NewBannerBean bannerListBean = bannerData.get(position);
                // Target type "10" treats targetContent as a URI and opens it with ACTION_VIEW.
                // "20" parses it as a long goods id and opens goods detail. "50" sends a broadcast
                // with a custom action. Any other type does nothing.
                if (NEED_JUMP) {
                    String jumpType = bannerListBean.getTargetType();
                    String id = bannerListBean.getTargetContent();
                    if ("10".equals(jumpType)) {
                        if (! "".endsWith(id)) {
                            try {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                if (!TextUtils.isEmpty(id)) {
                                    Uri content_url = Uri.parse(id);
                                    intent.setData(content_url);
                                    mContext.startActivity(intent);
                                }
                            } catch (Exception e) {
                                // startActivity throws when no app handles the view intent, and
                                // this Toast reports that case.
                                Toast.makeText(mContext, "请设置默认浏览器", Toast.LENGTH_SHORT).show();
                            }

                        }
                    } else if ("20".equals(jumpType)) {
                        if (! "".endsWith(id)) {
                            UIManager.getInstance().entryGoodsDetailActivity(CaseListActivity.this, Long.valueOf(id));
                        }
                    } else if("50".equals(jumpType)){
                        Intent intent = new Intent();
                        intent.setAction("com.fenvelio.double.11");
                        mContext.sendBroadcast(intent);
                    }
                } else {
                    // With navigation off, a click opens ImageViewActivity with every banner URL
                    // under "pic_url".
                    Intent intent = new Intent(mContext, ImageViewActivity.class);
                    intent.putExtra("pic_url", bannerList);
                    startActivity(intent);
                }
            }
        });
    }
}
