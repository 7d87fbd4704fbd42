/*
 * Shows the owner management screen: four merchant statistics, an embedded member-list fragment
 * and an entry for opening a second-level VIP. The statistic views are bound in initView and
 * filled later through setUserCount, so that method only works once initView has run. setData
 * reads the user type from UserInfoManager to decide whether the VIP entry is shown. It also wires
 * that entry to open RegisteredActivity with an "isSecondVip" flag.
 */
package cn.fenvelio.app.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.util.UserInfoManager;
import cn.fenvelio.app.commonbusiness.base.view.DINTextView;
import cn.fenvelio.app.my.bean.OwnerBean;

public class OwnerManageActivity extends BaseActivity {
    private DINTextView mTotalNum;           //总商户
    private DINTextView mTvTodayIncrease;    //今日新增
    private DINTextView mTvTodayComsume;     //今日消耗
    private Fragment mFragMemberlist;
    private DINTextView mTvResidueNum;
    private LinearLayout lyOpenSecondVip;
    private TextView tvOpenVip;

    @Override
    public int getLayout() {
        return R.layout.activity_owner_manage;
    }

    @Override
    public void initView() {
        mTotalNum = (DINTextView) findViewById(R.id.total_num);
        mTvTodayIncrease = (DINTextView) findViewById(R.id.tv_today_increase);
        mTvTodayComsume = (DINTextView) findViewById(R.id.tv_today_comsume);
        // The member list is a fragment declared in the layout, so it is looked up by id rather
        // than created and added here.
        mFragMemberlist = getSupportFragmentManager().findFragmentById(R.id.frag_memberlist);
        mTvResidueNum = (DINTextView) findViewById(R.id.tv_residue_num);
        lyOpenSecondVip = (LinearLayout) findViewById(R.id.ly_open_second_vip);
        tvOpenVip = (TextView) findViewById(R.id.tv_open_vip);


    }

    @Override
    public void setData() {
        // Only user types 2 and 3 see the second-VIP section. Every other value, including any
        // unknown type, hides it with GONE, so it takes no layout space.
        if (UserInfoManager.instance().getUserType() == 2 || UserInfoManager.instance().getUserType() == 3) {
            lyOpenSecondVip.setVisibility(View.VISIBLE);

        } else {
            lyOpenSecondVip.setVisibility(View.GONE);
        }
        // The listener is attached even when the section is hidden. It simply cannot be tapped
        // while GONE.
        tvOpenVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OwnerManageActivity.this, RegisteredActivity.class);
                // RegisteredActivity receives this boolean extra; the plain registration path
                // presumably starts it without the flag.
                intent.putExtra("isSecondVip", true);
                startActivity(intent);
            }
        });
    }

    @Override
    public void addListener() {

    }

    /**
     * Called from outside this activity with the counts. Each bean field is passed straight to
     * setText. orderNum fills the "today consumed" view and registerNum fills the "today added"
     * view. Calling it before initView, or with a null bean, throws a NullPointerException.
     */
    public void setUserCount(OwnerBean userCount) {
        mTotalNum.setText(userCount.shopCount);
        mTvTodayComsume.setText(userCount.orderNum);
        mTvTodayIncrease.setText(userCount.registerNum);
        mTvResidueNum.setText(userCount.giveNum);
    }
}
