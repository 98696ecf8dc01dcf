package com.bytedance.article.common.monitor.log;

/**
 * Base of the static logging facades.
 */
public abstract class BaseLogger {
}
