/*
 * Kept at runtime so the mapper can read it from fields by reflection; the value may be left out,
 * which leaves it empty.
 */
package com.ss.android.common.util.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The JSON key a field is read from and written to.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface KeyName {
    String value() default "";
}
