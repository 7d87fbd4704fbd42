package cn.fenvelio.app.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.tencent.mm.opensdk.constants.Build;
import android.os.Bundle;
import android.os.Looper;

import cn.fenvelio.app.commonbusiness.base.pay.wx.WxPay;
import cn.fenvelio.app.commonbusiness.base.util.SPUtils;
import cn.fenvelio.app.commonbusiness.base.util.UserInfoManager;
import cn.fenvelio.app.commonbusiness.data.bean.user.LoginRequest;
import cn.fenvelio.app.commonbusiness.data.bean.user.UserInfoBean;
import cn.fenvelio.app.commonbusiness.network.http.base.BaseObserver;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.BaseRetrofitFactory;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;
import cn.fenvelio.app.nio.RetrofitFactory;
import cn.fenvelio.app.wxapi.WXPayEntryActivity;
import cn.fenvelio.backend.ShopBackend;
import cn.fenvelio.backend.Store;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.tencent.mm.opensdk.modelpay.PayResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Helpers for tests run with AppTestRunner. */
public final class AppTest {

    private AppTest() {
    }

    /** The stand-in backend's store (reset to the seed before each test). */
    public static Store store() {
        return ShopBackend.shared().store();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for a condition");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until no request to the backend has run for eleven looks in a row, 10 ms apart, and what the answers posted has run. */
    public static void settle() {
        Dispatcher dispatcher;
        try {
            RetrofitFactory.getInstance();
            Field retrofit = BaseRetrofitFactory.class.getDeclaredField("mRetrofit");
            retrofit.setAccessible(true);
            dispatcher = ((OkHttpClient) ((Retrofit) retrofit.get(null)).callFactory()).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // counted in looks, not in time, so that a pause of the whole JVM (GC) can't pass for quiet
        int[] quietLooks = {0};
        waitUntil(() -> {
            quietLooks[0] = dispatcher.runningCallsCount() > 0 ? 0 : quietLooks[0] + 1;
            return quietLooks[0] > 10;
        });
    }

    /**
     * Logs a seeded user in as LoginActivity does (session cookie, saved user, SP flags), after a paid VIP
     * purchase of the tier when tier >= 0 (-1: no membership, the seed's state).
     */
    public static UserInfoBean login(String username, String password, int tier) {
        if (tier >= 0) {
            store().grantVip(username, tier);
        }
        final Object[] result = new Object[1];
        RetrofitFactory.getInstance().API().login(new LoginRequest(username, password))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserInfoBean>() {
                    @Override
                    protected void onSuccess(BaseEntity<UserInfoBean> t) {
                        result[0] = t.getData();
                    }

                    @Override
                    protected void onCodeError(BaseEntity<UserInfoBean> t) {
                        result[0] = t.getMsg();
                    }

                    @Override
                    protected void onFailure(ApiException e) {
                        result[0] = e.toString();
                    }
                });
        waitUntil(() -> result[0] != null);
        if (!(result[0] instanceof UserInfoBean)) {
            throw new AssertionError("login failed: " + result[0]);
        }
        UserInfoBean user = (UserInfoBean) result[0];
        SPUtils.getInstance().put("is_login", true);
        SPUtils.getInstance().put("userName", username);
        SPUtils.getInstance().put("passWord", password);
        UserInfoManager.instance().saveUserInfo(user);
        return user;
    }

    /** Starts the activity that from started last (checked to be of the class) and returns it. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", started: " + next);
        }
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Waits until the app has handed a new payment of the kind (not before) to WeChat; returns its sn. */
    public static String handedToWechat(String kind, String before) {
        waitUntil(() -> {
            String sn = store().lastPayment(kind);
            return sn != null && !sn.equals(before) && sn.equals(WxPay.ORDER_ID);
        });
        return WxPay.ORDER_ID;
    }

    /**
     * What the WeChat app does after a payment: starts the app's WXPayEntryActivity with its signed message
     * carrying the PayResp (errCode 0 paid, -1 failed, -2 cancelled), in the form the WeChat SDK accepts.
     */
    public static void wechatReturns(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=" + WxPay.APP_ID;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
        Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup();
    }
}
