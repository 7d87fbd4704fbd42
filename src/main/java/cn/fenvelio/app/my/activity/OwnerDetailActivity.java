/*
 * Shows an owner's profile, fetched by the "id" intent extra, and lets the user flip its approval
 * state with a switch image. setData requests the detail and, when data arrives, fills the avatar,
 * id, account, shop name, type label and balance, then draws the switch from approveStatus. The
 * click handler set in addListener depends on mData from that response. It sends the opposite
 * status and, on success, updates both the image and mData so the next tap flips back.
 */
package cn.fenvelio.app.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.util.GlideUtils;
import cn.fenvelio.app.commonbusiness.base.util.ReqUtil;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.widget.ProgressDialog;
import cn.fenvelio.app.my.bean.OwnerDetailBean;
import cn.fenvelio.app.nio.RetrofitFactory;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class OwnerDetailActivity extends BaseActivity {

    private ImageView mIvHead;
    private TextView mTvId;
    private TextView mTvAccount;
    private TextView mTvNickname;
    private TextView mTvType;
    private TextView mTvBalance;


    /**
     * Image toggle whose picture mirrors approveStatus: on for 1, off for any other value.
     */
    private ImageView mStateSwitch;

    @Override
    public int getLayout() {
        return R.layout.activity_owner_detail;
    }
    private String mUserId;
    /**
     * Last response body; it stays null until the detail request returns data, and while it is
     * null the switch does nothing.
     */
    private OwnerDetailBean mData;
    @Override
    public void initView() {
        mIvHead=findViewById(R.id.iv_head);
        mTvId=findViewById(R.id.tv_id);
        mTvAccount=findViewById(R.id.tv_account);
        mTvNickname=findViewById(R.id.tv_nickname);
        mTvType=findViewById(R.id.tv_type);
        mTvBalance=findViewById(R.id.tv_balance);

        mStateSwitch=findViewById(R.id.state_switch);
    }

    @Override
    public void setData() {
        // The id is read here rather than in initView, and the toggle request reuses it.
        mUserId=getIntent().getStringExtra("id");
        Map<String,Object> params=new HashMap<>();
        params.put("id",mUserId);
        ReqUtil.request(this, RetrofitFactory.getInstance().API().ownerDetail(params), new Consumer<BaseEntity<OwnerDetailBean>>() {
            @Override
            public void accept(BaseEntity<OwnerDetailBean> memberDetailBeanBaseEntity) throws Exception {
                mData=memberDetailBeanBaseEntity.getData();
                if(mData!=null) {
                    GlideUtils.getInstance().LoadContextCircleBitmap(getActivity(), mData.picUrl, mIvHead);
                    mTvId.setText(mData.id);
                    mTvAccount.setText(mData.username);
                    mTvNickname.setText(mData.shopName);
                    // Type codes 0, 1 and 2 map to three labels; any other code leaves the text
                    // view as laid out.
                    switch (mData.userType){
                        case 0:
                            mTvType.setText("白金商家");
                            break;
                        case 1:
                            mTvType.setText("铂金商家");
                            break;
                        case 2:
                            mTvType.setText("联盟商");
                            break;
                    }
                    // The balance is shown as the raw reserve value with a currency suffix, with
                    // no number formatting.
                    mTvBalance.setText(mData.reserve+"元");

                    updateOperationState(mData.approveStatus);
                }
            }
        });
    }

    /**
     * Only exactly 1 counts as on; 0 or any other value shows off.
     */
    private void updateOperationState(int approveStatus) {
        if(approveStatus==1){
            mStateSwitch.setImageResource(R.drawable.on);
        }else{
            mStateSwitch.setImageResource(R.drawable.off);
        }
    }

    @Override
    public void addListener() {
        mStateSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the detail arrives there is no current state to invert, so the tap is
                // ignored.
                if(mData==null){
                    return;
                }
                ProgressDialog.show(getActivity());
                Map<String,Object> params=new HashMap<>();
                params.put("id",mUserId);
                // request the opposite of the current approval state
                final int status=mData.approveStatus==1?0:1;
                params.put("approveStatus",status);
                ReqUtil.request(getActivity(), RetrofitFactory.getInstance().API().updateOwnerState(params), new Consumer<BaseEntity<Object>>() {
                    @Override
                    public void accept(BaseEntity<Object> entity) throws Exception {
                        // Example: approveStatus 1 sends 0, and on success the switch shows off
                        // and mData holds 0, so the next tap sends 1. The image changes only after
                        // the request succeeds.
                        updateOperationState(status);
                        mData.approveStatus=status;
                    }
                });

            }
        });
    }

}
