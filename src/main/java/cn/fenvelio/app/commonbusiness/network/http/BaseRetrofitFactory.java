/*
 * Builds one Retrofit instance shared by the whole process, with cookie persistence, interceptors,
 * Gson conversion and RxJava2 call adapters. Subclasses call the protected constructor: the first
 * one runs init under a class lock, and every later one reuses the static mRetrofit.
 */
package cn.fenvelio.app.commonbusiness.network.http;

import cn.fenvelio.app.commonbusiness.base.constant.AppConstants;
import cn.fenvelio.app.commonbusiness.network.http.config.HttpConfig;
import cn.fenvelio.app.commonbusiness.network.http.cookiestore.PersistentCookieStore;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求基类
 */

public class BaseRetrofitFactory {

    // Retrofit对象
    protected static Retrofit mRetrofit;
    /**
     * Set only on the instance that ran init; the cookie jar built there keeps using that
     * instance's store.
     */
    private PersistentCookieStore mCookieStore;

    /**
     * 构造函数
     */
    protected BaseRetrofitFactory() {
        // The outer check skips the lock once the instance is built, and the inner check stops two
        // threads that both saw null from building it twice.
        if (mRetrofit == null) {
            synchronized (BaseRetrofitFactory.class) {
                if (mRetrofit == null) {
                    init();
                }
            }
        }
    }



    /**
     * 此处更改网络配置
     */
    private void init() {
        mCookieStore = new PersistentCookieStore(AppConstants.mApplication);
        // All three timeouts use HttpConfig.HTTP_TIME milliseconds. Interceptors run in the order
        // added, so the log interceptor sees what the header and token interceptors set.
        OkHttpClient mOkHttpClient = new OkHttpClient
                .Builder()
                .connectTimeout(HttpConfig.HTTP_TIME, TimeUnit.MILLISECONDS)
                .readTimeout(HttpConfig.HTTP_TIME, TimeUnit.MILLISECONDS)
                .writeTimeout(HttpConfig.HTTP_TIME, TimeUnit.MILLISECONDS)

                // 持久化 cookie
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // Skips null or empty lists, and stores each cookie under the URL of the
                        // response that set it.
                        if (cookies != null && cookies.size() > 0)
                            for (Cookie item : cookies)
                                mCookieStore.add(url, item);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        // Cookies for a request come from the same store that saveFromResponse
                        // fills.
                        return mCookieStore.get(url);
                    }

                })

                .addInterceptor(InterceptorUtil.addHeaderInterceptor())
                .addInterceptor(InterceptorUtil.tokenInterceptor())
                .addInterceptor(InterceptorUtil.LogInterceptor())
                .build();

        // Retrofit resolves endpoint paths that start with '/' in APIFunction against the host
        // root, not against the path part of BASE_HOST.
        mRetrofit = new Retrofit
                .Builder()
                .baseUrl(HttpConfig.BASE_HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(mOkHttpClient)
                .build();
    }
}
