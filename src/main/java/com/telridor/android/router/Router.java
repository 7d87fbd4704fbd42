/*
 * create wraps an interface in a dynamic proxy. Every call other than Object's methods runs open,
 * which reads the URI and the extras from the method's annotations. open then resolves the
 * matching activity inside this package and starts it from the stored context. putExtra picks the
 * Intent overload by the argument's runtime type.
 */
package com.telridor.android.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.util.Log;

import com.telridor.android.router.annotation.router.FullUri;
import com.telridor.android.router.annotation.router.IntentExtrasParam;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

/**
 * Turns an interface of {@link FullUri} methods into a proxy. Each call builds an ACTION_VIEW intent
 * for the method's URI, puts every {@link IntentExtrasParam} argument as that extra, resolves the
 * activity of this app whose manifest intent filter answers the URI and starts it.
 */
public class Router {

    private static final String TAG = "Router";

    private final Context mContext;

    public Router(Context context) {
        mContext = context;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // equals, hashCode and toString run on the handler object itself instead of
                // routing, so they never start an activity.
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                open(method, args);
                // Routed calls always return null.
                return null;
            }
        });
    }

    private void open(Method method, Object[] args) {
        FullUri fullUri = method.getAnnotation(FullUri.class);
        // A method without @FullUri only logs a warning and starts nothing.
        if (fullUri == null) {
            Log.w(TAG, method.getName() + " has no @FullUri");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fullUri.value()));
        // Limiting the intent to this app's package stops another app's filter for the same URI
        // from answering.
        intent.setPackage(mContext.getPackageName());
        Annotation[][] annotations = method.getParameterAnnotations();
        // args is null for a method without parameters. annotations[i] lines up with args[i] by
        // position, and an argument without @IntentExtrasParam is skipped.
        for (int i = 0; args != null && i < args.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof IntentExtrasParam) {
                    putExtra(intent, ((IntentExtrasParam) annotation).value(), args[i]);
                }
            }
        }
        List<ResolveInfo> list = mContext.getPackageManager().queryIntentActivities(intent, 0);
        if (list == null || list.isEmpty()) {
            Log.w(TAG, "no activity answers " + fullUri.value());
            return;
        }
        // When several activities answer, the first in the list becomes the explicit target.
        intent.setClassName(list.get(0).activityInfo.packageName, list.get(0).activityInfo.name);
        if (!(mContext instanceof Activity)) {
            // Starting an activity from a non-activity context, such as the Application, needs
            // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    private static void putExtra(Intent intent, String key, Object value) {
        // Unboxing picks the primitive overloads. The order matters because Integer and String are
        // also Serializable and must be tested first. A Float or Short falls through to the
        // Serializable branch, and null or any other type is dropped without an extra.
        if (value instanceof Integer) {
            intent.putExtra(key, (int) (Integer) value);
        } else if (value instanceof Long) {
            intent.putExtra(key, (long) (Long) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(key, (boolean) (Boolean) value);
        } else if (value instanceof Double) {
            intent.putExtra(key, (double) (Double) value);
        } else if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            intent.putExtra(key, (Serializable) value);
        }
    }
}
