/*
 * Shows member totals above a member list fragment that is declared in the layout. initView looks
 * up the three figure views and the fragment; setData and addListener do nothing. The figures
 * arrive only through the public setUserCount, which other code calls with a UserCountBean.
 */
package cn.fenvelio.app.my.activity;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.view.DINTextView;
import cn.fenvelio.app.my.bean.MemberBean;

public class MemberManageActivity extends BaseActivity {


    private DINTextView mTotalNum;
    private DINTextView mTvTodayIncrease;
    private TextView mTvTodayComsume;
    private Fragment mFragMemberlist;

    @Override
    public int getLayout() {
        return R.layout.activity_member_manage;
    }

    @Override
    public void initView() {

        mTotalNum = (DINTextView) findViewById(R.id.total_num);
        mTvTodayIncrease = (DINTextView) findViewById(R.id.tv_today_increase);
        mTvTodayComsume = (TextView) findViewById(R.id.tv_today_comsume);

        // The fragment is found by its layout id rather than added in code.
        mFragMemberlist = getSupportFragmentManager().findFragmentById(R.id.frag_memberlist);
    }

    @Override
    public void setData() {


    }

    @Override
    public void addListener() {

    }

    public void setUserCount(MemberBean.UserCountBean data) {

        // Each bean value is shown as-is, except daytotal, which gets a yuan-sign prefix: daytotal
        // "120" shows as "￥120".
        mTotalNum.setText(data.total);
        mTvTodayComsume.setText(data.amount);
        mTvTodayIncrease.setText("￥" + data.daytotal);
    }
}
