package com.ss.android.globalcard.visibility;

/**
 * 提供页面对用户是否可见的状态
 */
public interface VisibilityCallback {

    /**
     * 当页面可见时为true
     */
    boolean isPageVisibleToUser();

}
