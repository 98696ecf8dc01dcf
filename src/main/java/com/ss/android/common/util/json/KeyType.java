/*
 * Field annotation kept at runtime and read by reflection. Unlike KeyName, its class value has no
 * default and must be given.
 */
package com.ss.android.common.util.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The type a field's JSON value is read as, when it differs from the field's declared type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface KeyType {
    Class<?> value();
}
