/*
 * Builds three separate OkHttp interceptors: one that forces a JSON Accept header, one that adds
 * the stored user token when there is one, and one that logs each exchange once it returns. Each
 * call returns a new anonymous Interceptor, and none of them keeps state of its own. The token is
 * read from UserInfoManager on every request, so a login or logout takes effect on the next call
 * without rebuilding the client.
 */
package cn.fenvelio.app.commonbusiness.network.http;

import android.text.TextUtils;

import cn.fenvelio.app.commonbusiness.base.util.Print;
import cn.fenvelio.app.commonbusiness.base.util.UserInfoManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp 拦截器：公共请求头、用户 token、日志
 */
public class InterceptorUtil {

    private static final String TAG = "http";

    /**
     * 公共请求头：请求与返回都是 JSON
     */
    public static Interceptor addHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // header() replaces any Accept value the caller already set rather than adding a
                // second one.
                Request request = chain.request().newBuilder()
                        .header("Accept", "application/json")
                        .build();
                return chain.proceed(request);
            }
        };
    }

    /**
     * 登录后带上用户 token
     */
    public static Interceptor tokenInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The token is read at request time, not captured when the interceptor is created.
                String token = UserInfoManager.instance().getUserToken();
                // With a null or empty token the request passes through unchanged, so calls made
                // before login carry no token header.
                if (TextUtils.isEmpty(token)) {
                    return chain.proceed(chain.request());
                }
                return chain.proceed(chain.request().newBuilder().header("token", token).build());
            }
        };
    }

    /**
     * 打印请求地址、返回码、耗时和返回内容
     */
    public static Interceptor LogInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // The timing covers everything after this interceptor in the chain, including the
                // network round trip.
                long start = System.currentTimeMillis();
                Response response = chain.proceed(request);
                Print.d(TAG, request.method() + " " + request.url() + " -> " + response.code()
                        + " (" + (System.currentTimeMillis() - start) + "ms) " + response.peekBody(4096).string());
                return response;
            }
        };
    }
}
