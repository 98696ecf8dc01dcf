/*
 * Callback that LinkSpan invokes with its action when its text is tapped.
 */
package com.ss.android.article.base.link;

/**
 * Action listener
 */
public interface LinkActionListener {
    void onAction(LinkAction action);
}
