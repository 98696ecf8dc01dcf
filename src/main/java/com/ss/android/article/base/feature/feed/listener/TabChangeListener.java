/*
 * Callback told when the tab changes, with a flag saying whether a tab switch occurred.
 */
package com.ss.android.article.base.feature.feed.listener;

/**
 * tab改变, 监听
 */
public interface TabChangeListener {
    void onTabChangeListener(boolean isTabChange);
}
