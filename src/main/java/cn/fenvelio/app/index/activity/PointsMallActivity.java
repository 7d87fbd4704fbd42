/*
 * Shows the points-mall intro screen: a four-image carousel, an agreement checkbox and an open
 * button that leads to PointsMallTwoActivity. setData and addListener read views that initView
 * looks up, so initView has to run before them. The carousel images are local drawables wrapped in
 * BannerListBean and held in imgItems. The carousel shows that list, and its adapter draws each
 * page by looking up the same position. The status bar is styled in initImmersionBar according to
 * the API level.
 */
package cn.fenvelio.app.index.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.util.GlideUtils;
import cn.fenvelio.app.commonbusiness.base.view.TitleToolbar;
import cn.fenvelio.app.commonbusiness.data.bean.app.BannerListBean;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;

/**
 * 积分商城
 */
public class PointsMallActivity extends BaseActivity {


    /**
     * Carousel models, filled in setData and read by position in the banner adapter, so list
     * indices line up with carousel pages.
     */
    private ArrayList<BannerListBean> imgItems = new ArrayList<>();
    private TitleToolbar titleToolbar;
    private CheckBox checkOpen;
    private TextView tvProtocol;
    private TextView tvOpen;
    private XBanner xbnrOpen;
    private TextView tvRight;
    private ImageView ivRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public int getLayout() {
        return R.layout.activity_points_mall;
    }

    /**
     * Looks up the toolbar, checkbox, protocol text, open button and carousel (id
     * xbanner_markting), then adjusts the toolbar's right-hand area.
     */
    @Override
    public void initView() {
        titleToolbar = findViewById(R.id.ttl_title);
        checkOpen = findViewById(R.id.check_open);

        tvProtocol = findViewById(R.id.tv_protocol);
        tvOpen = findViewById(R.id.tv_open);
        xbnrOpen = findViewById(R.id.xbanner_markting);
        setView();

    }

    /**
     * Swaps the toolbar's right-hand text for an icon: tv_right is hidden and iv_right is shown
     * with the marketing icon.
     */
    private void setView() {
        tvRight = findViewById(R.id.tv_right);
        ivRight = findViewById(R.id.iv_right);
        tvRight.setVisibility(View.GONE);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageDrawable(getResources().getDrawable(R.mipmap.icon_markting_right));

    }

    /**
     * Builds four entries from ic_pic01 to ic_pic04 in that order and gives them to the carousel,
     * so page 0 shows ic_pic01 and page 3 shows ic_pic04.
     */
    @Override
    public void setData() {
        titleToolbar.setTitle("积分商城");
        BannerListBean mBannerListBean01 = new BannerListBean();
        mBannerListBean01.setImagItem(R.drawable.ic_pic01);

        BannerListBean mBannerListBean02 = new BannerListBean();
        mBannerListBean02.setImagItem(R.drawable.ic_pic02);

        BannerListBean mBannerListBean03 = new BannerListBean();
        mBannerListBean03.setImagItem(R.drawable.ic_pic03);

        BannerListBean mBannerListBean04 = new BannerListBean();
        mBannerListBean04.setImagItem(R.drawable.ic_pic04);

        imgItems.add(mBannerListBean01);
        imgItems.add(mBannerListBean02);
        imgItems.add(mBannerListBean03);
        imgItems.add(mBannerListBean04);

        xbnrOpen.setBannerData(imgItems);
        // For page position 2, imgItems.get(2) holds ic_pic03, so that drawable id is loaded into
        // the page view; the view is cast to ImageView, so any other page view type would throw
        // ClassCastException.
        xbnrOpen.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                BannerListBean itemBean = (BannerListBean) imgItems.get(position);
                Glide.with(mContext).load(itemBean.getImagItem()).into((ImageView) view);

                GlideUtils.getInstance().LoadContextRoundBitmap(mContext, itemBean.getImagItem(), (ImageView) view, 0);

            }
        });

        // All three page-change callbacks are empty, so paging through the carousel has no side
        // effects here.
        xbnrOpen.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void addListener() {
        // The open button proceeds only when the agreement box is ticked; otherwise a short toast
        // asks the user to agree and no screen is opened.
        tvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!checkOpen.isChecked()){

                    Toast.makeText(mContext,"请同意积分商城协议",Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent = new Intent(mContext,PointsMallTwoActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * API 23 and above get dark status-bar text on colorPrimaryDark. Older versions cannot recolor
     * status-bar text, so they get a black status bar instead.
     */
    @Override
    protected void initImmersionBar() {
        if (Build.VERSION.SDK_INT >= 23) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f) //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加上透明度
                    .fitsSystemWindows(true)//使用该属性,必须指定状态栏颜色
                    .statusBarColor(R.color.colorPrimaryDark)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.common_black_000000)
                    .init();
        }
    }
}
