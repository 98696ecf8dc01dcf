package com.ss.android.article.common.module;

/**
 * Handed to a module when it is started; the module reports its start-up through it.
 */
public interface InitCallback {
}
