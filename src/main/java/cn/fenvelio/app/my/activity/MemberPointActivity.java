/*
 * Shows today's point figures (recharge, exchange, total) from memberPointIndex and links to the
 * member point list and to point recharge. Recharge is started with request code 99. When any
 * started screen returns RESULT_OK, onActivityResult shows a progress dialog and calls setData
 * again to reload the figures. finishAct takes a View so that a layout can name it in an
 * android:onClick attribute.
 */
package cn.fenvelio.app.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.util.ReqUtil;
import cn.fenvelio.app.commonbusiness.base.view.DINTextView;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.widget.ProgressDialog;
import cn.fenvelio.app.my.bean.MemberPointIndex;
import cn.fenvelio.app.nio.RetrofitFactory;

import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.functions.Consumer;

public class MemberPointActivity extends BaseActivity implements View.OnClickListener {


    private FrameLayout mLayoutTitle;
    private DINTextView mTvTodayRecharge;
    private DINTextView mTvTodayTrans;
    private DINTextView mTvTodayTransNum;
    private TextView mTvMemberPoint;
    private TextView mTvPointRecharge;

    @Override
    public int getLayout() {
        return R.layout.activity_member_point;
    }

    @Override
    public void initView() {
        mLayoutTitle = findViewById(R.id.layout_title);
        mTvTodayRecharge = findViewById(R.id.tv_today_recharge);
        mTvTodayTrans = findViewById(R.id.tv_today_trans);
        mTvTodayTransNum = findViewById(R.id.tv_today_trans_num);
        mTvMemberPoint = findViewById(R.id.tv_member_point);

        mTvPointRecharge = findViewById(R.id.tv_point_recharge);
    }

    @Override
    public void setData() {
        // memberPointIndex takes no parameters. The consumer writes the three figures only when
        // the response carries data.
        ReqUtil.request(this, RetrofitFactory.getInstance().API().memberPointIndex(), new Consumer<BaseEntity<MemberPointIndex>>() {
            @Override
            public void accept(BaseEntity<MemberPointIndex> memberPointIndexBaseEntity) throws Exception {
                MemberPointIndex data = memberPointIndexBaseEntity.getData();
                if (data != null) {
                    mTvTodayRecharge.setText(data.recharge);
                    mTvTodayTrans.setText(data.exchange);
                    mTvTodayTransNum.setText(data.total);
                }

            }
        });
    }

    @Override
    protected void initImmersionBar() {
        // From API 23 on, ImmersionBar's default setup is used. Below API 23, where light status
        // bar icons are not available, the status bar is given a solid black color.
        if (Build.VERSION.SDK_INT >= 23) {
            ImmersionBar.with(this).init();
        } else {
            ImmersionBar.with(this).statusBarColor(R.color.common_black_000000).init();

        }
    }

    @Override
    public void addListener() {
        mTvMemberPoint.setOnClickListener(this);
        mTvPointRecharge.setOnClickListener(this);
    }

    /**
     * Public and View-taking, the signature required for a handler referenced from XML.
     */
    public void finishAct(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_member_point:
                UIManager.getInstance().entryMemberPointList(this);
                break;

            case R.id.tv_point_recharge:
                // 99 is the request code. onActivityResult does not compare it, so an OK result
                // from any started screen triggers a reload.
                UIManager.getInstance().entryPointRecharge(this, 99);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads; cancelling the recharge screen leaves the figures as they were.
        if (resultCode == Activity.RESULT_OK) {

            ProgressDialog.show(this);
            setData();
        }

    }
}
