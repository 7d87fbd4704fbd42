/*
 * Builds the account page: it binds many views from the layout, switches which panels, badges and
 * buttons show according to whether a user is logged in and to the numeric user type 0 to 3, and
 * fills them from the UserInfoManager singleton and from two network requests. onVisible sets
 * panel visibility and, for a logged-in user, asks for order badge counts. onHiddenChanged fetches
 * purchase statistics each time the fragment is shown again, and onResume refreshes avatar,
 * nickname and phone. Every click goes through one onClick that navigates through UIManager behind
 * a one-second lockout flag, and two helpers open the share-code dialog and the customer-service
 * chat.
 */
package cn.fenvelio.app.my.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.commonbusiness.base.fragment.BaseFragment;
import cn.fenvelio.app.commonbusiness.base.util.GlideUtils;
import cn.fenvelio.app.commonbusiness.base.util.ReqUtil;
import cn.fenvelio.app.commonbusiness.base.util.ToastUtil;
import cn.fenvelio.app.commonbusiness.base.util.UserInfoManager;
import cn.fenvelio.app.commonbusiness.base.view.CircleImageView;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.my.bean.MineBean;
import cn.fenvelio.app.my.bean.NewOrderTagBean;
import cn.fenvelio.app.my.dialog.MyShareDialog;
import cn.fenvelio.app.nio.RetrofitFactory;

import com.gyf.barlibrary.ImmersionBar;
import com.m7.imkfsdk.KfStartHelper;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.utils.MoorUtils;

import io.reactivex.functions.Consumer;

/**
 * 我的
 */

public class MyFragment extends BaseFragment implements View.OnClickListener {


    private static final String TAG = MyFragment.class.getSimpleName();
    private ImageView mIv;
    private CircleImageView mCiv;
    private TextView mTvWdl;
    private TextView mTvPhone;
    private ImageView mIvEwm;
    private ImageView mIvSz;
    private TextView mTvLjcge;
    private TextView mTv680;
    private TextView mTvJryye;
    private TextView mTv10d;
    private TextView mTvJrfkdds;
    private TextView mTv10d2;
    private TextView mTvJrdhl;
    private TextView mTvWddd;
    private TextView mTvQb;
    private TextView mIvDfk;
    private TextView mTvDfh;
    private TextView mTvYfh;
    private TextView mTvYwc;
    private TextView mTvWdgl;
    private TextView mTvWdzc;
    private TextView mTvScgl;
    private TextView mSpgl;
    private TextView mTvSjdd;
    private TextView mTvHygl;
    private TextView mTvHyjf;
    private TextView mTvWdqb;
    private TextView mTvQt;
    private TextView mTvDz;
    private TextView mTvKf;
    private TextView mTvBzzz;
    private TextView mTvShtk;
    private TextView mTvKtbj;
    private TextView mTvSaveMoney;
    private TextView mTvUnit3;
    private TextView mTvInclude680;
    private TextView mTvIncludeUnit1;
    private TextView mTvIncludeJryye;
    private ImageView mLine1Include;
    private TextView mTvInclude10d;
    private TextView mTvIncludeUnit2;
    private TextView mTvIncludeJrfkdds;
    private RelativeLayout mRlIncludeVip;
    private TextView mTvIncludeLjcge;
    private ConstraintLayout mClGetVip;
    private ConstraintLayout mClIncludeMessage;
    private ConstraintLayout mClMessage;
    private View tv_open_record;
    private View tv_owner_manage;
    private ImageView iv_level;
    private ImageView mLine2;
    /**
     * Shown only for user types 2 and 3; onVisible sets it GONE for types 0 and 1 and for
     * logged-out users.
     */
    private LinearLayout layoutBusinessManage;

    /**
     * Order badge counters; refreshOrderTag shows each one only while its count is above zero, and
     * the logged-out branch of onVisible hides all three without a request.
     */
    private TextView mTvNum;
    private TextView mTvNum1;
    private TextView mTvNum2;
    /**
     * Share-code button, visible only for user types 2 and 3, the same cases that show
     * layoutBusinessManage.
     */
    private TextView tvShareCode;

