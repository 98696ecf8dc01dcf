/*
 * Callback a proxy invokes for each traced method call, with the entry flag and arguments.
 */
package com.bytedance.article.common.monitor.dynamiclog;

public interface IProxyMethodTrace {
    void methodTrace(boolean entry, Object source, int methodId, Class[] paramsType, Object[] paramValue);
}
