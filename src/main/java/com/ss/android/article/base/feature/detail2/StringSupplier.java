/*
 * Single-method supplier that returns a String on each get call.
 */
package com.ss.android.article.base.feature.detail2;

public interface StringSupplier {
    public String get();
}
