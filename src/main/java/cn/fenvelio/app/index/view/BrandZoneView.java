/*
 * Shows brand entries as a paged icon menu with a page indicator below it. Each constructor
 * inflates view_brand_zone into this layout and looks up the indicator and the PageMenuLayout.
 * setData takes the caller's list, and setView hands it to the menu with a holder that draws each
 * brand's name and logo and opens BrandListActivity for that brand on tap. The indicator count
 * follows the menu's page count, and page changes move the indicator's current dot.
 */
package cn.fenvelio.app.index.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.util.GlideUtils;
import cn.fenvelio.app.index.activity.BrandListActivity;
import cn.fenvelio.app.index.bean.BrandZoneBean;
import cn.fenvelio.app.index.utils.ScreenUtil;

import com.stx.xhb.pagemenulibrary.PageMenuLayout;
import com.stx.xhb.pagemenulibrary.holder.AbstractHolder;
import com.stx.xhb.pagemenulibrary.holder.PageMenuViewHolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页品牌专区
 */

public class BrandZoneView extends LinearLayout {

    private IndicatorView mainHomeEntranceIndicator;
    private List<BrandZoneBean> brandZoneBeans = new ArrayList<>();
    /**
     * Kept for image loading and for starting the brand list screen from item clicks.
     */
    private Context mContext;
    private PageMenuLayout<BrandZoneBean> pagemenu;

    public BrandZoneView(Context context) {
        super(context);
        mContext = context;
        initView(mContext);
    }

    public BrandZoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(mContext);
    }

    public BrandZoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(mContext);
    }

    private void initView(Context context) {
        // Inflated with this as the root, so the layout's views become children of this
        // LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.view_brand_zone, this);
        mainHomeEntranceIndicator = view.findViewById(R.id.main_home_entrance_indicator);
        pagemenu = view.findViewById(R.id.pagemenu);
    }

    /**
     * 设置数据
     */
    public void setData(ArrayList<BrandZoneBean> datas) {
        // Empties the list held until now, then points the field at the caller's list, which is
        // used as given and not copied.
        brandZoneBeans.clear();
        this.brandZoneBeans = datas;
        // Each call rebuilds the menu pages and the indicator from the new data.
        setView();
    }

    private void setView() {
        pagemenu.setPageDatas(brandZoneBeans, new PageMenuViewHolderCreator() {
            @Override
            public AbstractHolder createHolder(View itemView) {
                return new AbstractHolder<BrandZoneBean>(itemView) {
                    private ImageView entranceIconImageView;
                    private TextView entranceNameTextView;


                    @Override
                    protected void initView(View itemView) {
                        entranceIconImageView = itemView.findViewById(R.id.entrance_image);
                        entranceNameTextView = itemView.findViewById(R.id.entrance_name);
                        // Every item is a quarter of the screen width high, for example 270 px on
                        // a 1080 px wide screen. The height is 0 unless ScreenUtil.init has run.
                        LayoutParams layoutParams = new LayoutParams(
                                LayoutParams.MATCH_PARENT, (int) ((float) ScreenUtil.getScreenWidth() / 4));
                        itemView.setLayoutParams(layoutParams);
                    }

                    @Override
                    public void bindView(RecyclerView.ViewHolder holder, BrandZoneBean data, int pos) {
                        Log.e("===BrandZoneView,",data.getName());
                        entranceNameTextView.setText(data.getName());
                        // Loads the logo through GlideUtils using the context stored by the
                        // constructor.
                        GlideUtils.getInstance().LoadContextBitmap(mContext,data.getLogoImgUrl(),entranceIconImageView);
                        holder.itemView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent mIntent = new Intent(mContext,BrandListActivity.class);
                                // Passes the whole bean as an extra, so BrandZoneBean must match
                                // one of Intent's putExtra types, such as Serializable or
                                // Parcelable.
                                mIntent.putExtra("brandZone",data);
                                mContext.startActivity(mIntent);
                            }
                        });
                    }
                };
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_home_entrance;
            }
        });
        // Read after setPageDatas, so the count reflects the new data.
        mainHomeEntranceIndicator.setIndicatorCount(pagemenu.getPageCount());
        Log.e("BrandZoneView",""+pagemenu.getPageCount());
        pagemenu.setOnPageListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted dot in step with the visible page.
                mainHomeEntranceIndicator.setCurrentIndicator(position);
            }
        });
    }
}
