/*
 * Shows the signed-in user's avatar and nickname, links to the account, about, feedback, dialer
 * and privacy pages, and handles logout and changing the avatar. Tapping the avatar checks the
 * camera permission and opens a bottom dialog. The dialog starts the gallery or the camera, and
 * onActivityResult sends the chosen image to the system crop screen for an 80×80 square. The crop
 * result is saved as a timestamped JPEG and its path is passed to oosUpdtaeLoadUtils. The flow
 * shares state across calls: mPermission gates the picker, and uriCutImg carries the crop output
 * location from cropRawPhoto to setImageToHeadView.
 */
package cn.fenvelio.app.my.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cn.jpush.android.api.JPushInterface;
import cn.fenvelio.app.R;
import cn.fenvelio.app.UIManager;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.html.HtmlUtils;
import cn.fenvelio.app.commonbusiness.base.util.SPUtils;
import cn.fenvelio.app.commonbusiness.base.util.ToastUtil;
import cn.fenvelio.app.commonbusiness.base.util.UserInfoManager;
import cn.fenvelio.app.commonbusiness.base.view.CircleImageView;
import cn.fenvelio.app.commonbusiness.base.view.GlideCircleTransform;
import cn.fenvelio.app.commonbusiness.data.bean.EBCartQuantity;
import cn.fenvelio.app.commonbusiness.data.bean.user.UserInfoBean;
import cn.fenvelio.app.commonbusiness.network.http.base.BaseObserver;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;
import cn.fenvelio.app.my.Utils.OosUpdtaeLoadUtils;
import cn.fenvelio.app.my.dialog.DetachClickListener;
import cn.fenvelio.app.nio.RetrofitFactory;
import cn.fenvelio.app.nio.api.RequestFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */
public class MySettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvManager;
    private TextView tvAboutUs;
    private TextView mTvLogout;
    private CircleImageView civUserIcon;
    private TextView tvUserName;
    private LinearLayout llyUserIcon;
    /**
     * Set to true by checkPublishPermission when CAMERA is already granted, or by
     * onRequestPermissionsResult after a grant. It is never reset to false, and getPicFrom refuses
     * to start the gallery or camera while it is false.
     */
    private boolean mPermission = false;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to
     * checkPublishPermission's request.
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    /**
     * 拍照
     */
    public static final int CAPTURE_IMAGE_CAMERA = 100;
    /**
     * 从相册中选择
     */
    public static final int IMAGE_STORE = 200;
    /**
     * 调用照相机返回图片文件
     */
    private static final String IMAGE_FILE_NAME = "faceImage.jpg";
    /**
     * 用来标识请求裁剪图片后的activity
     */
    public static final int CODE_RESULT_REQUEST = 300;
    /**
     * Appended to the external storage root. The camera capture, the crop of a camera photo and
     * the final saved avatar all use this directory, so all three places must agree on it and on
     * IMAGE_FILE_NAME.
     */
    public static final String SAVE_SELL_PATH = "/fenvelio/cache/sellbroker/";
    /**
     * Where the crop screen is told to write its result. cropRawPhoto sets it before launching the
     * crop, and setImageToHeadView reads the bitmap back from it when CODE_RESULT_REQUEST returns.
     */
    private Uri uriCutImg;
    public static final String FORMAT1 = "yyyyMMddHHmmss";
    /**
     * Receives the path of each saved avatar file in setImageToHeadView; it is built once in
     * initView around civUserIcon.
     */
    OosUpdtaeLoadUtils oosUpdtaeLoadUtils;

    @Override
    public int getLayout() {
        return R.layout.activity_my_setting;
    }

    @Override
    public void initView() {
        tvManager = (TextView) findViewById(R.id.tv_manager);
        tvAboutUs = (TextView) findViewById(R.id.tv_about_us);
        mTvLogout = (TextView) findViewById(R.id.tv_logout);
        civUserIcon = (CircleImageView) findViewById(R.id.civ_user_icon);
        tvUserName = (TextView) findViewById(R.id.tv_username);
        llyUserIcon = (LinearLayout) findViewById(R.id.lly_user_icon);
        // The round avatar and its enclosing row both reach the same onClick case, so either one
        // opens the photo dialog.
        civUserIcon.setOnClickListener(this);
        llyUserIcon.setOnClickListener(this);
        findViewById(R.id.tv_feedback).setOnClickListener(this);
        TextView appVersionName = (TextView) findViewById(R.id.tv_version);
        appVersionName.setText("版本：2.6.4");
        // Must exist before any crop result arrives, because setImageToHeadView calls it
        // unconditionally once a bitmap is written.
        oosUpdtaeLoadUtils = new OosUpdtaeLoadUtils(this, civUserIcon);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the profile on every resume, so the name and avatar refresh after returning from
        // other screens such as account management.
        getUserInfor();
    }

    public void getUserInfor() {
        RetrofitFactory.getInstance().API().getUserInfor().
                compose(setThread()).subscribe(new BaseObserver<UserInfoBean>() {
            @Override
            protected void onSuccess(BaseEntity<UserInfoBean> t) throws Exception {
                Log.e("==getUserInfor", t.getData().toString());
                // Goes through loadCircleImage, so a null or failing URL shows default_portrait
                // instead.
                loadCircleImage(t.getData().getPicUrl(), civUserIcon);
                // Keeps the shared in-memory user record's picUrl in step with the server value
                // just fetched.
                UserInfoManager.instance().getUserInfo().picUrl = t.getData().getPicUrl();
                tvUserName.setText(t.getData().getNickname());
            }

            // A non-success business code is ignored here: no toast is shown and the previous name
            // and avatar stay on screen.
            @Override
            protected void onCodeError(BaseEntity t) throws Exception {

            }

            @Override
            protected void onFailure(ApiException exception) {
                ToastUtil.show(MySettingActivity.this, "获取用户信息失败，请重试", 500);
                exception.printStackTrace();
            }
        });

    }

    @Override
    public void setData() {
    }

    @Override
    public void addListener() {
        tvManager.setOnClickListener(this);
        tvAboutUs.setOnClickListener(this);
        mTvLogout.setOnClickListener(this);
        findViewById(R.id.tv_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);  // 系统拨号键盘
                intent.setData(Uri.parse("tel:400-0000000"));
                startActivity(intent);
            }
        });
        // The privacy page opens in the shared HTML screen with DEFAULT_TYPE, whereas "about"
        // loads a bundled asset with TITLE_TYPE.
        findViewById(R.id.tv_private_protocol).setOnClickListener(v -> UIManager.getInstance().
                entryPublicHtmlActivity(this, "https://app.example/policy.html", HtmlUtils.HtmlActivityType.DEFAULT_TYPE));
    }

    /**
     * Needed because onClick calls initPhotoDialog, which carries the same API-level annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_manager:
                UIManager.getInstance().entryAccountManagerActivity(MySettingActivity.this);
                break;
            case R.id.tv_about_us:
                UIManager.getInstance().entryPublicHtmlActivity(this, "file:///android_asset/about.html",
                        HtmlUtils.HtmlActivityType.TITLE_TYPE);
                break;
            case R.id.tv_feedback:
                UIManager.getInstance().entryFeedbackActivity(MySettingActivity.this);
                break;
            case R.id.civ_user_icon:
            case R.id.lly_user_icon:
                // The permission request runs asynchronously, so the dialog opens right away. The
                // real gate is mPermission, checked in getPicFrom at the moment the user picks an
                // option.
                checkPublishPermission();
                //弹出底部弹框
                initPhotoDialog();
                break;
            case R.id.tv_logout:
                // logOut only starts the request. The zero cart-quantity event below is posted
                // immediately, whether or not the server call succeeds.
                logOut();
                EBCartQuantity ebCartQuantity = new EBCartQuantity();
                ebCartQuantity.setCartQuantity(0);
                EventBus.getDefault().post(ebCartQuantity);
                break;
        }
    }

    private void logOut() {
        new RequestFactory(this).logOut(new BaseObserver() {
            @Override
            protected void onSuccess(BaseEntity t) throws Exception {
                // Local sign-out happens only after the server confirms it: the login flag and the
                // stored credentials are cleared, along with the in-memory user info.
                SPUtils.getInstance().put("is_login", false);
                ToastUtil.show(MySettingActivity.this, "已退出登录", 500);
                JPushInterface.deleteAlias(MySettingActivity.this, 123);
                UserInfoManager.instance().clearUserInfo();
                SPUtils.getInstance().put("userName", "");
                SPUtils.getInstance().put("passWord", "");
                finish();
            }

            @Override
            protected void onCodeError(BaseEntity t) throws Exception {
                super.onCodeError(t);
                // Shows the server's message for a rejected logout. The screen stays open and
                // local data is untouched.
                ToastUtil.show(MySettingActivity.this, t.getMsg(), 500);
            }

            @Override
            protected void onFailure(ApiException exception) throws Exception {
                exception.printStackTrace();
            }
        });

    }

    @Override
    protected void initImmersionBar() {
        // Dark status-bar text is requested only on Android 6.0 and later. Older devices get a
        // black status bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.colorPrimaryDark)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.common_black_000000)
                    .init();
        }
    }

    /**
     * 检查权限
     */
    private void checkPublishPermission() {
        //检查选择照相和摄像头权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Only CAMERA decides whether to ask, but when it is missing all three permissions are
            // requested in one dialog.
            requestPermission(new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    SDK_PERMISSION_REQUEST);
        } else {
            mPermission = true;
        }
    }

    //权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == SDK_PERMISSION_REQUEST) {
            // Only the first result is checked. It matches CAMERA, the first entry requested, and
            // 0 is PackageManager.PERMISSION_GRANTED; a denial leaves mPermission unchanged.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                mPermission = true;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The nested check of resultCode against 0 comes after RESULT_OK has already matched.
        // Routing is by requestCode, using the three distinct codes 100, 200 and 300.
        if (resultCode == RESULT_OK) { //此处的 RESULT_OK 是系统自定义得一个常量
            if (resultCode == 0) {
                return;
            }
            // 处理你自己的逻辑
            switch (requestCode) { // 判断哪个 Activity 的结果
                case IMAGE_STORE: // 如果是调用相册
                    // The gallery returns a content URI in data; type 2 makes cropRawPhoto write
                    // its output to a separate file rather than back into the source.
                    cropRawPhoto(data.getData(), 2); // 开始对图片进行裁剪处理
                    break;
                case CAPTURE_IMAGE_CAMERA: // 如果是调用相机
                    // The camera result carries no image URI here, so the same path given as
                    // EXTRA_OUTPUT in getPicFrom is rebuilt to find the photo.
                    if (hasSDCard()) // 判断手机是否有SD 卡
                    {
                        Uri imageUri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //通过FileProvider创建一个content类型的Uri
                            imageUri = FileProvider.getUriForFile(MySettingActivity.this, getPackageName() + ".fileProvider", new File(Environment
                                    .getExternalStorageDirectory() + SAVE_SELL_PATH, IMAGE_FILE_NAME));
                        } else {
                            imageUri = Uri.fromFile(new File(Environment
                                    .getExternalStorageDirectory() + SAVE_SELL_PATH, IMAGE_FILE_NAME));
                        }
                        cropRawPhoto(imageUri, 1);
                    } else {
                        Toast.makeText(MySettingActivity.this,
                                "没有sd卡",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                case CODE_RESULT_REQUEST:
                    // A crop screen that returns no Intent leaves the avatar unchanged.
                    if (data != null) {
                        setImageToHeadView(data); // 让刚才选择裁剪得图片显示在界面上
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取照片
     */
    private void getPicFrom(int type) {
        // Blocks both options until a CAMERA grant has been recorded, even for the gallery.
        if (!mPermission) {
            Toast.makeText(this, "请添加相应权限", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (type) {
            case IMAGE_STORE:
                Intent intentFromGallery = new Intent();
                intentFromGallery.setType("image/*"); // 设置文件类型
                intentFromGallery.setAction(Intent.ACTION_PICK);
                startActivityForResult(intentFromGallery,
                        IMAGE_STORE);
                break;
            case CAPTURE_IMAGE_CAMERA://拍照
                Intent intentPhoto = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // 判断存储卡是否可以用，可用进行存储
                if (hasSDCard()) {
                    // The camera app writes to this directory, so it is created first when
                    // missing.
                    File dir = new File(Environment.getExternalStorageDirectory() + SAVE_SELL_PATH);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    Uri imageUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //通过FileProvider创建一个content类型的Uri
                        imageUri = FileProvider.getUriForFile(MySettingActivity.this, getPackageName() + ".fileProvider", new File(Environment
                                .getExternalStorageDirectory() + SAVE_SELL_PATH, IMAGE_FILE_NAME));
                    } else {
                        imageUri = Uri.fromFile(new File(Environment
                                .getExternalStorageDirectory() + SAVE_SELL_PATH, IMAGE_FILE_NAME));
                    }
                    intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT,
                            imageUri);
                }
                // Launched even without mounted storage; in that case no EXTRA_OUTPUT is set, and
                // the result handler still looks for the fixed file path.
                startActivityForResult(intentPhoto,
                        CAPTURE_IMAGE_CAMERA);
                break;
        }
    }

    /**
     * 检查设备是否存在SDCard的工具方法
     */
    public static boolean hasSDCard() {
        // MEDIA_MOUNTED means storage is present with read and write access; a read-only mount
        // returns false.
        String status = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(status);
    }

    /**
     * 此方法用于裁剪图片
     */
    private void cropRawPhoto(Uri uri, int type) {
        Log.e("Uri", uri + "");
        // Relies on an app on the device handling this crop action. The grant flags let that app
        // read and write the content URIs passed to it.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 下面这个crop = true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 80);
        intent.putExtra("outputY", 80);
        intent.putExtra("return-data", false);
        // Type 1 (camera) points the output at the same faceImage.jpg that was just captured, so
        // the crop overwrites its own input.
        if (type == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //通过FileProvider创建一个content类型的Uri
                uriCutImg = FileProvider.getUriForFile(MySettingActivity.this, getPackageName() + ".fileProvider", new File(Environment
                        .getExternalStorageDirectory() + SAVE_SELL_PATH, IMAGE_FILE_NAME));
            } else {
                uriCutImg = Uri.fromFile(new File(Environment
                        .getExternalStorageDirectory() + SAVE_SELL_PATH, IMAGE_FILE_NAME));
            }
        } else {
            // Type 2 (gallery) writes the crop to faceImage.jpg directly under the external
            // storage root, outside SAVE_SELL_PATH.
            uriCutImg = Uri.parse("file:///" + Environment
                    .getExternalStorageDirectory().getPath() + "/" + IMAGE_FILE_NAME);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriCutImg);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());// 返回格式
        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    /**
     * 保存裁剪之后的图片数据
     */
    private void setImageToHeadView(Intent intent) {
        // Makes sure the output directory exists before a new file is created inside it.
        File f = new File(Environment
                .getExternalStorageDirectory() + SAVE_SELL_PATH);
        if (!f.exists() && !f.isDirectory()) {
            f.mkdirs();
        }
        // The 14-digit yyyyMMddHHmmss stamp is prefixed to IMAGE_FILE_NAME, giving a 27-character
        // name, so successive avatars get separate files unless two are saved within the same
        // second.
        File fut = new File(f, getCurrentTime(FORMAT1) + IMAGE_FILE_NAME);
        try {
            fut.createNewFile();
            Bitmap photo = null;
            // Reads the cropped image back from uriCutImg, which cropRawPhoto set before the crop
            // started.
            try (InputStream inputStream = getContentResolver().openInputStream(uriCutImg)) {
                photo = BitmapFactory.decodeStream(inputStream);
            }
            // An unreadable or missing crop ends the process here, and nothing is passed to
            // oosUpdtaeLoadUtils.
            if (photo == null) {
                return;
            }
            try (FileOutputStream fileOutputStream = new FileOutputStream(fut)) {
                // Quality 100 re-encodes the decoded crop as JPEG at maximum quality into the
                // timestamped file.
                photo.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);//将压缩好的文件给photo
                fileOutputStream.flush();
            }
            // Runs only after the file has been fully written and its stream closed by
            // try-with-resources. Any IOException on the way is only printed.
            oosUpdtaeLoadUtils.getAliYunInfo(fut.getPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new SimpleDateFormat on each call and formats the current time in the default
     * locale and time zone.
     */
    public static String getCurrentTime(String format) {
        Date dt = new Date();
        SimpleDateFormat df = new SimpleDateFormat(format); // 设置显示格式
        return df.format(dt);// 获取当前时间
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void initPhotoDialog() {
        // A new dialog is built on every avatar tap; each button dismisses it after acting.
        final Dialog mPicChsDialog = new Dialog(this, R.style.FlogDialog);
        mPicChsDialog.setContentView(R.layout.item_popupwindows);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Window dlgwin = mPicChsDialog.getWindow();
        WindowManager.LayoutParams lp = dlgwin.getAttributes();
        dlgwin.setGravity(Gravity.BOTTOM);
        // The dialog spans the full display width and is pinned to the bottom by the gravity set
        // above.
        lp.width = display.getWidth(); //设置宽度
        mPicChsDialog.getWindow().setAttributes(lp);
        Button camera = (Button) mPicChsDialog
                .findViewById(R.id.item_photograph);
        Button picLib = (Button) mPicChsDialog
                .findViewById(R.id.item_album_selection);
        Button cancel = (Button) mPicChsDialog.findViewById(R.id.item_cancel);
        camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                getPicFrom(CAPTURE_IMAGE_CAMERA);
                mPicChsDialog.dismiss();
            }
        });
        picLib.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                getPicFrom(IMAGE_STORE);
                mPicChsDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPicChsDialog.dismiss();
            }
        });
        mPicChsDialog.show();
        // Registers the dialog with clickListener once it is showing.
        clickListener.clearOnDetach(mPicChsDialog);
    }

    /**
     * Built when the activity object is constructed. It center-crops and applies a circular
     * transform, shows default_portrait while loading and on error, and turns off disk caching.
     */
    RequestOptions options1 = new RequestOptions()
            .centerCrop().placeholder(R.drawable.default_portrait).error(
                    R.drawable.default_portrait).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new GlideCircleTransform(this));
    /**
     * Wraps a callback that does nothing; it is used only through clearOnDetach in
     * initPhotoDialog.
     */
    DetachClickListener clickListener = DetachClickListener.wrap(new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    });

    public void loadCircleImage(String url, ImageView imageView) {
        // Every avatar load goes through options1, so all avatars share the same placeholder,
        // circle transform and caching rules.
        Glide.with(this).load(url).apply(options1).into(imageView);
    }

}
