/*
 * inject reads the extras Bundle of an activity's intent. It then walks from the runtime class up
 * through its superclasses, stopping before Activity, and writes each annotated field whose key is
 * present. Fields declared in subclasses are filled before those of their parents.
 */
package com.telridor.android.router;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.telridor.android.router.annotation.router.IntentExtrasParam;

import java.lang.reflect.Field;

/**
 * Copies the extras of an activity's intent into its fields annotated with
 * {@link IntentExtrasParam}. Any other context has no extras and is left alone.
 */
public class RouterInjector {

    public static void inject(Context context) {
        if (!(context instanceof Activity) || ((Activity) context).getIntent() == null) {
            return;
        }
        Bundle extras = ((Activity) context).getIntent().getExtras();
        if (extras == null) {
            return;
        }
        for (Class<?> c = context.getClass(); c != null && c != Activity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                IntentExtrasParam param = field.getAnnotation(IntentExtrasParam.class);
                // A field whose key is absent keeps its current value.
                if (param == null || !extras.containsKey(param.value())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    // field.set unboxes into primitive fields. A value of the wrong type throws,
                    // which is printed and skipped, so the remaining fields are still filled.
                    field.set(context, extras.get(param.value()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