    /**
     * Puts param1 in the argument bundle under the key "agrs1", spelled exactly so; any code that
     * reads it back through getArguments must use the same key.
     */
    public static MyFragment newInstance(String param1) {
        MyFragment fragment = new MyFragment();
        Bundle args = new Bundle();
        args.putString("agrs1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_my;
    }

    /**
     * Looks up each view once and keeps it in a field; addListener, onVisible and the network
     * callbacks all dereference these fields, so this must run before them. Each cast must match
     * the widget type in fragment_my, or a ClassCastException is thrown here.
     */
    @Override
    public void initView(View view) {

        mIv = (ImageView) view.findViewById(R.id.iv);
        mCiv = (CircleImageView) view.findViewById(R.id.civ);
        mTvWdl = (TextView) view.findViewById(R.id.tv_wdl);
        mTvPhone = (TextView) view.findViewById(R.id.tv_phone);
        mIvEwm = (ImageView) view.findViewById(R.id.iv_ewm);
        mIvSz = (ImageView) view.findViewById(R.id.iv_sz);
        mTvLjcge = (TextView) view.findViewById(R.id.tv_ljcge);
        mTv680 = (TextView) view.findViewById(R.id.tv_680);
        mTvJryye = (TextView) view.findViewById(R.id.tv_jryye);
        mTv10d = (TextView) view.findViewById(R.id.tv_10d);
        mTvJrfkdds = (TextView) view.findViewById(R.id.tv_jrfkdds);
        mTv10d2 = (TextView) view.findViewById(R.id.tv_10d2);
        mTvJrdhl = (TextView) view.findViewById(R.id.tv_jrdhl);
        mTvWddd = (TextView) view.findViewById(R.id.tv_wddd);
        mTvQb = (TextView) view.findViewById(R.id.tv_qb);
        mIvDfk = (TextView) view.findViewById(R.id.iv_dfk);
        mTvDfh = (TextView) view.findViewById(R.id.tv_dfh);
        mTvYfh = (TextView) view.findViewById(R.id.tv_yfh);
        mTvYwc = (TextView) view.findViewById(R.id.tv_ywc);
        mTvWdgl = (TextView) view.findViewById(R.id.tv_wdgl);
        mTvWdzc = (TextView) view.findViewById(R.id.tv_wdzc);
        mTvScgl = (TextView) view.findViewById(R.id.tv_scgl);
        mSpgl = (TextView) view.findViewById(R.id.spgl);
        mTvSjdd = (TextView) view.findViewById(R.id.tv_sjdd);
        mTvHygl = (TextView) view.findViewById(R.id.tv_hygl);
        mTvHyjf = (TextView) view.findViewById(R.id.tv_hyjf);
        mTvWdqb = (TextView) view.findViewById(R.id.wdqb);
        mTvQt = (TextView) view.findViewById(R.id.tv_qt);
        mTvDz = (TextView) view.findViewById(R.id.tv_dz);
        mTvKf = (TextView) view.findViewById(R.id.tv_kf);
        mTvBzzz = (TextView) view.findViewById(R.id.bzzz);
        mTvShtk = (TextView) view.findViewById(R.id.tv_shtk);
        mTvKtbj = (TextView) view.findViewById(R.id.tv_ktbj);
        mTvSaveMoney = (TextView) view.findViewById(R.id.tv_save_money);
        mTvUnit3 = (TextView) view.findViewById(R.id.tv_unit3);
        mTvInclude680 = (TextView) view.findViewById(R.id.tv_include_680);
        mTvIncludeUnit1 = (TextView) view.findViewById(R.id.tv_include_unit1);
        mTvIncludeJryye = (TextView) view.findViewById(R.id.tv_include_jryye);
        mLine1Include = (ImageView) view.findViewById(R.id.line1_include);
        mTvInclude10d = (TextView) view.findViewById(R.id.tv_include_10d);
        mTvIncludeUnit2 = (TextView) view.findViewById(R.id.tv_include_unit2);
        mTvIncludeJrfkdds = (TextView) view.findViewById(R.id.tv_include_jrfkdds);
        // include_data and cl are swapped as a pair by onVisible: whenever one is made visible the
        // other is hidden.
        mClIncludeMessage = (ConstraintLayout) view.findViewById(R.id.include_data);
        mClMessage = (ConstraintLayout) view.findViewById(R.id.cl);
        mRlIncludeVip = (RelativeLayout) view.findViewById(R.id.rl_include_vip);
        mTvIncludeLjcge = (TextView) view.findViewById(R.id.tv_include_ljcge);
        mClGetVip = (ConstraintLayout) view.findViewById(R.id.cl_get_vip);
        tv_open_record = view.findViewById(R.id.tv_open_record);
        tv_owner_manage = view.findViewById(R.id.tv_owner_manage);
        iv_level = view.findViewById(R.id.iv_level);
        layoutBusinessManage=view.findViewById(R.id.layout_merchent_manage);
        mTvNum= view.findViewById(R.id.tv_num);
        mTvNum1= view.findViewById(R.id.tv_num1);
        mTvNum2= view.findViewById(R.id.tv_num2);
        tvShareCode= view.findViewById(R.id.tv_share_code);
    }

    /**
     * Chooses the page arrangement each time the fragment becomes visible, since login state and
     * user type can change while it is away.
     */
    @Override
    public void onVisible() {
        super.onVisible();

        if (UserInfoManager.instance().isLogin()) {
            iv_level.setVisibility(View.VISIBLE);
            // Each case sets the full group of panels for one user type; a value outside 0 to 3
            // matches no case, so views keep their previous visibility while refreshOrderTag still
            // runs.
            switch (UserInfoManager.instance().getUserInfo().userType){

                // Type 0 gets the same arrangement as a logged-out user, plus the level icon;
                // INVISIBLE keeps a hidden view's space in the layout, while GONE removes it.
                case 0:
                    mClIncludeMessage.setVisibility(View.VISIBLE);
                    mClMessage.setVisibility(View.INVISIBLE);
                    mRlIncludeVip.setVisibility(View.INVISIBLE);
                    mClGetVip.setVisibility(View.VISIBLE);
                    tv_owner_manage.setVisibility(View.INVISIBLE);
                    iv_level.setImageResource(R.drawable.ic_level3);
                    layoutBusinessManage.setVisibility(View.GONE);
                    tvShareCode.setVisibility(View.GONE);
                    break;
                // Type 1 is the only one that shows tv_open_record, and it still hides merchant
                // management and the share code.
                case 1:
                    mClIncludeMessage.setVisibility(View.GONE);
                    mClMessage.setVisibility(View.VISIBLE);
                    mRlIncludeVip.setVisibility(View.VISIBLE);
                    tv_open_record.setVisibility(View.VISIBLE);
                    mClGetVip.setVisibility(View.INVISIBLE);
                    tv_owner_manage.setVisibility(View.INVISIBLE);
                    iv_level.setImageResource(R.drawable.zy_zy_zyzun);
                    layoutBusinessManage.setVisibility(View.GONE);
                    tvShareCode.setVisibility(View.GONE);
                    break;
                // Types 2 and 3 set identical visibility and differ only in the level drawable.
                case 2:
                    mClIncludeMessage.setVisibility(View.GONE);
                    mClMessage.setVisibility(View.VISIBLE);
                    mRlIncludeVip.setVisibility(View.VISIBLE);
                    tv_open_record.setVisibility(View.GONE);
                    mClGetVip.setVisibility(View.INVISIBLE);
                    tv_owner_manage.setVisibility(View.VISIBLE);
                    iv_level.setImageResource(R.drawable.ic_level2);
                    layoutBusinessManage.setVisibility(View.VISIBLE);
                    tvShareCode.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    mClIncludeMessage.setVisibility(View.GONE);
                    mClMessage.setVisibility(View.VISIBLE);
                    mRlIncludeVip.setVisibility(View.VISIBLE);
                    tv_open_record.setVisibility(View.GONE);
                    mClGetVip.setVisibility(View.INVISIBLE);
                    tv_owner_manage.setVisibility(View.VISIBLE);
                    iv_level.setImageResource(R.drawable.ic_level1);
                    layoutBusinessManage.setVisibility(View.VISIBLE);
                    tvShareCode.setVisibility(View.VISIBLE);
                    break;
            }
            // Badge counts are only requested when logged in; the else branch hides the badges
            // itself because no request runs there.
            refreshOrderTag();
        } else {
            iv_level.setVisibility(View.INVISIBLE);
            mClIncludeMessage.setVisibility(View.VISIBLE);
            mClMessage.setVisibility(View.INVISIBLE);
            mRlIncludeVip.setVisibility(View.INVISIBLE);
            mClGetVip.setVisibility(View.VISIBLE);
            tv_owner_manage.setVisibility(View.INVISIBLE);
            tv_open_record.setVisibility(View.GONE);
            layoutBusinessManage.setVisibility(View.GONE);
            tvShareCode.setVisibility(View.GONE);
            mTvNum.setVisibility(View.INVISIBLE);
            mTvNum1.setVisibility(View.INVISIBLE);
            mTvNum2.setVisibility(View.INVISIBLE);
        }

        // Resets the statistic texts to zero when logged out; without this, figures written by
        // onHiddenChanged during an earlier login would stay on screen.
        if (!UserInfoManager.instance().isLogin()) {
            mTvSaveMoney.setText("开通铂金版可省：0元");
            mTvLjcge.setText("累计采购额：0元");
            mTvIncludeLjcge.setText("累计采购额：0元");
            mTvInclude680.setText("0");
            mTvInclude10d.setText("0");
        }
    }

    /**
     * Requests the three new-order counts through ReqUtil and updates one badge per count in the
     * callback; a count of zero or below hides that badge instead of showing "0".
     */
    private void refreshOrderTag() {
        ReqUtil.request(getActivity(), RetrofitFactory.getInstance().API().newOrderTags(),
                new Consumer<BaseEntity<NewOrderTagBean>>() {
                    @Override
                    public void accept(BaseEntity<NewOrderTagBean> newOrderTagBeanBaseEntity) throws Exception {
                        NewOrderTagBean bean=newOrderTagBeanBaseEntity.getData();
                        // For example num=3, num1=0, num2=12 shows "3" on mTvNum, hides mTvNum1
                        // and shows "12" on mTvNum2.
                        if (bean.num>0){
                            mTvNum.setVisibility(View.VISIBLE);
                            mTvNum.setText(String.valueOf(bean.num));
                        }else{
                            mTvNum.setVisibility(View.INVISIBLE);
                        }
                        if (bean.num1>0){
                            mTvNum1.setVisibility(View.VISIBLE);
                            mTvNum1.setText(String.valueOf(bean.num1));
                        }else{
                            mTvNum1.setVisibility(View.INVISIBLE);
                        }
                        if (bean.num2>0){
                            mTvNum2.setVisibility(View.VISIBLE);
                            mTvNum2.setText(String.valueOf(bean.num2));
                        }else{
                            mTvNum2.setVisibility(View.INVISIBLE);
                        }
                    }
                });
    }

    /**
     * Nothing loads here; page data arrives through onVisible, onResume and onHiddenChanged
     * instead.
     */
    @Override
    public void setData() {

    }


    /**
     * Runs each time the host activity resumes, for instance on return from the login or settings
     * screens started by onClick, so the header reflects any change made there.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (UserInfoManager.instance().isLogin()) {
            // default_portrait is passed for both image arguments, so the avatar view shows that
            // drawable whenever the user's picture is not displayed.
            GlideUtils.getInstance().LoadContextBitmap(getActivity(), UserInfoManager.instance().getUserAvatar(), mCiv, R.drawable.default_portrait, R.drawable.default_portrait, null);
            mTvWdl.setText(UserInfoManager.instance().getNickname());
            mTvPhone.setText(UserInfoManager.instance().getUserPhone());
        } else {
            // Clears the header for a logged-out user, so the name and phone of a previous login
            // do not remain.
            mCiv.setImageResource(R.drawable.default_portrait);
            mTvWdl.setText("");
            mTvPhone.setText("");
        }


    }

    /**
     * Called when a FragmentTransaction shows or hides this fragment; work is done only on the
     * change to visible, that is when hidden is false.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {

            if (UserInfoManager.instance().isLogin()) {

                // Fetches the purchase statistics for the logged-in user; the callback writes the
                // same values into both the member panel and the included panel so whichever
                // onVisible shows is current.
                ReqUtil.request(getActivity(), RetrofitFactory.getInstance().API().mineIndex(), new Consumer<BaseEntity<MineBean>>() {
                    @Override
                    public void accept(BaseEntity<MineBean> mineBeanBaseEntity) throws Exception {
                        MineBean mineBean = mineBeanBaseEntity.getData();

                        // String concatenation converts each field whatever its type, e.g.
                        // economize "12.5" gives "开通铂金版可省：12.5元".
                        mTvSaveMoney.setText("开通铂金版可省：" + mineBean.economize + "元");
                        mTvLjcge.setText("累计采购额：" + mineBean.procurement+ "元");
                        mTvIncludeLjcge.setText("累计采购额：" + mineBean.procurement+ "元");
                        // These values go straight to setText; if any of these fields were made an
                        // int, setText would treat it as a string resource id instead of text.
                        mTv680.setText(mineBean.procurementToday);
                        mTvInclude680.setText(mineBean.procurementToday);
                        mTv10d.setText(mineBean.orderNum);
                        mTvInclude10d.setText(mineBean.orderNum);
                        // conversion has no counterpart in the included panel, so only mTv10d2
                        // receives it.
                        mTv10d2.setText(mineBean.conversion);
                    }
                });
                // Repeats the header refresh from onResume, because showing a hidden fragment does
                // not trigger onResume.
                GlideUtils.getInstance().LoadContextBitmap(getActivity(), UserInfoManager.instance().getUserAvatar(), mCiv, R.drawable.default_portrait, R.drawable.default_portrait, null);
                mTvWdl.setText(UserInfoManager.instance().getNickname());
                mTvPhone.setText(UserInfoManager.instance().getUserPhone());
            } else {
                mCiv.setImageResource(R.drawable.default_portrait);
                mTvWdl.setText("");
                mTvPhone.setText("");
            }
        }
    }

    /**
     * Routes every clickable view to onClick; mCiv is registered twice and the second call simply
     * replaces the first. Views with no matching case in onClick only start the one-second
     * lockout.
     */
    @Override
    public void addListener() {
        mIv.setOnClickListener(this);
        mCiv.setOnClickListener(this);
        mTvWdl.setOnClickListener(this);
        mTvPhone.setOnClickListener(this);
        mIvEwm.setOnClickListener(this);
        mIvSz.setOnClickListener(this);
        mTvLjcge.setOnClickListener(this);
        mTv680.setOnClickListener(this);
        mTvJryye.setOnClickListener(this);
        mTv10d.setOnClickListener(this);
        mTvJrfkdds.setOnClickListener(this);
        mTv10d2.setOnClickListener(this);
        mTvJrdhl.setOnClickListener(this);
        mTvWddd.setOnClickListener(this);
        mTvQb.setOnClickListener(this);
        mIvDfk.setOnClickListener(this);
        mTvDfh.setOnClickListener(this);
        mTvYfh.setOnClickListener(this);
        mTvYwc.setOnClickListener(this);
        mTvWdgl.setOnClickListener(this);
        mTvWdzc.setOnClickListener(this);
        mTvScgl.setOnClickListener(this);
        mSpgl.setOnClickListener(this);
        mTvSjdd.setOnClickListener(this);
        mTvHygl.setOnClickListener(this);
        mTvHyjf.setOnClickListener(this);
        mTvWdqb.setOnClickListener(this);
        mTvQt.setOnClickListener(this);
        mTvDz.setOnClickListener(this);
        mTvKf.setOnClickListener(this);
        mTvBzzz.setOnClickListener(this);
        mTvShtk.setOnClickListener(this);
        mTvKtbj.setOnClickListener(this);
        tv_open_record.setOnClickListener(this);
        tv_owner_manage.setOnClickListener(this);
        mCiv.setOnClickListener(this);
        tvShareCode.setOnClickListener(this);
    }

    /**
     * One lockout flag shared by all views: after any click, further clicks anywhere on the page
     * are ignored until restoreClickableState clears it.
     */
    private boolean clicked;

    @Override
    public void onClick(View view) {
        // For example a tap at 0 ms sets the flag and schedules its reset at 1000 ms; a second tap
        // at 400 ms returns here, and one at 1100 ms is handled.
        if(clicked){
            return;
        }
        clicked = true;
        restoreClickableState(view);
        switch (view.getId()) {
            case R.id.bzzz:
                UIManager.getInstance().entryHelperCentreActivity(getActivity());
                break;
            // The avatar and the settings icon behave alike: settings for a logged-in user, login
            // screen otherwise.
            case R.id.civ:
                if (UserInfoManager.instance().isLogin()) {
                    UIManager.getInstance().entryMySettingActivity(getActivity());
                } else {
                    UIManager.getInstance().entryLoginActivity(getActivity());
                }

                break;
            // The second argument to entryMyOrder is 0 for tv_qb, 1 here, 2 for tv_dfh, 3 for
            // tv_yfh and 4 for tv_ywc; tv_sjdd also passes 0 but is the only caller with a third
            // argument of 1.
            case R.id.iv_dfk:
                UIManager.getInstance().entryMyOrder(getActivity(), 1, 0);
                break;
            case R.id.iv_ewm:
                UIManager.getInstance().entryMyQr(getActivity());
                break;
            case R.id.iv_sz:
                if (UserInfoManager.instance().isLogin()) {
                    UIManager.getInstance().entryMySettingActivity(getActivity());
                } else {
                    UIManager.getInstance().entryLoginActivity(getActivity());
                }

                break;
            case R.id.spgl:
                UIManager.getInstance().entryGoodsManagerActivity(getActivity());
                break;
            case R.id.tv_dfh:
                UIManager.getInstance().entryMyOrder(getActivity(), 2, 0);
                break;
            case R.id.tv_dz:
                UIManager.getInstance().entryShippingAddressActivity(getActivity(), 0);
                break;
            case R.id.tv_hygl:
                UIManager.getInstance().entryMembermanage(getActivity());
                break;
            case R.id.tv_hyjf:
                UIManager.getInstance().entryMemberPoint(getActivity());

                break;
            // Starts the customer-service chat, which needs a user id and name; initIM sends the
            // user to login when they are missing.
            case R.id.tv_kf:
                initIM();
                break;
            case R.id.tv_ktbj:
                UIManager.getInstance().entryIntroductionActivity(getActivity());
                break;
            case R.id.tv_open_record:
                UIManager.getInstance().entryPayRecordActivity(getActivity());
                break;
            case R.id.tv_owner_manage:
                UIManager.getInstance().entryOwnerManage(getActivity());
                break;
            // The phone and nickname texts act only for logged-out users, taking them to login;
            // for a logged-in user the click does nothing.
            case R.id.tv_phone:
                if (!UserInfoManager.instance().isLogin()) {
                    UIManager.getInstance().entryLoginActivity(getActivity());
                }
                break;
            case R.id.tv_qb:
                UIManager.getInstance().entryMyOrder(getActivity(), 0, 0);
                break;
            case R.id.tv_scgl:
                UIManager.getInstance().entryShopManagerActivity(getActivity());
                break;
            case R.id.tv_share_code:
                // Opens the dialog only for a non-empty share code; the button itself is visible
                // only for user types 2 and 3.
                if (!UserInfoManager.instance().getUserInfo().getShareCode().isEmpty()){
                    showShareCodeDialog(UserInfoManager.instance().getUserInfo().getShareCode());
                }
                break;
            case R.id.tv_sjdd:
                UIManager.getInstance().entryMyOrder(getActivity(), 0, 1);
                break;
            case R.id.tv_wdl:
                if (!UserInfoManager.instance().isLogin()) {
                    UIManager.getInstance().entryLoginActivity(getActivity());
                }
                break;
            case R.id.tv_wdzc:
                UIManager.getInstance().entryMyAsset(getActivity());
                break;
            case R.id.tv_yfh:
                UIManager.getInstance().entryMyOrder(getActivity(), 3, 0);
                break;
            case R.id.tv_ywc:
                UIManager.getInstance().entryMyOrder(getActivity(), 4, 0);
                break;
            case R.id.wdqb:
                UIManager.getInstance().entryWallete(getActivity());
                break;
        }
    }

    /**
     * Creates and shows the share dialog with the code as its text, then attaches the listener;
     * the buttons only respond to later taps, so attaching after show still catches them.
     */
    private void showShareCodeDialog(final String shareCode) {
        final MyShareDialog myShareDialog = new MyShareDialog(getActivity());
        myShareDialog.setmTextView(shareCode);
        myShareDialog.show();
        myShareDialog.setButtonListener(new MyShareDialog.OnButtonListener() {
            @Override
            public void onClose(MyShareDialog dialog) {
                // Close only dismisses the dialog and leaves the clipboard unchanged.
                myShareDialog.cancel();
            }

            // Copies the code to the system clipboard as plain text under the label "Label",
            // confirms with a toast, then dismisses the dialog.
            @Override
            public void onRightButtonClick(MyShareDialog dialog) {
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("Label", shareCode);
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);

                // For example code "AB12" shows "AB12复制成功".
                Toast.makeText(getActivity(),shareCode+"复制成功",Toast.LENGTH_SHORT).show();

                myShareDialog.cancel();
            }
        });
    }

