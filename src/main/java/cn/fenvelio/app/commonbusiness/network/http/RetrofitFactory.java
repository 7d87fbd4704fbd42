/*
 * Holds one process-wide APIFunction proxy, created from the Retrofit instance that
 * BaseRetrofitFactory provides; callers reach every endpoint through getInstance().API().
 */
package cn.fenvelio.app.commonbusiness.network.http;

/**
 * APIFunction 的网络请求入口，使用 BaseRetrofitFactory 共用的 Retrofit
 */
public class RetrofitFactory extends BaseRetrofitFactory {

    /**
     * volatile so that double-checked locking never hands out a partly built instance.
     */
    private static volatile RetrofitFactory mInstance;
    private final APIFunction mAPI;

    private RetrofitFactory() {
        super();
        // The proxy is created once here and reused for every call.
        mAPI = mRetrofit.create(APIFunction.class);
    }

    public static RetrofitFactory getInstance() {
        // The first check skips the lock after creation; the second, inside the lock, stops two
        // threads that both saw null from each building one.
        if (mInstance == null) {
            synchronized (RetrofitFactory.class) {
                if (mInstance == null) {
                    mInstance = new RetrofitFactory();
                }
            }
        }
        return mInstance;
    }

    public APIFunction API() {
        return mAPI;
    }
}
