package com.ss.android.article.base;

import android.view.ViewGroup;

/**
 * 视频（列表）控制器
 */
public interface VideoControllerHost<T> {

    /**
     * 获取视频控制器
     */
    T getTTVideoController();

    /**
     * 获取ttvideo的父容器
     */
    ViewGroup getVideoParent();

    /**
     * 释放播放器
     */
    void releaseController();
}
