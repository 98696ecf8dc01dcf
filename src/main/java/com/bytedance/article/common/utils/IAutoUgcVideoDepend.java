package com.bytedance.article.common.utils;

/**
 * 代理AutoUgcVideo的依赖方法
 */
public interface IAutoUgcVideoDepend {

    /**
     * 是否使用硬编合成
     */
    boolean isUseSyntheticHardCode ();
}
