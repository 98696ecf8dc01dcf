/*
 * Declares a single method through which implementers supply a user tag string.
 */
package com.ss.android.article.base.share;

public interface UserTagProvider {
    String getUserTag();
}
