/*
 * Shows a scrolling list of VIP introduction images in which the first row carries a two-tier
 * price selector, and starts the purchase screen for the selected tier. setData fetches one tier's
 * price info, then the other's, and builds the adapter only after both arrive, because every row
 * binding reads both results. The selection lives in type, mirrored in the adapter, and row-child
 * clicks change it and redraw. openVip passes type and the second-user extras to OpenVipActivity,
 * and a successful result there is passed back to this screen's caller.
 */
package cn.fenvelio.app.my.activity;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.util.ReqUtil;
import cn.fenvelio.app.commonbusiness.base.util.UserInfoManager;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.index.activity.OpenVipActivity;
import cn.fenvelio.app.my.bean.OpenVipInfo;
import cn.fenvelio.app.nio.RetrofitFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.List;

public class VipIntrodutionActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    private RecyclerView mRcView;
    private ImgAdapter imgAdapter;
    /**
     * Selected tier: 1 pairs with the rb_check_bj button and mDataBoj, and 2 pairs with
     * rb_check_baij and mDataBaij; it starts at 1, the same as the adapter.
     */
    private int type = 1;
    private boolean isSecondUser;
    private long secondUserId;

    @Override
    public int getLayout() {
        return R.layout.activity_vip_introduction;
    }

    @Override
    public void initView() {
        mRcView = findViewById(R.id.rc_view);
        // Missing extras default to false and 0, and in that case the second-user branch in
        // onItemChildClick is not taken.
        isSecondUser = getIntent().getBooleanExtra("secondUser", false);
        secondUserId = getIntent().getLongExtra("secondUserId", 0);
        Log.e("==openvip", "" + secondUserId);
    }

    @Override
    public void setData() {
        ReqUtil.request(this, RetrofitFactory.getInstance().API().getBaijVipInfor(), new Consumer<BaseEntity<OpenVipInfo>>() {
            @Override
            public void accept(BaseEntity<OpenVipInfo> openVipInfoBaseEntity) throws Exception {
                Log.e("===VipBai:", openVipInfoBaseEntity.getData().getOpenPlatinum());
                Log.e("===VipBai:", openVipInfoBaseEntity.getData().getShopName());
                // The second request starts only from inside this callback, so the two loads
                // always run in this order.
                mDataBaij = openVipInfoBaseEntity.getData();
                getBojInfor();
            }
        });
    }

    private void getBojInfor() {
        ReqUtil.request(this, RetrofitFactory.getInstance().API().getBojVipInfor(), new Consumer<BaseEntity<OpenVipInfo>>() {
            @Override
            public void accept(BaseEntity<OpenVipInfo> openVipInfoBaseEntity) throws Exception {
                Log.e("===VipBo:", openVipInfoBaseEntity.getData().getOpenPlatinum());
                Log.e("===VipBo:", openVipInfoBaseEntity.getData().getShopName());
                mDataBoj = openVipInfoBaseEntity.getData();
                // Both price objects are set by now, and convert needs both before any row binds.
                setRefreashData();
            }
        });
    }

    private void setRefreashData() {
        // The first call creates the adapter with nine image resources and initial type 1, then
        // binds it to the list; later calls only redraw.
        if (imgAdapter == null) {
            (imgAdapter = new ImgAdapter(R.layout.item_imageview, Arrays.asList(R.mipmap.image_vip_top_1, R.mipmap.image_vip_top_2, R.drawable.zw_ze_zypic_02, R.drawable.zw_ze_zypic_03, R.drawable.zw_ze_zypic_04, R.drawable.zw_ze_zypic_05, R.drawable.zw_ze_zypic_06, R.drawable.zw_ze_zypic_07, R.drawable.zw_ze_zypic_08), 1)).bindToRecyclerView(mRcView);
            imgAdapter.setOnItemChildClickListener(this);
        } else {
            imgAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void addListener() {

    }

    @Override
    public void initImmersionBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false)  // 白色状态栏，背景任意色
                    .init();
        } else {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.common_black_000000)
                    .init();
        }
    }

    public void openVip(View view) {
        Intent intent = new Intent(this, OpenVipActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("secondUser", isSecondUser);
        intent.putExtra("secondUserId", secondUserId);
        // Request code 1 is matched in onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // A successful purchase result is forwarded as RESULT_OK and this screen
                    // closes as well; other results or request codes leave it open.
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    public void dismiss(View v) {
        finish();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.rb_check_bj:
                Log.e("---onItemChild", "1");
                setTypeW(1);
                break;
            case R.id.rb_check_baij:
                Log.e("---onItemChild", "2");
                int userType = UserInfoManager.instance().getUserType();
                // Type 2 is allowed for a second user, or when the stored user type is -1; anyone
                // else gets a toast saying they are already a member, and the selection stays as
                // it was.
                if (isSecondUser) {
                    setTypeW(2);
                } else if (userType == -1) {
                    setTypeW(2);
                } else {
                    Toast.makeText(this, "您已经是会员", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Updates both the activity's type, which openVip reads, and the adapter's copy, then rebinds
     * every row so that the first row's colours and price follow.
     */
    private void setTypeW(int type) {
        this.type = type;
        imgAdapter.setType(type);
        imgAdapter.notifyDataSetChanged();
    }

    /**
     * Binds one image per row, while the adapter's own type chooses which tier's background,
     * button styles and price the first row shows. As an inner class it reads the activity's price
     * objects and resources directly.
     */
    private class ImgAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public ImgAdapter(int layoutResId, @Nullable List<Integer> data, int type) {
            super(layoutResId, data);
            this.type = type;
        }

        @Override
        protected void convert(BaseViewHolder helper, Integer item) {
            helper.setImageResource(R.id.iv_img, item);
            ImageView imVipBg = helper.getView(R.id.iv_vip_bg);
            TextView rbCheckVip = helper.getView(R.id.rb_check_bj);
            TextView rbBaijinVip = helper.getView(R.id.rb_check_baij);
            LinearLayout rgSelectVip = helper.getView(R.id.rg_select_vip);
            // Both buttons always show their own tier's yearly price, whichever one is selected.
            rbCheckVip.setText(mDataBoj.getOpenPlatinum() + "元/年");
            rbBaijinVip.setText(mDataBaij.getOpenPlatinum() + "元/年");
            // Type 1 highlights rb_check_bj and shows mDataBoj's price; any other value highlights
            // rb_check_baij and shows mDataBaij's price.
            if (type == 1) {
                Log.e("---adapter:", "1");
                imVipBg.setBackground(getResources().getDrawable(R.mipmap.bojin_bg));

                rbCheckVip.setTextColor(getResources().getColor(R.color.check_vip_on_text));
                rbCheckVip.setBackground(getResources().getDrawable(R.mipmap.bojin_button_on));

                rbBaijinVip.setTextColor(getResources().getColor(R.color.check_vip_off_text));
                rbBaijinVip.setBackground(getResources().getDrawable(R.mipmap.baijin_button_off));

                helper.setText(R.id.tv_money, mDataBoj.getOpenPlatinum() + "元/年");
            } else {
                Log.e("---adapter:", "2");
                imVipBg.setBackground(getResources().getDrawable(R.mipmap.baijin_bg));
                rbBaijinVip.setTextColor(getResources().getColor(R.color.check_vip_on_text));
                rbBaijinVip.setBackground(getResources().getDrawable(R.mipmap.baijin_button_on));

                rbCheckVip.setTextColor(getResources().getColor(R.color.check_vip_off_text));
                rbCheckVip.setBackground(getResources().getDrawable(R.mipmap.bojin_button_off));

                helper.setText(R.id.tv_money, mDataBaij.getOpenPlatinum() + "元/年");

            }

            // Registering the two buttons sends their taps to onItemChildClick along with this
            // row's position.
            helper.addOnClickListener(R.id.rb_check_bj)
                    .addOnClickListener(R.id.rb_check_baij);

            // Only row 0 shows the background and the selector; every other row hides them and
            // clears the price text, so it shows just its image.
            if (helper.getLayoutPosition() == 0) {
                imVipBg.setVisibility(View.VISIBLE);
                rgSelectVip.setVisibility(View.VISIBLE);
            } else {
                helper.setText(R.id.tv_money, "");
                imVipBg.setVisibility(View.GONE);
                rgSelectVip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Filled by the first request in setData and read by every convert call for rb_check_baij's
     * price.
     */
    private OpenVipInfo mDataBaij;
    /**
     * Filled by the second request; holds the price for rb_check_bj and type 1.
     */
    private OpenVipInfo mDataBoj;
}
