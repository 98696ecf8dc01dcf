package com.ss.android.newmedia.config;

/**
 * 配置提供者。
 */
public interface ValueProvider {

    /**
     * 获取值
     */
    int getValue ();
}
