/*
 * Marker interface with no methods. DynamicLogConfig keeps a static field of this type.
 */
package com.bytedance.article.common.dynamiclog;

public interface DynamicLogSink {
}
