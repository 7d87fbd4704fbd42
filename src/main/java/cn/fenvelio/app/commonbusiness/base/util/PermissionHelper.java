/*
 * Asks for Android runtime permissions and sends the results back through a callback. Each request
 * method uses isNeedRequestPermission to check what is missing. Only then does it call
 * ActivityCompat.requestPermissions with one of the request-code constants, and it returns whether
 * a request was sent. The Activity's permission-result handler should pass the same code and grant
 * array to handleRequestResult, which maps them to onGranted or onDenied. Below API 23 no request
 * is made, because isNeedRequestPermission returns false there.
 */
package cn.fenvelio.app.commonbusiness.base.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.fenvelio.app.commonbusiness.base.constant.AppConstants;

public class PermissionHelper {

    /**
     * Request codes must stay distinct, because handleRequestResult's switch uses them to tell
     * which request produced a result.
     */
    public static final int READ_PHONE_STATE = 10001;//电话
    public static final int READ_CONTACTS = 10002;//获取通讯录

    public static final int WRITE_EXTERNAL_STORAGE_PHONE_STATE = 10003;//读取手机存储卡
    public static final int CAMERA = 10004;//拍照
    public static final int CAMERA_AND_STORAGE = 10005;//使用相机、读取手机存储卡
    public static final int LOCATION = 10006;//使用定位服务
    public static final int CALL_PHONE = 10007;//使用电话服务



    private static PermissionHelper instance = null;

    /**
     * Creates the single instance lazily and takes the lock only while the instance is still null.
     */
    public static PermissionHelper getInstance() {
        if (instance == null) {
            synchronized (PermissionHelper.class) {
                if (instance == null) {
                    instance = new PermissionHelper();
                }
            }
        }
        return instance;
    }

    private PermissionHelper() {
    }

    /**
     * Unlike the other request methods, it returns nothing, so the caller cannot tell whether a
     * request was sent.
     */
    public void requestPhonePermission(Activity context) {
        if (isNeedRequestPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_PHONE_STATE}, READ_PHONE_STATE);
        }
    }

    public boolean requestContactPermission(Activity context) {
        if (isNeedRequestPermission(context, Manifest.permission.READ_CONTACTS)) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_CONTACTS}, READ_CONTACTS);
            return true;
        }
        return false;
    }

    public boolean requestStoragePhonePermission(Activity context) {
        // Despite the constant's name, only write-storage permission is requested here.
        String[] permissionArr = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (isNeedRequestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(context, permissionArr, WRITE_EXTERNAL_STORAGE_PHONE_STATE);
            return true;
        }
        return false;
    }


    public boolean requestCameraPermission(Activity context) {
        if (isNeedRequestPermission(context, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CAMERA}, CAMERA);
            return true;
        }
        return false;
    }


    public boolean requestStorageAndCameraPhonePermission(Activity context) {
        String[] permissionArr = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // If either permission is missing, both are requested. The result array then holds two
        // entries, and handleRequestResult checks them together.
        if (isNeedRequestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                isNeedRequestPermission(context, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(context, permissionArr, CAMERA_AND_STORAGE);
            return true;
        }
        return false;
    }


    public boolean requestLocationPermission(Activity context) {
        // Only coarse location is checked, but coarse and fine are both requested.
        // handleRequestResult looks at the first entry only, which is the coarse result.
        if (isNeedRequestPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION);
            return true;
        }
        return false;
    }


    public boolean requestCallPhonePermission(Activity context) {
        if (isNeedRequestPermission(context, Manifest.permission.CALL_PHONE)) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE);
            return true;
        }
        return false;
    }

    /**
     * 描述：当前平台是否需要请求该权限
     *
     */
    public static boolean isNeedRequestPermission(Context context, String permission) {
        // Runtime permissions start at API 23, so older platforms report that no request is
        // needed.
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }

        int hasPermission=ContextCompat.checkSelfPermission(context, permission);
        return hasPermission != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 描述：处理权限请求结果
     *
     */
    public void handleRequestResult(int requestCode, int[] grantResults, PermissionCallback permissionCallback) {
        try {
            // An empty array passes this check. The grantResults[0] reads below then throw, the
            // catch logs the exception, and no callback runs.
            if (grantResults == null || grantResults.length < 0) {
                return;
            }

            switch (requestCode) {
                case READ_PHONE_STATE: {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        permissionCallback.onGranted();


                    } else {
                        permissionCallback.onDenied();
                    }
                }
                break;
                case READ_CONTACTS: {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        permissionCallback.onGranted();
                    } else {
                        permissionCallback.onDenied();
                    }
                }
                break;
                case WRITE_EXTERNAL_STORAGE_PHONE_STATE: {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // CheckPath runs before the caller is told the permission was granted.
                        AppConstants.CheckPath();
                        permissionCallback.onGranted();
                    } else {
                        permissionCallback.onDenied();
                    }
                }
                break;
                case CAMERA: {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        permissionCallback.onGranted();
                    } else {
                        permissionCallback.onDenied();
                    }
                }
                break;
                case CAMERA_AND_STORAGE: {
                    // Every entry must be granted. [GRANTED, DENIED] gives onDenied, and an empty
                    // array also gives onDenied.
                    boolean granted = grantResults.length > 0;
                    if (grantResults.length > 0) {
                        for (int result : grantResults) {
                            if (result != PackageManager.PERMISSION_GRANTED) {
                                granted = false;
                            }
                        }
                    }
                    if (granted) {
                        permissionCallback.onGranted();
                    } else {
                        permissionCallback.onDenied();
                    }
                }
                break;
                case LOCATION:
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        permissionCallback.onGranted();
                    } else {
                        permissionCallback.onDenied();
                    }
                    break;
                case CALL_PHONE:
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        permissionCallback.onGranted();
                    } else {
                        permissionCallback.onDenied();
                    }
                    break;


                // Unknown request codes are ignored, so no callback fires.
                default:
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same API 23 threshold as isNeedRequestPermission.
     */
    public boolean isNeedRunTimePermission() {
        return Build.VERSION.SDK_INT >= 23;
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * 是否获得了某项权限
     */
    public boolean isGrantedPermission(Context context, String strPermission) {
        // Returns false for a null context, a null permission, or any exception thrown by the
        // check. It does no SDK check of its own.
        boolean result = false;

        if (context == null || strPermission == null) {
            return result;
        }

        try {
            result = ContextCompat.checkSelfPermission(context, strPermission) ==
                    PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
