/*
 * Loads a credits-to-cash ratio from a local JSON cache or from the server, and reports it to a
 * listener. Inst creates a single instance, and its constructor sets the static data paths and
 * creates the data directory before any cache access. getCreditsCashRatio reads the cached entity,
 * from the file under DATA_PATH or else from the bundled asset, then either answers from it or
 * requests fresh data. A server reply is MD5-hashed and compared with the stored hash to decide
 * whether it counts as changed, and the entity is written back to disk.
 */
package cn.fenvelio.app.commonbusiness.data;

import android.content.Context;

import cn.fenvelio.app.commonbusiness.base.constant.AppConstants;
import cn.fenvelio.app.commonbusiness.base.util.GsonUtils;
import cn.fenvelio.app.commonbusiness.base.util.NetUtils;
import cn.fenvelio.app.commonbusiness.data.bean.local.BaseLocalEntity;
import cn.fenvelio.app.commonbusiness.data.bean.local.CreditsCashRatioLocalEntity;
import cn.fenvelio.app.commonbusiness.data.bean.remote.CreditsCashRatio;
import cn.fenvelio.app.commonbusiness.data.listener.OnGetCreditsCashRatioListener;
import cn.fenvelio.app.commonbusiness.network.http.RetrofitFactory;
import cn.fenvelio.app.commonbusiness.network.http.base.BaseObserver;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

public class DataManager {
    /**
     * Set once by Inst; the private constructor leaves Inst as the only way to obtain an instance.
     */
    protected static DataManager instance;
    private static final String TAG = DataManager.class.getSimpleName();
    /**
     * Appended to every cache key before hashing, so file names depend on both the key and this
     * suffix.
     */
    private static final String PIX = "ffzhuan_class_data";

    /**
     * These paths are static and stay null until initPath runs in the constructor, so neither is
     * set before the first Inst call.
     */
    public static String DATA_PATH_ASSET;
    public static String DATA_PATH;

    public static final int CREDITS_CASH_RATIO_UID = 1;


    /**
     * Subscribes upstream on the IO scheduler and delivers its emissions on the Android main
     * thread, which keeps the network call off the UI thread while callbacks run on it.
     */
    public <T> ObservableTransformer<T, T> setThread() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    private DataManager(Context mContext) {
        initPath();
        checkPath();
    }

    public void initPath() {
        DATA_PATH = AppConstants.ROOT_DATA_DIR + "datas/";
        DATA_PATH_ASSET = "datas/";
    }

    public void checkPath() {
        File dirTemp = new File(DATA_PATH);
        if (!dirTemp.exists()) {
            dirTemp.mkdirs();
        }
    }

