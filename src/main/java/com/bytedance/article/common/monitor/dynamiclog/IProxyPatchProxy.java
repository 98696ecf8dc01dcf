package com.bytedance.article.common.monitor.dynamiclog;

/**
 * The interface with proxy
 */
public interface IProxyPatchProxy {
    /**
     * Passing null detaches tracing; DYLogClient does this when tracing is disabled.
     */
    void setMethodTraceCallback(IProxyMethodTrace callback);
}