    /**
     * Opens the chat SDK with the user id and a visitor name built from the username plus a suffix
     * for the user type.
     */
    private void initIM() {
        KfStartHelper kfStartHelper = new KfStartHelper(getActivity());
        //访客id
        String userId = UserInfoManager.instance().getUserId();
        //访客昵称
        String type="";

        // Types 0 to 3 each get a bracketed suffix; any other value leaves type empty, so the name
        // is the bare username.
        switch (UserInfoManager.instance().getUserInfo().userType){
            case 0:type="(白金)";break;
            case 1:type="(铂金)";break;
            case 2:type="(联盟商)";break;
            case 3:type="(运营中心)";break;
        }
        String username = UserInfoManager.instance().getUsername()+type;

        // Because the suffix is appended, username is empty only when getUsername gives "" and the
        // type has no suffix; an empty userId fails the check on its own and sends the user to
        // login.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(username)) {
            //appkey
            String appkey = "YOUR_KF_APP_KEY";
            // The SDK is set up with the app key, the visitor name and userId, in that order.
            kfStartHelper.initSdkChat(appkey, username, userId);
            // The unread-count request is made only when MoorUtils reports the SDK ready for it.
            boolean isInit = MoorUtils.isInitForUnread(getActivity());
            if (isInit) {
                IMChatManager.getInstance().getMsgUnReadCountFromService(new IMChatManager.HttpUnReadListen() {
                    @Override
                    public void getUnRead(int acount) {
                    }
                });
            }
        } else {
            ToastUtil.showShort(getActivity(), "当前登陆状态异常，请重新登陆");
            UIManager.getInstance().entryLoginActivity(getActivity());
        }
    }

    /**
     * Clears the click lockout 1000 ms later through the clicked view's message queue; this runs
     * on the main thread, the same thread as onClick, so the plain boolean needs no locking.
     */
    private void restoreClickableState(final View v) {
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 1000);
    }

    /**
     * From API 23, where light and dark status-bar icons can be chosen, only the icon colour is
     * set; older versions instead get a black status bar, with the content fitted below the system
     * windows.
     */
    @Override
    public void initImmersionBar() {
        if (Build.VERSION.SDK_INT >= (Build.VERSION_CODES.M)) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.common_black_000000)
                    .init();

        }
    }
}
