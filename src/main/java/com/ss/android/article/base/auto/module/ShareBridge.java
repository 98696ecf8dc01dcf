/*
 * Empty marker interface that DependAdapterRegistry uses as a lookup key.
 */
package com.ss.android.article.base.auto.module;

public interface ShareBridge {
}
