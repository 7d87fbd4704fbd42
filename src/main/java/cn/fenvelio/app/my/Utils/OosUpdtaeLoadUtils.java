/*
 * Uploads a chosen image file as the user's avatar and saves its address to the profile.
 * getAliYunInfo fetches temporary STS credentials and bucket details from the server, builds an
 * OSS client and names the object. uploadFile then puts the file on a background thread and, on
 * success, hands the public address to saveUserInfo. saveUserInfo resends the current shop profile
 * with the new picture URL and asks the owning MySettingActivity to reload the user.
 * loadCircleImage is a separate helper that draws a round avatar with Glide.
 */
package cn.fenvelio.app.my.Utils;

import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.util.Print;
import cn.fenvelio.app.commonbusiness.base.util.SPUtils;
import cn.fenvelio.app.commonbusiness.base.util.UserInfoManager;
import cn.fenvelio.app.commonbusiness.base.view.GlideCircleTransform;
import cn.fenvelio.app.commonbusiness.data.bean.user.UserInfoBean;
import cn.fenvelio.app.commonbusiness.network.http.base.BaseObserver;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;
import cn.fenvelio.app.my.activity.MySettingActivity;
import cn.fenvelio.app.my.bean.AliyunTssResponse;
import cn.fenvelio.app.my.bean.UpDateUserRequestBean;
import cn.fenvelio.app.nio.api.RequestFactory;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class OosUpdtaeLoadUtils {
    /**
     * Owning settings screen. It serves as the Android context for the OSS client, requests,
     * toasts and Glide, and it is told to reload user info after a save.
     */
    MySettingActivity context;
    ImageView imageView;
    String name = "";

    public OosUpdtaeLoadUtils(MySettingActivity context, ImageView imageView) {
        this.context = context;
        this.imageView = imageView;
    }

    public void getAliYunInfo(String path) {
        new RequestFactory(context).getOssToken(new BaseObserver<AliyunTssResponse>() {
            @Override
            protected void onSuccess(BaseEntity<AliyunTssResponse> t) throws Exception {
                AliyunTssResponse response = t.getData();
                String endpoint = response.getEndpoint();
                String asskId = response.getAccessKeyId();
                String secretKeyId = response.getAccessKeySecret();
                String securityToken = response.getSecurityToken();
                String bucketName = response.getBucketName();
                // The key id, secret and security token from the response form an STS credential,
                // and a new client is built from it on every call.
                OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(asskId, secretKeyId, securityToken);
                OSS oss = new OSSClient(context, endpoint, credentialProvider);
                String photoPath = response.getFilePath();
                String host = response.getHost();
                name = SPUtils.getInstance().getString("userName", "");
                // The object name is the saved userName followed by a 14-digit timestamp, or the
                // timestamp alone when no userName is stored. For userName "shop1", the key
                // becomes filePath + "/shop1" + fourteen digits + ".jpg".
                if (name == null || name.equals("")) {
                    name = getCurrentTime("yyyyMMddHHmmss");
                } else {
                    name = name + getCurrentTime("yyyyMMddHHmmss");
                }
                uploadFile(oss, path, bucketName, photoPath + "/" + name + ".jpg", host);
            }


            @Override
            protected void onCodeError(BaseEntity<AliyunTssResponse> t) throws Exception {
                super.onCodeError(t);
            }

            @Override
            protected void onFailure(ApiException exception) throws Exception {
                Print.d("qqq", exception.toString());
            }
        });
    }

    /**
     * Formats the current device time with the given SimpleDateFormat pattern, in the default
     * locale and time zone, using a new formatter each call.
     */
    public static String getCurrentTime(String format) {
        Date dt = new Date();//如果不需要格式,可直接用dt,dt就是当前系统时间
        SimpleDateFormat df = new SimpleDateFormat(format);//设置显示格式
        return df.format(dt);
    }

    public void uploadFile(OSS oss, String path, String bucketName, String objectkey, String host) {
        // putObject blocks until the upload finishes, so it runs with zero delay on a one-thread
        // scheduled executor rather than the caller's thread.
        ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(1);
        TimerTask task = new TimerTask() {
            public void run() {
                try {
                    //构造上传请求
                    PutObjectRequest put = new PutObjectRequest(bucketName, objectkey, path);
                    try {
                        oss.putObject(put);
                        // 拿到上传的图片在服务器上的绝对路径，进行网络请求提交给服务器保存

                        String filePath = host + "/" + objectkey;
                        Log.e("==filePath", filePath);
                        saveUserInfo(filePath);
                    } catch (ClientException e) {
                        e.printStackTrace();
                        Log.e("Client", e.toString());
                    } catch (ServiceException e) {
                        // Print ServiceException
                        Log.e("RequestId", e.getRequestId());
                        Log.e("ErrorCode", e.getErrorCode());
                        Log.e("HostId", e.getHostId());
                        Log.e("RawMessage", e.getRawMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        scheduledExecutorService.schedule(task, 0, TimeUnit.MILLISECONDS);//立即执行一次
        // shutdown still lets the already-scheduled task run, then releases the thread, so each
        // upload creates and ends its own executor.
        scheduledExecutorService.shutdown();//执行就关闭
    }


    public void saveUserInfo(String fileName) {
        Log.e("==upFace", "成功");
        // Every field except picUrl is copied from the cached shop info, so the update resends the
        // current address, region ids and name unchanged. The user info, its shop info and its
        // mall address must already be loaded.
        UpDateUserRequestBean upDateUserRequestBean = new UpDateUserRequestBean();
        UserInfoBean.ShopInfoBean shopInfoBean = UserInfoManager.instance().getUserInfo().getShopInfo();
        upDateUserRequestBean.setPicUrl(fileName);
        upDateUserRequestBean.setAddress(shopInfoBean.getAddress());
        upDateUserRequestBean.setAddressId(shopInfoBean.getAddressId());
        upDateUserRequestBean.setAreaId(shopInfoBean.getAreaId());
        upDateUserRequestBean.setAddressUpdateNumber(shopInfoBean.getMallAddress().getAddressUpdateNumber());
        upDateUserRequestBean.setCityId(shopInfoBean.getCityId());
        upDateUserRequestBean.setProvinceId(shopInfoBean.getProvinceId());
        upDateUserRequestBean.setUpdateFlag(UserInfoManager.instance().getUpdateFlag());
        upDateUserRequestBean.setId(Long.valueOf(UserInfoManager.instance().getUserId()));
        upDateUserRequestBean.setName(UserInfoManager.instance().getUserInfo().getShopInfo().getName());
        new RequestFactory(context).updateUserInfor(upDateUserRequestBean, new BaseObserver() {

            @Override
            protected void onFailure(ApiException exception) throws Exception {
                Log.e("==onFailure", "成功");
                Toast.makeText(context, "上传头像失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Object o) {
                Log.e("==onNext", "成功");
                context.getUserInfor();
            }

            @Override
            protected void onSuccess(BaseEntity t) throws Exception {
                Log.e("==onSuccess", "成功");
            }
        });
    }

    public void queryUserInfo() {

    }


    /**
     * Round avatar options: centre crop, the default portrait while loading or on error, high
     * priority and no disk cache. With no disk cache, a changed picture is fetched again instead
     * of read from disk.
     */
    RequestOptions options1 = new RequestOptions()
            .centerCrop()
            .placeholder(R.drawable.default_portrait)
            .error(R.drawable.default_portrait)
            .priority(Priority.HIGH)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .transform(new GlideCircleTransform(context));


    public void loadCircleImage(String imagePath, ImageView imageView) {
        Glide.with(context).load(imagePath).apply(options1).into(imageView);
    }


}
