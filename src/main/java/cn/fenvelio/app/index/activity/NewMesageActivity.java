/*
 * Message hub with three entries: orders, customer-service chat and system messages. onCreate
 * binds the views through ButterKnife, and onViewClicked sends each tap to its screen. The service
 * entry goes through initIM, which builds a display name from the username plus an account-tier
 * suffix. It then starts the chat SDK and asks the service for the unread count.
 */
package cn.fenvelio.app.index.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.commonbusiness.base.util.ToastUtil;
import cn.fenvelio.app.commonbusiness.base.util.UserInfoManager;
import cn.fenvelio.app.commonbusiness.base.view.TitleToolbar;

import com.m7.imkfsdk.KfStartHelper;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.utils.MoorUtils;

public class NewMesageActivity extends AppCompatActivity {

    @BindView(R.id.title_tool_bar)
    TitleToolbar titleToolBar;
    @BindView(R.id.ll_ogistics)
    LinearLayout llOgistics;
    @BindView(R.id.ll_service)
    LinearLayout llService;
    @BindView(R.id.ll_message)
    LinearLayout llMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_mesage);
        // Must follow setContentView, because the @BindView fields are looked up in that layout;
        // titleToolBar is null before this call.
        ButterKnife.bind(this);
        titleToolBar.setTitle("消息");
    }

    @OnClick({R.id.ll_ogistics, R.id.ll_service, R.id.ll_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_ogistics://我的订单
                // Opens the order list with both arguments set to 0.
                UIManager.getInstance().entryMyOrder(this, 0, 0);
                break;
            case R.id.ll_service://用户客服
                initIM();
                break;
            case R.id.ll_message://系统消息
                UIManager.getInstance().entryMessageList(this);
                break;
        }
    }

    private void initIM() {
        KfStartHelper kfStartHelper = new KfStartHelper(this);
        String mUid = UserInfoManager.instance().getUserId();
        String userType = "";
        // Maps the account tier to a suffix that is added to the chat display name. Any userType
        // other than 0 to 3 leaves the suffix empty.
        switch (UserInfoManager.instance().getUserInfo().userType) {
            case 0:
                userType = "(白金)";
                break;
            case 1:
                userType = "(铂金)";
                break;
            case 2:
                userType = "(联盟商)";
                break;
            case 3:
                userType = "(运营中心)";
                break;
        }
        String mUsername = UserInfoManager.instance().getUsername() + userType;
        // An empty user id or name sends the user to the login screen instead of opening chat.
        if (TextUtils.isEmpty(mUid) || TextUtils.isEmpty(mUsername)) {
            ToastUtil.showShort(this, "当前登陆状态异常，请重新登陆");
            UIManager.getInstance().entryLoginActivity(this);
            return;
        }

        // 获取未读消息数
        kfStartHelper.initSdkChat("YOUR_KF_ACCESS_ID", mUsername, mUid);
        // The unread count is requested only once the SDK reports that it is ready for it;
        // otherwise a short toast is shown.
        if (MoorUtils.isInitForUnread(this)) {
            IMChatManager.getInstance().getMsgUnReadCountFromService(new IMChatManager.HttpUnReadListen() {
                @Override
                public void getUnRead(final int unReadCount) {

                }
            });
        } else {
            Toast.makeText(this, "还没初始化", Toast.LENGTH_SHORT).show();
        }
    }
}