    /**
     * Double-checked creation: only the first call builds the instance, and later calls ignore the
     * context they pass.
     */
    public static DataManager Inst(Context context) {
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * When NetUtils.isConnected is false and there is no cache, this fails with code 1002. With a
     * cache and no connection, or online with a cache and checkServer false, it returns the cached
     * bean with flag false. Otherwise the server is queried, and the flag says whether its data
     * differed from the stored hash.
     */
    public void getCreditsCashRatio(Context context, final int classUID, boolean checkServer, boolean isSync, final OnGetCreditsCashRatioListener listener) {
        final CreditsCashRatioLocalEntity savedEntity = (CreditsCashRatioLocalEntity) getLocalFuncModuleDataByName(CreditsCashRatioLocalEntity.class, context, classUID);
        if (!NetUtils.isConnected(context)) {
            if (null == savedEntity) {
                listener.OnFailed(new ApiException(1002, "无网络，本地数据为空", "网络错误"));
            } else {
                CreditsCashRatio resourcesBean = savedEntity.serverBean;
                listener.OnSuccess(resourcesBean, false);
            }
            return;
        }

        if (!checkServer && savedEntity != null) {
            CreditsCashRatio resourcesBean = savedEntity.serverBean;
            listener.OnSuccess(resourcesBean, false);
            return;
        }

        RetrofitFactory.getInstance()
                .API()
                .getCreditsCashRatio()
                .compose(setThread())
                .subscribe(new BaseObserver<CreditsCashRatio>() {

                    @Override
                    protected void onSuccess(BaseEntity<CreditsCashRatio> bean) throws Exception {

                        // Reusing the cached entity keeps its uid and stored hash; a new entity is
                        // keyed by classUID.
                        CreditsCashRatioLocalEntity toSaveEntity = savedEntity;
                        if (null == toSaveEntity) {
                            toSaveEntity = new CreditsCashRatioLocalEntity();
                            toSaveEntity.uid = classUID;
                        }
                        boolean needUpdate = false;
                        // For a new entity md5Str is null, so the compare fails and needUpdate
                        // becomes true; a payload whose JSON hashes the same as last time leaves
                        // it false.
                        String md5Str = MD5Encode(GsonUtils.GsonString(bean.getData()));
                        if (!md5Str.equals(toSaveEntity.md5Str)) {
                            needUpdate = true;
                            toSaveEntity.md5Str = md5Str;
                        }

                        // 数据有变化或本地没有数据时写入本地
                        if (needUpdate || null == toSaveEntity.serverBean) {
                            toSaveEntity.serverBean = bean.getData();
                            saveLocalFuncModuleDataByName(toSaveEntity);
                        }
                        // This save runs whatever needUpdate is, so an entity first read from
                        // assets gets written to DATA_PATH and later reads take that file.
                        saveLocalFuncModuleDataByName(toSaveEntity);
                        // serverBean is typed CreditsCashRatio, so this test fails only when it is
                        // null, which is reported as error 1006.
                        if (toSaveEntity.serverBean instanceof CreditsCashRatio) {
                            CreditsCashRatio resourcesBean = toSaveEntity.serverBean;
                            listener.OnSuccess(resourcesBean, needUpdate);
                        } else {
                            listener.OnFailed(new ApiException(1006, "数据错误", "数据错误"));
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {
                        // A request error still yields success with flag false when a cached bean
                        // exists; only without one does the error reach the listener.
                        CreditsCashRatioLocalEntity entity = savedEntity;
                        if (null != entity && entity.serverBean instanceof CreditsCashRatio) {
                            CreditsCashRatio resourcesBean = entity.serverBean;
                            listener.OnSuccess(resourcesBean, false);
                        } else {
                            listener.OnFailed(e);
                        }
                    }
                });
    }

    private BaseLocalEntity getLocalFuncModuleDataByName(Class<? extends BaseLocalEntity> T, Context mContext, int uid) {
        return getLocalDataByName(T, DATA_PATH_ASSET, DATA_PATH, mContext, uid);
    }

    private void saveLocalFuncModuleDataByName(BaseLocalEntity entity) {
        saveLocalDataByName(entity, DATA_PATH);
    }

    /**
     * The file name comes from uid and the fixed language "zh": uid 1 hashes "1_zh" plus PIX into
     * 32 hex characters. The file in savePath is tried first. If it is missing, fails to parse or
     * parses to null, the same name under assetPath in the app assets is read instead. A missing
     * asset is ignored quietly and other errors are printed; both cases give null.
     */
    private BaseLocalEntity getLocalDataByName(Class<? extends BaseLocalEntity> T, String assetPath, String savePath, Context mContext, int uid) {
        String language = "zh";
        String fileName = ConvertUrlToFileName(String.valueOf(uid) + "_" + language);
        File saveFile = new File(savePath, fileName);
        InputStream fileIS;
        if (saveFile.exists()) {
            try {
                fileIS = new FileInputStream(saveFile);
                BaseLocalEntity entity;
                try {
                    entity = GsonUtils.parseObject(fileIS, T);
                } finally {
                    fileIS.close();
                }
                if (null != entity) {
                    return entity;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 本地文件不存在或解析失败时从 assets 读取
        try {
            fileIS = mContext.getAssets().open(assetPath + fileName);
            BaseLocalEntity entity;
            try {
                entity = GsonUtils.parseObject(fileIS, T);
            } finally {
                fileIS.close();
            }
            return entity;
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Replaces the file for entity.uid with the entity's JSON, deleting any old file first; the
     * bytes use the default charset, and I/O errors are printed, not thrown.
     */
    private void saveLocalDataByName(BaseLocalEntity entity, String savePath) {
        String language = "zh";
        String fileName = ConvertUrlToFileName(String.valueOf(entity.uid) + "_" + language);
        File saveFile = new File(savePath, fileName);
        if (saveFile.exists()) {
            saveFile.delete();
        }
        OutputStream fileOS;
        try {
            byte[] compressData = GsonUtils.GsonString(entity).getBytes();
            fileOS = new FileOutputStream(saveFile);
            try {
                fileOS.write(compressData);
                fileOS.flush();
            } finally {
                fileOS.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String ConvertUrlToFileName(String url) {
        return MD5Encode(url + PIX);
    }

    /**
     * Hashes the UTF-8 bytes and returns them as lowercase hex, so 16 digest bytes give 32
     * characters; if an exception is caught after the copy is made, the unhashed input is
     * returned.
     */
    public static String MD5Encode(String origin) {
        String resultString = null;
        try {
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance("MD5");
            resultString.trim();
            resultString = byteArrayToHexString(md.digest(resultString
                    .getBytes("UTF-8")));
        } catch (Exception ex) {
        }
        return resultString;
    }

    private static String byteArrayToHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHexString(b[i]));
        }
        return resultSb.toString();
    }

    /**
     * Bytes are signed, so negatives are moved into 0..255 before being split into two hex digits:
     * -1 becomes 255, giving 15 and 15, "ff"; 10 gives 0 and 10, "0a".
     */
    private static String byteToHexString(byte b) {
        int n = b;
        if (n < 0) {
            n = 256 + n;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    /**
     * Indexed 0..15 to turn a nibble into its lowercase hex digit.
     */
    private static final String[] hexDigits = {"0", "1", "2", "3", "4",
            "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};
}
