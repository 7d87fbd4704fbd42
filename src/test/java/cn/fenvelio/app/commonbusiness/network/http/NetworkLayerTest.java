/*
 * Checks the app's two Retrofit factories and its BaseObserver against the test backend. It covers
 * a plain request, a login whose session cookie is stored and sent with later calls, logout, a
 * server code error and, once the server is stopped, a transport failure. run applies
 * RequestFactory.setThread, subscribes a Result, and waits until one of the three callbacks has
 * fired. Result keeps whichever BaseEntity or ApiException arrived.
 */
package cn.fenvelio.app.commonbusiness.network.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import cn.fenvelio.app.commonbusiness.data.bean.remote.CreditsCashRatio;
import cn.fenvelio.app.commonbusiness.data.bean.user.LoginRequest;
import cn.fenvelio.app.commonbusiness.data.bean.user.UserInfoBean;
import cn.fenvelio.app.commonbusiness.network.http.base.BaseObserver;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.cookiestore.PersistentCookieStore;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;
import cn.fenvelio.app.nio.api.RequestFactory;
import cn.fenvelio.app.testing.AppTest;
import cn.fenvelio.app.testing.AppTestRunner;
import cn.fenvelio.backend.ShopBackend;

import io.reactivex.Observable;
import okhttp3.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The app's network classes reach the stand-in backend; session, code errors and failures. */
@RunWith(AppTestRunner.class)
public class NetworkLayerTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void bothFactoriesReachTheBackendAndCarryTheSession() {
        // The unqualified RetrofitFactory is this package's class; the calls below use the one in
        // cn.fenvelio.app.nio.
        Result<CreditsCashRatio> ratio = run(RetrofitFactory.getInstance().API().getCreditsCashRatio());
        assertEquals("100", ratio.success.getData().integral);

        AppTest.login("13800000001", "123456", -1);
        // the session cookie outlives a restart of the app's cookie store
        assertEquals(1, new PersistentCookieStore(app).get(HttpUrl.get(ShopBackend.shared().url())).size());
        // This call succeeds only because the stored session cookie goes with it.
        Result<UserInfoBean> user = run(cn.fenvelio.app.nio.RetrofitFactory.getInstance().API().getUserInfor());
        assertEquals("zhangsan", user.success.getData().getUsername());
        assertEquals("张三农资店", user.success.getData().getShopInfo().getName());

        Result<Object> logout = new Result<>();
        // logOut takes the observer itself, so the test waits on that observer's done.
        new RequestFactory(app).logOut(logout);
        AppTest.waitUntil(logout::done);
        assertNotNull(logout.success);

        Result<UserInfoBean> after = run(cn.fenvelio.app.nio.RetrofitFactory.getInstance().API().getUserInfor());
        assertNull(after.success);
        // Once logged out, the server answers status 2, which reaches onCodeError and not
        // onSuccess.
        assertEquals(2, after.codeError.getStatus());
        assertEquals("用户未登录", after.codeError.getMsg());
    }

    @Test
    public void wrongPasswordArrivesAtOnCodeErrorWithTheServerMessage() {
        // A wrong password is a server answer, not a transport error, so it lands in codeError
        // with the server's message.
        Result<UserInfoBean> login = run(cn.fenvelio.app.nio.RetrofitFactory.getInstance().API()
                .login(new LoginRequest("zhangsan", "wrong")));
        assertNull(login.success);
        assertEquals("用户名或密码错误", login.codeError.getMsg());
    }

    @Test
    public void stoppedServerArrivesAtOnFailure() throws Exception {
        ShopBackend backend = ShopBackend.shared();
        // The backend is shared, so it is restarted in finally, and later tests reach it even if
        // an assertion here fails.
        backend.stop();
        try {
            Result<CreditsCashRatio> ratio = run(RetrofitFactory.getInstance().API().getCreditsCashRatio());
            assertNull(ratio.success);
            // A refused connection becomes an ApiException with code 1002 and the message 网络错误,
            // delivered to onFailure.
            assertEquals(1002, ratio.failure.getCode());
            assertEquals("网络错误", ratio.failure.getDisplayMessage());
        } finally {
            backend.start(0);
        }
    }

    private <T> Result<T> run(Observable<BaseEntity<T>> call) {
        Result<T> result = new Result<>();
        // setThread supplies the schedulers the app uses for its calls, so the callbacks run as
        // they would in the app.
        call.compose(new RequestFactory(app).<BaseEntity<T>>setThread()).subscribe(result);
        AppTest.waitUntil(result::done);
        return result;
    }

    /**
     * Each callback stores its argument in its own field, so exactly one field is set per finished
     * call.
     */
    private static class Result<T> extends BaseObserver<T> {
        BaseEntity<T> success;
        BaseEntity<T> codeError;
        ApiException failure;

        @Override
        protected void onSuccess(BaseEntity<T> t) {
            success = t;
        }

        @Override
        protected void onCodeError(BaseEntity<T> t) {
            codeError = t;
        }

        @Override
        protected void onFailure(ApiException e) {
            failure = e;
        }

        /**
         * The polling condition for waitUntil: true once any of the three outcomes has arrived.
         */
        boolean done() {
            return success != null || codeError != null || failure != null;
        }
    }
}
