/*
 * Lets callers show or hide a page's title bar without knowing what type of page it is.
 */
package com.ss.android.titlebar;

/**
 * A page whose title bar can be shown and hidden.
 */
public interface TitleBarController {
    void showTitleBar();

    void hideTitleBar();
}
