/*
 * Marker for span list fields; runtime retention lets reflection find it, and it may only be
 * placed on fields.
 */
package com.ss.android.article.base.feature.feed.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SpanAnnotation {
}
