/*
 * A runtime-retained method annotation, so it can be read by reflection; its tag and thread mode
 * say which posts reach the method and on which thread it runs.
 */
package com.ss.android.messagebus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a one-parameter method as receiving the posted messages of its parameter's type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
    String tag() default "default_tag";

    ThreadMode threadMode() default ThreadMode.UI;
}
