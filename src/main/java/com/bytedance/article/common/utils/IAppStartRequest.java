package com.bytedance.article.common.utils;

/**
 * 用于处理app启动任务
 */
public interface IAppStartRequest {

    /**
     * feed展示后做的工作
     */
    void doTaskAfterFeedShow();

    /**
     * 清理工作
     */
    void doClean();
}
