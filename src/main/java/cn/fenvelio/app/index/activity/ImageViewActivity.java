/*
 * Reads the URL list from the intent once in setData and shows it in a ViewPager, building a new
 * ImageView for each page. A page listener added in addListener keeps the counter text in step.
 * The adapter uses each page's view as its key and adds and removes those views itself. A missing
 * extra becomes an empty list, which gives no pages and an empty counter.
 */
package cn.fenvelio.app.index.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.util.GlideUtils;

import java.util.ArrayList;

/**
 * 图片浏览: pages through the pictures of the "pic_url" extra; a tap on a picture closes the viewer.
 */
public class ImageViewActivity extends BaseActivity {

    private ViewPager vpImages;
    private TextView tvIndex;
    private ArrayList<String> picUrls;

    @Override
    public int getLayout() {
        return R.layout.activity_image_view;
    }

    @Override
    public void initView() {
        vpImages = findViewById(R.id.vp_images);
        tvIndex = findViewById(R.id.tv_index);
    }

    @Override
    public void setData() {
        // Null when the intent carries no such extra.
        picUrls = getIntent().getStringArrayListExtra("pic_url");
        if (picUrls == null) {
            picUrls = new ArrayList<>();
        }
        vpImages.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return picUrls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the view itself as the key, so an identity check is
                // enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                // FIT_CENTER shows the whole picture and keeps its aspect ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                GlideUtils.getInstance().LoadContextBitmap(container.getContext(), picUrls.get(position), imageView);
                imageView.setOnClickListener(v -> finish());
                // Under the PagerAdapter contract the page must be added to the container here.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Pages the pager drops are removed again, so only pages near the current one stay
                // attached.
                container.removeView((View) object);
            }
        });
        // onPageSelected is not called for the first page, so the counter is set by hand.
        showIndex(0);
    }

    @Override
    public void addListener() {
        vpImages.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    private void showIndex(int position) {
        // position is zero-based; the second of 3 pictures shows 2/3.
        tvIndex.setText(picUrls.isEmpty() ? "" : (position + 1) + "/" + picUrls.size());
    }
}
