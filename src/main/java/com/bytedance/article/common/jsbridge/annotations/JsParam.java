package com.bytedance.article.common.jsbridge.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a bridge method's parameter to a field of the call's params, with the value used when the
 * field is missing.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface JsParam {
    String value();

    int defaultInt() default 0;

    long defaultLong() default 0L;

    double defaultDouble() default 0d;

    float defaultFloat() default 0f;

    boolean defaultBoolean() default false;

    String defaultString() default "";
}
