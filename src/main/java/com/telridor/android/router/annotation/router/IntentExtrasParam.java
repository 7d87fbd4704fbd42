package com.telridor.android.router.annotation.router;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a router method parameter: the intent extra key the argument is put under. On an activity
 * field: the extra RouterInjector copies into it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER, ElementType.FIELD})
public @interface IntentExtrasParam {
    String value();
}
