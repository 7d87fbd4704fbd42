/*
 * Displays one member's profile, fetched by the id in the "id" intent extra, and links to that
 * member's exchange records using the same id. setData stores mUserId and sends it to
 * memberDetail. The click listener set in addListener reads mUserId when tapped, so it passes
 * whatever setData stored. ReqUtil.request connects the request to the consumer, which fills the
 * avatar, id, account, nickname and points once the data is present.
 */
package cn.fenvelio.app.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.util.GlideUtils;
import cn.fenvelio.app.commonbusiness.base.util.ReqUtil;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.my.bean.MemberDetailBean;
import cn.fenvelio.app.nio.RetrofitFactory;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class MemberDetailActivity extends BaseActivity {

    private ImageView mIvHead;
    private TextView mTvId;
    private TextView mTvAccount;
    private TextView mTvNickname;
    private TextView mTvPoint;
    private TextView mTvExchangeRecord;


    private String mUserId;

    @Override
    public int getLayout() {
        return R.layout.activity_member_detail;
    }

    @Override
    public void initView() {
        mIvHead = findViewById(R.id.iv_head);
        mTvId = findViewById(R.id.tv_id);
        mTvAccount = findViewById(R.id.tv_account);
        mTvNickname = findViewById(R.id.tv_nickname);
        mTvPoint = findViewById(R.id.tv_point);
        mTvExchangeRecord = findViewById(R.id.tv_exchange_record);
    }

    @Override
    public void setData() {

        // The id is read here rather than in initView, and the exchange-record listener depends on
        // this field.
        mUserId = getIntent().getStringExtra("id");

        Map map = new HashMap();
        map.put("id", mUserId);

        ReqUtil.request(this, RetrofitFactory.getInstance().API().memberDetail(map), new Consumer<BaseEntity<MemberDetailBean>>() {
            @Override
            public void accept(BaseEntity<MemberDetailBean> memberDetailBeanBaseEntity) throws Exception {

                MemberDetailBean bean = memberDetailBeanBaseEntity.getData();
                // If the response carries no data, every view keeps whatever the layout gave it.
                if (bean != null) {

                    GlideUtils.getInstance().LoadContextCircleBitmap(getActivity(), bean.picUrl, mIvHead);

                    mTvId.setText(bean.id);
                    mTvAccount.setText(bean.username);
                    mTvNickname.setText(bean.nickname);
                    // The bean's account field is the value shown in the points view.
                    mTvPoint.setText(bean.account);
                }

            }
        });
    }

    @Override
    public void addListener() {

        mTvExchangeRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes mUserId to the exchange record screen; it is null if the intent had no
                // "id" extra.
                UIManager.getInstance().entryMemberExchangeRecord(getActivity(), mUserId);
            }
        });

    }
}
