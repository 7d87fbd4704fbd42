/*
 * A bottom sheet for sharing to WeChat moments, QQ, WeChat, or a face-to-face QR code. The
 * constructor inflates the layout and sends taps from the close icon and the four targets to one
 * onClick. ShareType sets the title and, for goods, hides the face-to-face option. share() checks
 * its arguments, stores them in fields and shows the sheet; onClick reads those fields later, so
 * each target uses the last accepted share call. Face-to-face closes this sheet and opens a QR
 * dialog that is created once and then reused.
 */
package cn.fenvelio.app.commonbusiness.base.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.fenvelio.app.commonbusiness.R;
import cn.fenvelio.app.commonbusiness.base.util.ShareUtil;
import cn.fenvelio.app.commonbusiness.base.util.ToastUtil;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class DialogShare extends BottomSheetDialog implements View.OnClickListener {


    private final View mView;
    private TextView mTv;
    private ImageView mIvClose;
    private TextView mWechatZone;
    private TextView mQq;
    private TextView mQzone;
    private TextView mFace2face;
    private final Activity mAct;
    private DialogFace2Face mDialogFace2Face;
    private final ShareUtil mShareUtil;
    private String mTitle;
    private String mDes;
    private String mShareUrl;
    private String mImgUrl;
    private String mQrUrl;

    /**
     * The Activity is kept because ShareUtil.shareUrl is given it, not the dialog's context.
     */
    public DialogShare(@NonNull Activity context, ShareType shareType) {
        super(context);
        mAct = context;
        mView = View.inflate(context, R.layout.dialog_ask_for_friend05_01_03, null);
        setContentView(mView);

        mTv = mView.findViewById(R.id.tv);
        mIvClose = mView.findViewById(R.id.iv_close);
        mWechatZone = mView.findViewById(R.id.wechat_zone);
        mQq = mView.findViewById(R.id.qq);
        // This field holds the view with id wechat, and taps on it share to WEIXIN.
        mQzone = mView.findViewById(R.id.wechat);
        mFace2face = mView.findViewById(R.id.face2face);

        mIvClose.setOnClickListener(this);
        mWechatZone.setOnClickListener(this);
        mQq.setOnClickListener(this);
        mQzone.setOnClickListener(this);
        mFace2face.setOnClickListener(this);

        // Only TYPE_GOOD hides face-to-face. That decides whether share() needs a qrUrl.
        switch (shareType) {
            case TYPE_GOOD:
                mTv.setText("分享");
                mFace2face.setVisibility(View.GONE);
                break;
            case TYPE_INVITATION:
                mTv.setText("邀请好友");
                break;
            default:
                break;
        }
        mShareUtil = new ShareUtil();

    }

    public void share(String title, String des, String shareUrl, String imgUrl) {
        // Passes a null qrUrl, so this overload only shows the sheet when face-to-face is hidden.
        share( title,  des,  shareUrl,  imgUrl,null);
    }

    /**
     * @param title    title
     * @param des      des
     * @param shareUrl shareUrl
     * @param imgUrl   imgUrl
     * @param qrUrl    qrUrl
     */
    public void share(String title, String des, String shareUrl, String imgUrl, String qrUrl) {
        // shareUrl and imgUrl must be non-empty, and qrUrl too while face-to-face is shown.
        // Otherwise a toast is shown, the previous values stay, and the sheet is not shown.
        if (TextUtils.isEmpty(shareUrl)) {
            ToastUtil.showShort(getContext(), "shareUrl null");
            return;
        }
        if (TextUtils.isEmpty(imgUrl)) {
            ToastUtil.showShort(getContext(), "shareUrl imgUrl");
            return;
        }
        if (mFace2face.getVisibility() == View.VISIBLE && TextUtils.isEmpty(qrUrl)) {
            ToastUtil.showShort(getContext(), "shareUrl qrUrl");
            return;
        }

        mTitle = title;

        mDes = des;
        mShareUrl = shareUrl;
        mImgUrl = imgUrl;
        mQrUrl = qrUrl;

        show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.wechat_zone) {
            //微信朋友圈
            mShareUtil.shareUrl(SHARE_MEDIA.WEIXIN_CIRCLE, mAct,mTitle,mDes,mShareUrl,mImgUrl);
            // The share is handed to ShareUtil first, then the sheet closes.
            dismiss();
        } else if (v.getId() == R.id.qq) {
            mShareUtil.shareUrl(SHARE_MEDIA.QQ, mAct,mTitle,mDes,mShareUrl,mImgUrl);
            dismiss();
        } else if (v.getId() == R.id.wechat) {
            mShareUtil.shareUrl(SHARE_MEDIA.WEIXIN, mAct,mTitle,mDes,mShareUrl,mImgUrl);
            dismiss();
        } else if (v.getId() == R.id.face2face) {
            // The sheet closes first, so the QR dialog takes its place rather than showing on top
            // of it.
            dismiss();
            if (mDialogFace2Face == null) {
                mDialogFace2Face = new DialogFace2Face(getContext());
            }
            // The QR code is set again on every tap, so a reused dialog shows the most recent
            // qrUrl.
            mDialogFace2Face.setQrCode(mQrUrl);
            mDialogFace2Face.show();
        }
    }

    /**
     * Read only in the constructor, so the type cannot change after the sheet is built.
     */
    public enum ShareType {
        TYPE_GOOD, TYPE_INVITATION
    }
}
