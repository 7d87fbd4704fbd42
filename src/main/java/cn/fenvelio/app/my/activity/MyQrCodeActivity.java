/*
 * Shows the user's invite QR code with their avatar, and lets them save it to storage or share it.
 * setData reads the stored QR URL, encodes it into mBitmap and only then wires a long-click save
 * and a toolbar share action, so both depend on that bitmap. Saving either runs directly or waits
 * for the storage permission result, after which storeBitmap writes the image and broadcasts it
 * for media scanning.
 */
package cn.fenvelio.app.my.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.constant.AppConstants;
import cn.fenvelio.app.commonbusiness.base.util.GlideUtils;
import cn.fenvelio.app.commonbusiness.base.util.PermissionHelper;
import cn.fenvelio.app.commonbusiness.base.util.ToastUtil;
import cn.fenvelio.app.commonbusiness.base.util.UserInfoManager;
import cn.fenvelio.app.commonbusiness.base.view.TitleToolbar;

import com.google.zxing.WriterException;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.uuzuche.lib_zxing.encoding.EncodingHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MyQrCodeActivity extends BaseActivity {
    private TitleToolbar mTitleToolBar;
    private ImageView mIvCode;
    /**
     * QR image encoded from the URL in setData; storeBitmap writes this bitmap, so it must be set
     * first.
     */
    private Bitmap mBitmap;
    private ImageView mIvHeader;

    @Override
    public int getLayout() {
        return R.layout.activity_my_qr_cde;
    }

    @Override
    public void initView() {
        mTitleToolBar = findViewById(R.id.title_tool_bar);
        mIvCode = findViewById(R.id.iv_code);
        mIvHeader = findViewById(R.id.iv_header);
    }

    @Override
    public void setData() {
        String url = UserInfoManager.instance().getUserQr();
        // With no URL nothing else is set up: no avatar, bitmap, save or share.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showShort(this, "二维码获取失败");
            return;
        }
        GlideUtils.getInstance().LoadContextBitmap(this,UserInfoManager.instance().getUserAvatar(),mIvHeader);
        try {
            // Encoding failure is caught below, also showing the failure toast and leaving the
            // listeners unattached.
            mBitmap = EncodingHandler.createQRCode(url, 500, true);
            mIvCode.setImageBitmap(mBitmap);
            mIvCode.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // When the helper returns true the save is not done here; it then happens in
                    // onRequestPermissionsResult if the first permission is granted.
                    if (PermissionHelper.getInstance().requestStoragePhonePermission(getActivity())) {
                        return false;
                    }
                    storeBitmap();
                    // Returns false in both branches, so the long press is not reported as
                    // consumed.
                    return false;
                }
            });
            mTitleToolBar.setRightClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares the QR URL itself as a web link, with the same URL used as the
                    // thumbnail image and the nickname as description.
                    UMWeb web = new UMWeb(url);
                    web.setTitle("积分换购商城");//标题

                    web.setThumb(new UMImage(MyQrCodeActivity.this, url));  //缩略图
                    web.setDescription(UserInfoManager.instance().getNickname());//描述

                    // The share panel offers three targets; success and cancel are ignored, errors
                    // only print their message.
                    new ShareAction(getActivity()).withMedia(web)
                            .setDisplayList(SHARE_MEDIA.WEIXIN,
                                    SHARE_MEDIA.QQ,
                                    SHARE_MEDIA.QZONE
                            )
                            .setCallback(new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {

                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {

                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    System.out.println(throwable.getMessage());
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {

                                }
                            })
                            .open();
                }
            });
        } catch (WriterException e) {
            e.printStackTrace();
            ToastUtil.showShort(this, "二维码获取失败");
        }
    }

    @Override
    public void addListener() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked and the request code is ignored, so any granted
        // permission response leads to a save; empty or denied results show the save failed toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            storeBitmap();
        } else {
            ToastUtil.showShort(this, "保存失败");
        }
    }

    /**
     * Writes the QR bitmap as a full-quality JPEG under the app root images directory, under one
     * fixed file name, so each save replaces the previous file.
     */
    private void storeBitmap() {
        String savePath = AppConstants.ROOT_DIR + "/images";
        File dir = new File(savePath);
        // mkdirs creates any missing parent directories; its result is not checked, so a failure
        // surfaces as an IOException when opening the stream.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = "invite_qr.jpg";
        File filePic = new File(savePath, name);

        try (FileOutputStream fos = new FileOutputStream(filePic)) {
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                    fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showShort(this, "保存失败");
            // Returning here skips the media scan and success toast when writing fails.
            return;
        }

        //通知系统刷新系统相册
        Intent mediaScanIntent = new Intent(
                "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        // A file URI for the saved image lets the media scanner add it so it appears in the
        // gallery; the success toast then shows the full path.
        Uri contentUri = Uri.fromFile(filePic);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
        ToastUtil.showLong(this, "保存成功" + filePic.getPath());
    }
}
