/*
 * Hosts an XBanner inflated from banner_view and binds it to one of two banner bean lists through
 * setData or setData2. Each binding fills the pages with rounded images and collects all image
 * URLs for a full-screen viewer. When a page is selected, it can reload a blurred copy of that
 * page's image into the external ivTop header. Clicks either route by the bean's jump type (goods
 * detail, web link, broadcast) or open the image viewer, depending on the passed NEED_JUMP flag.
 * setBGcolor must be called before page changes update the header, and ivTop comes only from the
 * two-argument constructor.
 */
package cn.fenvelio.app.commonbusiness.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.fenvelio.app.commonbusiness.R;
import cn.fenvelio.app.commonbusiness.base.constant.AppConstants;
import cn.fenvelio.app.commonbusiness.base.util.ActivityUtils;
import cn.fenvelio.app.commonbusiness.base.util.BitmapBlurUtil;
import cn.fenvelio.app.commonbusiness.base.util.GlideUtils;
import cn.fenvelio.app.commonbusiness.base.util.SizeUtils;
import cn.fenvelio.app.commonbusiness.data.bean.app.BannerListBean;
import cn.fenvelio.app.commonbusiness.data.bean.app.NewBannerBean;
import cn.fenvelio.app.commonbusiness.router.RouterService;

import com.telridor.android.router.Router;
import com.telridor.android.router.RouterInjector;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

public class BannerProviderView extends RelativeLayout {

    private XBanner mBanner;
    Context mContext;
    /**
     * Holds the last bitmap loaded for any page; each loadBanner call overwrites it.
     */
    private Bitmap mCurrentDisplayBitmap;
    private ArcView mLlBackground;
    private Activity mActivity;
    private RouterService routerService;
    private ArrayList<String> bannerList;
    private XBanner xBanner;
    private ImageView ivTop;

    /**
     * Only this constructor sets ivTop; with the XML constructor ivTop stays null and the blurred
     * header is never loaded.
     */
    public BannerProviderView(Context context, ImageView ivTop) {
        super(context);
        this.ivTop = ivTop;
        init(context);
    }

    public BannerProviderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    void init(Context iContext) {
        RouterInjector.inject(iContext);
        mContext = iContext;
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        mActivity = (Activity) iContext;
        View view = LayoutInflater.from(iContext).inflate(R.layout.banner_view, this);
        mBanner = (XBanner) view.findViewById(R.id.banner);

    }

    public static final boolean NEED_JUMP = true;//点击广告是否跳转  true跳转,false不跳转

    /**
     * The argument is in dp and is converted to px before it replaces the banner's layout height.
     */
    public void setBannerHeight(int bannerHeight) {
        //bannerHeight dp转px
        int height = SizeUtils.dp2px(bannerHeight);
        ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
        layoutParams.height = height;
        mBanner.setLayoutParams(layoutParams);
    }

