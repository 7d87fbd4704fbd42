/*
 * Adapts an RxJava Observer of BaseEntity to three callbacks. onNext splits answers by isSuccess,
 * and onError turns any throwable into an ApiException before calling onFailure. Subclasses must
 * implement onSuccess, while onCodeError and onFailure do nothing by default. Exceptions thrown
 * inside any of these callbacks are printed and swallowed, so they never flow back into the
 * stream. onSubscribe and onComplete do nothing, and the Disposable is not kept.
 */
package cn.fenvelio.app.commonbusiness.network.http.base;

import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * 请求回调基类
 * status 1 goes to onSuccess, any other status to onCodeError with the server's msg. A request that
 * fails (no connection, HTTP error, unreadable answer) goes to onFailure.
 */
public abstract class BaseObserver<T> implements Observer<BaseEntity<T>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseEntity<T> t) {
        // The catch keeps an exception from onSuccess or onCodeError inside this method; its
        // printed stack trace is the only record of it.
        try {
            if (t.isSuccess()) {
                onSuccess(t);
            } else {
                onCodeError(t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        try {
            // onFailure always receives an ApiException, whatever the original error type was.
            onFailure(toApiException(e));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
    }

    /**
     * 请求成功 status == 1
     */
    protected abstract void onSuccess(BaseEntity<T> t) throws Exception;

    /**
     * 返回码错误 status != 1
     */
    protected void onCodeError(BaseEntity<T> t) throws Exception {
    }

    /**
     * 网络或解析失败
     */
    protected void onFailure(ApiException e) throws Exception {
    }

    /**
     * Order matters: Gson's MalformedJsonException is itself an IOException, so the JSON check
     * must come before the IOException check, or a parse error would become code 1002 with 网络错误.
     */
    private static ApiException toApiException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof HttpException) {
            // An HTTP error keeps its status code; for example, a 500 answer gives code 500.
            return new ApiException(((HttpException) e).code(), e.getMessage(), "网络错误");
        }
        if (e instanceof JsonParseException || e instanceof MalformedJsonException) {
            return new ApiException(1006, String.valueOf(e), "数据错误");
        }
        if (e instanceof IOException) {
            return new ApiException(1002, String.valueOf(e), "网络错误");
        }
        return new ApiException(1000, String.valueOf(e), "未知错误");
    }
}
