/*
 * Holds the credits-to-cash ratio, cached in memory and saved as JSON in a file under
 * AppConstants.ROOT_DATA_DIR. saveCreditsCashRatio writes the file and updates the cache.
 * getCreditsCashRatio returns the cache or, when it is empty, parses the file.
 * getCreditsToCashRatio turns the stored strings into a cash amount per credit.
 * clearCreditsCashRatio deletes the file, drops the cache and drops the singleton, so the next
 * instance() call builds a new one.
 */
package cn.fenvelio.app.commonbusiness.base.util;

import android.text.TextUtils;

import cn.fenvelio.app.commonbusiness.base.constant.AppConstants;
import cn.fenvelio.app.commonbusiness.data.bean.remote.CreditsCashRatio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RatioManager {

    private static RatioManager manager;
    private static String TAG = RatioManager.class.getSimpleName();

    private CreditsCashRatio creditsCashRatio;

    private RatioManager () {

    }

    /**
     * Creates the instance lazily without a lock. The synchronized methods lock on whichever
     * instance is current.
     */
    public static RatioManager instance() {
        if (manager == null) {
            manager = new RatioManager();
        }

        return manager;
    }


    //获取积分抵现比例
    public double getCreditsToCashRatio() {
        if (creditsCashRatio == null) {
            // The first call loads the ratio from disk, and the result is cached here, because
            // getCreditsCashRatio does not cache what it reads.
            creditsCashRatio = getCreditsCashRatio();
        }

        if (creditsCashRatio == null || TextUtils.isEmpty(creditsCashRatio.integral) ||
                TextUtils.isEmpty(creditsCashRatio.rmb)) {
            // Returns 0 when no ratio is stored or either field is empty.
            return 0;
        }

        // Example: rmb "1" and integral "100" give 0.01 per credit. Non-numeric text throws
        // NumberFormatException, which is not caught here, and an integral of "0" gives an
        // infinite or NaN result.
        return Double.parseDouble(creditsCashRatio.rmb) / Double.parseDouble(creditsCashRatio.integral);
    }

    //保存积分抵现比例
    public synchronized void saveCreditsCashRatio(CreditsCashRatio creditsCashRatio) {
        try {
            Print.i(TAG, TAG, "saveSystemConfig");
            File path = new File(AppConstants.ROOT_DATA_DIR + "system_information");

            if (!path.exists()) {
                path.mkdirs();
            }
            File file = new File(AppConstants.ROOT_DATA_DIR + "system_information", "information");
            // The old file is deleted and recreated, so the new JSON fully replaces the earlier
            // contents.
            if (file.exists()) {
                file.delete();
            }

            file.createNewFile();

            String json = GsonUtils.GsonString(creditsCashRatio);
            // getBytes encodes with the platform default charset.
            byte[] josnsByte = json.getBytes();
            OutputStream outputStream = new FileOutputStream(file);
            try {
                outputStream.write(josnsByte);
                outputStream.flush();
            } finally {
                outputStream.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        // The cache is updated even if writing failed, so this process sees the new ratio while
        // the file may hold old data or none.
        this.creditsCashRatio = creditsCashRatio;
    }

    public synchronized void clearCreditsCashRatio() {
        File file = new File(AppConstants.ROOT_DATA_DIR + "system_information", "information");
        if (file.exists()) {
            file.delete();
        }

        if (manager != null) {
            // Only the static reference is dropped. Code that still holds this object keeps using
            // it, with an empty cache.
            manager = null;
        }

        if (this.creditsCashRatio != null) {
            this.creditsCashRatio = null;
        }
    }

    //获取积分抵现比例信息
    public synchronized CreditsCashRatio getCreditsCashRatio() {

        if (creditsCashRatio != null) {
            return creditsCashRatio;
        }

        Print.i(TAG, TAG, "getSystemConfig");
        File file = new File(AppConstants.ROOT_DATA_DIR + "system_information",
                "information");
        if (file.exists()) {
            try {
                InputStream inputStream = new FileInputStream(file);


                CreditsCashRatio systemConfigBean;
                try {
                    // Any failure while parsing is caught below and leads to a null return.
                    systemConfigBean = (CreditsCashRatio) GsonUtils.parseObject(inputStream, CreditsCashRatio.class);
                } finally {
                    inputStream.close();
                }

                if (systemConfigBean != null) {
                    // The parsed value is returned without being cached here.
                    return systemConfigBean;
                }

            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取一个随机数作为userID
     */
    public int getRandomUserID() {
        // Math.random() is in [0, 1), so the result ranges from 0 to 9999, and repeats are
        // possible.
        int num = (int) (Math.random() * 10000);
        return num;
    }
}
