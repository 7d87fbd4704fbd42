/*
 * Shows a rotating image carousel built from a list of banner records and sends each tap to one of
 * three places: a goods detail screen, an external URL, or a full-screen image viewer.
 * Construction inflates the layout and finds the carousel. setData must then be called to supply
 * the image URLs, install the Glide loader and tap handling, and start rotation. setBannerHeight
 * may resize the carousel at any time after construction.
 */
package cn.fenvelio.app.commonbusiness.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import cn.fenvelio.app.commonbusiness.R;
import cn.fenvelio.app.commonbusiness.base.constant.AppConstants;
import cn.fenvelio.app.commonbusiness.base.util.ActivityUtils;
import cn.fenvelio.app.commonbusiness.base.util.SizeUtils;
import cn.fenvelio.app.commonbusiness.data.bean.app.BannerListBean;
import cn.fenvelio.app.commonbusiness.router.RouterService;

import com.telridor.android.router.Router;
import com.telridor.android.router.RouterInjector;
import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：轮播图
 */
public class BannerProviderView1 extends RelativeLayout {
    /**
     * 此标记为用于判断点击banner时是否跳转
     */
    public static final boolean NEED_JUMP = true;
    Context mContext;
    private Banner mBanner;
    private Activity mActivity;
    private RouterService routerService;
    /**
     * Holds the picture URLs in the same order as the records passed to setData, so one carousel
     * position indexes both lists alike. It is replaced on every setData call.
     */
    private ArrayList<String> bannerList;
    public BannerProviderView1(Context context) {
        super(context);
        init(context);
    }

    public BannerProviderView1(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    void init(Context iContext) {
        RouterInjector.inject(iContext);
        mContext = iContext;
        // The context must be an Activity; any other context makes this cast throw a
        // ClassCastException during construction.
        mActivity = (Activity) iContext;
        //加载布局并注册banner控件
        View view = LayoutInflater.from(iContext).inflate(R.layout.banner_view1, this);
        mBanner = view.findViewById(R.id.banner);
    }

    /**
     * 设置banner高度 单位dp
     * @param bannerHeight
     */
    public void setBannerHeight(int bannerHeight){
        // The height is given in dp and goes through SizeUtils.dp2px before it is written into the
        // carousel's existing layout params.
        int height = SizeUtils.dp2px(bannerHeight);
        ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
        layoutParams.height = height;
        mBanner.setLayoutParams(layoutParams);
    }

    /**
     * 图片加载类
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Loads through the application context, so image requests are not tied to the
            // lifecycle of the host screen.
            Glide.with(context.getApplicationContext()).load(path).into(imageView);
        }
    }

    /**
     * 设置数据
     *
     * @param bannerData
     * @param NEED_JUMP
     */
    public void setData(List<BannerListBean> bannerData, boolean NEED_JUMP) {
        // A new router service is created on every call, backed by the application object rather
        // than this view's context.
        routerService = new Router(AppConstants.mApplication).create(RouterService.class);
        //放图片地址的集合
        bannerList = new ArrayList<>();
        // Copies only each record's picture URL; the records themselves stay in bannerData, which
        // the tap handler reads by position.
        for (int i = 0; i < bannerData.size(); i++) {
            String imgUrl = bannerData.get(i).getPicUrl();
            bannerList.add(imgUrl);
        }
        mBanner.setImages(bannerList);
        //设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());
        //设置点击事件
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {

                BannerListBean bannerListBean = bannerData.get(i);
                int jumpType = bannerListBean.getJumpType();
                long id = bannerListBean.getGoodSpecId();
                // This reads the method parameter, which shadows the class constant of the same
                // name, so the caller decides on each setData call whether taps navigate.
                if (NEED_JUMP) {
                    // Jump type 1 opens goods detail for the record's spec id, and any other type
                    // opens the jump URL with an ACTION_VIEW intent. Both branches skip records
                    // whose spec id is 0, and the URL branch also skips an empty URL, so a record
                    // with type 2, spec id 5 and no URL does nothing on tap.
                    if (jumpType == 1) {
                        if (id != 0) {
                            routerService.startGoodsDetailActivity(id);
                        }
                    } else {
                        if (id != 0) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            if (!TextUtils.isEmpty(bannerListBean.getJumpUrl())) {
                                Uri content_url = Uri.parse(bannerListBean.getJumpUrl());
                                intent.setData(content_url);
                                ActivityUtils.startActivity(intent);
                            }
                        }
                    }
                } else {
                    // Without navigation, a tap opens the image viewer with every banner URL, not
                    // just the tapped one.
                    routerService.startImageViewActivity(bannerList);
                }
            }
        });
        //设置指示器的位置
        mBanner.setIndicatorGravity(7);
        // banner设置方法全部调用完毕时最后调用
        mBanner.start();
    }
}
