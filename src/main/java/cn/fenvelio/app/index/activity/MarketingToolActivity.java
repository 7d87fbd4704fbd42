/*
 * Shows the marketing-tools screen: a title bar with a right-hand icon, three entry rows and a
 * banner carousel filled from a network request. Tapping one of the three rows opens
 * MatrixListActivity with type 1, 2 or 3. setData calls setBanner, and a successful response goes
 * to setData2. setData2 binds the list to the XBanner, loads each image through GlideUtils and
 * installs a click handler that acts on each banner's target type and target content. The image
 * loader and the click handler both capture the list passed to setData2, so every carousel
 * position indexes that same list.
 */
package cn.fenvelio.app.index.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.util.GlideUtils;
import cn.fenvelio.app.commonbusiness.base.view.TitleToolbar;
import cn.fenvelio.app.commonbusiness.data.bean.app.NewBannerBean;
import cn.fenvelio.app.commonbusiness.network.http.base.BaseObserver;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;
import cn.fenvelio.app.nio.api.RequestFactory;

import com.gyf.barlibrary.ImmersionBar;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

public class MarketingToolActivity extends BaseActivity implements View.OnClickListener {

    private TitleToolbar titleToolbar;
    private TextView tvRight;
    private ImageView ivRight;
    private XBanner xbannerMarkting;
    private LinearLayout lyYl;
    private LinearLayout lyJl;
    private LinearLayout lyHl;

    private RelativeLayout imgMallBg;

    private LinearLayout llAddView;
    /**
     * Image URLs copied from the most recent banner data, in the same order as the carousel;
     * handed to ImageViewActivity when a banner is tapped in no-jump mode.
     */
    private ArrayList<String> bannerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_marketing_tool;
    }

    @Override
    public void initView() {

        titleToolbar = findViewById(R.id.ttl_title);
        xbannerMarkting = findViewById(R.id.xbanner_markting);
        lyYl = findViewById(R.id.ly_yl);
        lyJl = findViewById(R.id.ly_jl);
        lyHl = findViewById(R.id.ly_hl);
        imgMallBg = findViewById(R.id.img_mall_bg);
        tvRight = findViewById(R.id.tv_right);
        ivRight = findViewById(R.id.iv_right);
    }

    @Override
    public void setData() {
        titleToolbar.setTitle("营销工具");
        // The right side of the toolbar shows an icon instead of text; hiding tvRight and showing
        // ivRight together keeps only one of them visible.
        tvRight.setVisibility(View.GONE);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageDrawable(getResources().getDrawable(R.mipmap.icon_markting_right));
        // Starts the banner request; the carousel stays empty until it succeeds, and a failure is
        // only logged.
        setBanner();

    }

    @Override
    public void addListener() {
        lyYl.setOnClickListener(this);
        lyJl.setOnClickListener(this);
        lyHl.setOnClickListener(this);
        imgMallBg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the three entry rows are matched here; any other view id falls to default and does
        // nothing.
        switch (v.getId()){
            case R.id.ly_yl:
                gotoMatrix(1);
                break;
            case R.id.ly_jl:
                gotoMatrix(2);
                break;
            case R.id.ly_hl:
                gotoMatrix(3);
                break;
            default:
                break;
        }
    }

    /**
     * MatrixListActivity.setData reads this extra with a default of 1. A value of 1 or 2 selects
     * those lists, and any other value selects the third, each with its own title and request.
     */
    private void gotoMatrix(int type) {
        Intent intent = new Intent(mContext, MatrixListActivity.class);
        intent.putExtra("type",type);
        startActivity(intent);
    }

    @Override
    protected void initImmersionBar() {
        // From Android 6.0 (API 23) the status bar can show dark icons, so those are used on
        // colorPrimaryDark; older versions get a black status bar instead so light icons stay
        // readable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.colorPrimaryDark)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.common_black_000000)
                    .init();
        }
    }

    private void setBanner() {
        // The callbacks run once the request finishes. onSuccess passes the data with NEED_JUMP
        // set to true, so taps on banners follow their targets.
        new RequestFactory(mContext).getMarktingBanner(new BaseObserver<List<NewBannerBean>>() {
            @Override
            protected void onSuccess(BaseEntity<List<NewBannerBean>> t) throws Exception {
                Log.e("newbanner","exception------");
                Log.e("newbanner==", t.getData().toString());
                String newtime = t.getMsgTime();
                Log.e("newbannertime==", newtime);
                setData2(t.getData(), true);
            }

            @Override
            protected void onFailure(ApiException exception) throws Exception {
                Log.d("newbanner","exceptionxxx");
            }
        });

    }

    public void setData2(final List<NewBannerBean> bannerData, final boolean NEED_JUMP) {
        // A new list is built on every call, so URLs from an earlier banner set never remain.
        bannerList = new ArrayList<>();
        for (int i = 0; i < bannerData.size(); i++) {
            final String imgUrl = bannerData.get(i).getAdvertImageUrl();
            bannerList.add(imgUrl);
        }
        // setBannerData takes the beans themselves, while the loader and click handler index
        // bannerData by position, so the carousel and this list share size and order.
        xbannerMarkting.setBannerData(bannerData);
        xbannerMarkting.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                NewBannerBean bannerListBean = bannerData.get(position);
                // The item view is cast to ImageView, so the carousel's item layout must be an
                // ImageView.
                GlideUtils.getInstance().LoadContextRoundBitmap(mContext, bannerListBean.getAdvertImageUrl(), (ImageView) view, 0);
            }
        });
        xbannerMarkting.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                NewBannerBean bannerListBean = bannerData.get(position);
                // targetType selects the action and targetContent carries its argument: a URL for
                // "10" and a goods id for "20". Type "50" ignores it, and any other type does
                // nothing.
                String jumpType = bannerListBean.getTargetType();
                String id = bannerListBean.getTargetContent();
                if (NEED_JUMP) {
                    if ("10".equals(jumpType)) {
                        // Passes only when id is not the empty string.
                        if (!"".endsWith(id)) {
                            // startActivity throws ActivityNotFoundException when no app can
                            // handle ACTION_VIEW for the URI. The catch turns that, or any other
                            // exception here, into a toast asking the user to set a default
                            // browser.
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                if (!TextUtils.isEmpty(id)) {
                                    Uri content_url = Uri.parse(id);
                                    intent.setData(content_url);
                                    mContext.startActivity(intent);
                                }
                            } catch (Exception e) {
                                Toast.makeText(mContext, "请设置默认浏览器", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if ("20".equals(jumpType)) {
                        if (!"".endsWith(id)) {
                            // The target content is parsed with Long.valueOf, so for type "20" it
                            // must be a decimal goods id; for example "1024" opens goods 1024.
                            UIManager.getInstance().entryGoodsDetailActivity((MarketingToolActivity) mContext, Long.valueOf(id));
                        }
                    }  else if ("50".equals(jumpType)) {
                        Intent intent = new Intent();
                        // Type "50" opens nothing itself; it only sends a broadcast with this
                        // action, and any receiver registered for it does the work.
                        intent.setAction("com.fenvelio.double.11");
                        mContext.sendBroadcast(intent);
                    }
                } else {
                    // no jump: show the banner images in the image viewer
                    Intent intent = new Intent(mContext, ImageViewActivity.class);
                    // Sends the full URL list rather than the tapped position, so the viewer
                    // receives every banner image.
                    intent.putExtra("pic_url", bannerList);
                    startActivity(intent);
                }
            }
        });
    }


}
