/*
 * Declares a single no-argument callback, onAction, that a caller implements to run some action.
 */
package com.ss.android.article.base.feature.pgc;

public interface ActionCallback {
    void onAction();
}
