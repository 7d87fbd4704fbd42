/*
 * Lazily builds one shared instance. Its APIRequest proxy is created once, from the base class's
 * Retrofit, and API() hands it out.
 */
package cn.fenvelio.app.nio;

import cn.fenvelio.app.commonbusiness.network.http.BaseRetrofitFactory;
import cn.fenvelio.app.nio.api.APIRequest;

/**
 * APIRequest 的网络请求入口，使用 BaseRetrofitFactory 共用的 Retrofit
 */
public class RetrofitFactory extends BaseRetrofitFactory {

    private static volatile RetrofitFactory mInstance;
    private final APIRequest mAPI;

    private RetrofitFactory() {
        super();
        mAPI = mRetrofit.create(APIRequest.class);
    }

    public static RetrofitFactory getInstance() {
        // Uses double-checked locking. volatile on mInstance makes the fully built instance
        // visible to other threads, and the second null check stops two threads from both
        // constructing it.
        if (mInstance == null) {
            synchronized (RetrofitFactory.class) {
                if (mInstance == null) {
                    mInstance = new RetrofitFactory();
                }
            }
        }
        return mInstance;
    }

    public APIRequest API() {
        return mAPI;
    }
}