    /**
     * The NEED_JUMP parameter shadows the static constant, so clicks follow the caller's value.
     * When ivTop is set, bannerData must be non-empty, because page 0 is loaded immediately.
     */
    public void setData(List<BannerListBean> bannerData, boolean NEED_JUMP) {
        routerService = new Router(AppConstants.mApplication).create(RouterService.class);
        // Snapshot of all picture URLs, handed to the image viewer when clicks do not jump.
        bannerList = new ArrayList<>();
        for (int i = 0; i < bannerData.size(); i++) {
            String imgUrl = bannerData.get(i).getPicUrl();
            bannerList.add(imgUrl);
        }
        if (ivTop != null)
            loadingImage(bannerData, 0);
        mBanner.setBannerData(bannerData);

        mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Updates the header only after setBGcolor has supplied a background and only for
                // beans with a non-empty title; other pages keep the previous blurred image.
                if (mLlBackground != null) {
                    BannerListBean bannerListBean = bannerData.get(i);
                    try {
                        if (TextUtils.isEmpty(bannerListBean.title)) {
                        } else if (ivTop != null) {
                            loadingImage(bannerData, i);
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mBanner.loadImage(new XBanner.XBannerAdapter() {

            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {

                BannerListBean bannerListBean = bannerData.get(position);

                // The raw drawable is only stored, not shown, and the cast assumes Glide delivers
                // a BitmapDrawable.
                Glide.with(mContext).load(bannerListBean.getPicUrl()).into(new SimpleTarget<Drawable>() {

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        mCurrentDisplayBitmap = ((BitmapDrawable) resource).getBitmap();
                    }
                });

                // Shows the page image with corner radius 6; the page view XBanner passes in must
                // be an ImageView.
                GlideUtils.getInstance().LoadContextRoundBitmap(mContext, bannerListBean.getPicUrl(), ((ImageView) view),6);

            }
        });

        mBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                BannerListBean bannerListBean = bannerData.get(position);
                int jumpType = bannerListBean.getJumpType();
                long id = bannerListBean.getGoodSpecId();
                if (NEED_JUMP) {//需要跳转
                    // Type 1 opens goods detail for a non-zero spec id. Any other type opens
                    // jumpUrl in a VIEW intent, but also only when the id is non-zero and the URL
                    // is non-empty.
                    if (jumpType == 1) {//详情
                        if (id != 0) {
                            routerService.startGoodsDetailActivity(id);
                        }
                    } else {//打开链接
                        if (id != 0) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            if (!TextUtils.isEmpty(bannerListBean.getJumpUrl())) {
                                Uri content_url = Uri.parse(bannerListBean.getJumpUrl());
                                intent.setData(content_url);
                                ActivityUtils.startActivity(intent);
                            }

                        }
                    }
                } else {//查看图片
                    // Opens the viewer with every banner URL, not only the clicked one.
                    routerService.startImageViewActivity(bannerList);
                }
            }
        });
    }

    public void setBGcolor(ArcView background) {
        this.mLlBackground = background;
    }


    private void loadingImage(List<BannerListBean> bannerData, int i) {
        Glide.with(mContext).load(bannerData.get(i).getPicUrl()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull final Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Copies into a mutable ARGB_8888 bitmap so the blur task gets its own pixels
                // rather than Glide's cached bitmap.
                Bitmap bitmap = ((BitmapDrawable) resource).getBitmap().copy(Bitmap.Config.ARGB_8888, true);

                // The Handler is created inside this callback, so it binds to that thread's
                // Looper; handleMessage expects msg.obj to be the blurred Drawable.
                BitmapBlurUtil.addTask(bitmap, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        Drawable drawable = (Drawable) msg.obj;
                        ivTop.setImageDrawable(drawable);
                        // Frees the working copy once the blurred drawable has been applied.
                        bitmap.recycle();
                    }
                });
            }
        });

    }


    /**
     * Same flow as setData for NewBannerBean: advertImageUrl feeds the pages and viewer, a
     * non-empty advertName gates header updates, and targetType/targetContent drive clicks.
     */
    public void setData2(List<NewBannerBean> bannerData, boolean NEED_JUMP) {
        routerService = new Router(AppConstants.mApplication).create(RouterService.class);
        bannerList = new ArrayList<>();
        for (int i = 0; i < bannerData.size(); i++) {
            String imgUrl = bannerData.get(i).getAdvertImageUrl();
            bannerList.add(imgUrl);
        }
        if (ivTop != null)
            loadingImage2(bannerData, 0);
        mBanner.setBannerData(bannerData);

        mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Trace logs marking how far page selection gets through the background, name and
                // ivTop checks.
                Log.e("==onPageSelected",i + "");
                if (mLlBackground != null) {
                    Log.e("==onPageSelected",i +",2");
                    NewBannerBean bannerListBean = bannerData.get(i);
                    try {
                        if (TextUtils.isEmpty(bannerListBean.getAdvertName())) {
                        } else {
                            Log.e("==onPageSelected",i +",3");
                            if (ivTop != null){
                                loadingImage2(bannerData, i);
                                Log.e("==onPageSelected",i +",4");
                            }
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mBanner.loadImage(new XBanner.XBannerAdapter() {

            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {

                NewBannerBean bannerListBean = bannerData.get(position);

                Glide.with(mContext).load(bannerListBean.getAdvertImageUrl()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        mCurrentDisplayBitmap = ((BitmapDrawable) resource).getBitmap();
                    }
                });

                GlideUtils.getInstance().LoadContextRoundBitmap(mContext, bannerListBean.getAdvertImageUrl(), ((ImageView) view), 6);
            }
        });

        mBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                NewBannerBean bannerListBean = bannerData.get(position);
                String jumpType = bannerListBean.getTargetType();
                String id = bannerListBean.getTargetContent();
                if (NEED_JUMP) {//需要跳转
                    // Target type "10" treats targetContent as a URL. Any exception from starting
                    // the activity, such as no app handling the link, shows a toast asking the
                    // user to set a default browser.
                    if ("10".equals(jumpType)) {//跳转网页
                        if (!"".endsWith(id)) {
                            try {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                if (!TextUtils.isEmpty(id)) {
                                    Uri content_url = Uri.parse(id);
                                    intent.setData(content_url);
                                    mContext.startActivity(intent);
                                }
                            } catch (Exception e) {
                                Toast.makeText(mContext,"请设置默认浏览器",Toast.LENGTH_SHORT).show();
                            }

                        }
                    } else if("20".equals(jumpType)){//详情
                        if (!"".endsWith(id)) {
                            // Type "20" parses targetContent as a goods id; non-numeric content
                            // throws NumberFormatException here.
                            routerService.startGoodsDetailActivity(Long.valueOf(id));
                        }
                    }else if ("50".equals(jumpType)) {
                        Intent intent = new Intent();
                        intent.setAction("com.fenvelio.double.11");
                        mContext.sendBroadcast(intent);
                    }
                } else {//查看图片
                    routerService.startImageViewActivity(bannerList);
                }
            }
        });
    }

    private void loadingImage2(List<NewBannerBean> bannerData, int i) {
        // Loads the bean's separate vague-image URL rather than the page image, then blurs it in
        // the same way as loadingImage.
        Glide.with(mContext).load(bannerData.get(i).getAdvertVagueImageUrl()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull final Drawable resource, @Nullable Transition<? super Drawable> transition) {
                Bitmap bitmap = ((BitmapDrawable) resource).getBitmap().copy(Bitmap.Config.ARGB_8888, true);

                BitmapBlurUtil.addTask(bitmap, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        Drawable drawable = (Drawable) msg.obj;
                        ivTop.setImageDrawable(drawable);
                        bitmap.recycle();
                    }
                });
            }
        });

    }

}
