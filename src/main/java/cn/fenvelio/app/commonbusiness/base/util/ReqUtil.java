package cn.fenvelio.app.commonbusiness.base.util;

import android.content.Context;

import cn.fenvelio.app.commonbusiness.network.http.base.BaseObserver;
import cn.fenvelio.app.commonbusiness.network.http.bean.BaseEntity;
import cn.fenvelio.app.commonbusiness.network.http.exception.ApiException;
import cn.fenvelio.app.commonbusiness.network.widget.ProgressDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the IO scheduler and hands the answer to consumers on the main thread.
 * A successful answer goes to onSuccess; an answer with an error status goes to onCodeError, or to
 * onSuccess when there is none (those callers read the status themselves); a failed request goes to
 * onFailure, or is toasted.
 * A loading dialog the caller showed (ProgressDialog) is closed when the answer arrives.
 */
public class ReqUtil {

    public static <T> void request(Context context, Observable<BaseEntity<T>> observable, Consumer<BaseEntity<T>> onSuccess) {
        request(context, observable, onSuccess, null, null);
    }

    public static <T> void request(Context context, Observable<BaseEntity<T>> observable, Consumer<BaseEntity<T>> onSuccess,
                                   Consumer<BaseEntity<T>> onCodeError) {
        request(context, observable, onSuccess, onCodeError, null);
    }

    public static <T> void request(final Context context, Observable<BaseEntity<T>> observable, final Consumer<BaseEntity<T>> onSuccess,
                                   final Consumer<BaseEntity<T>> onCodeError, final Consumer<ApiException> onFailure) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    protected void onSuccess(BaseEntity<T> t) {
                        ProgressDialog.cancel();
                        call(onSuccess, t);
                    }

                    @Override
                    protected void onCodeError(BaseEntity<T> t) {
                        ProgressDialog.cancel();
                        if (onCodeError != null) {
                            call(onCodeError, t);
                        } else {
                            call(onSuccess, t);
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) {
                        ProgressDialog.cancel();
                        if (onFailure != null) {
                            call(onFailure, e);
                        } else {
                            ToastUtil.showShort(context, e.getDisplayMessage());
                        }
                    }
                });
    }

    private static <V> void call(Consumer<V> consumer, V value) {
        try {
            consumer.accept(value);
        } catch (Exception e) {
            throw Exceptions.propagate(e);
        }
    }
}
