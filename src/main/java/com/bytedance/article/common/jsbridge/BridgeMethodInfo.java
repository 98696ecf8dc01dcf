/*
 * Holds one bridge method: the reflected method, the name it is called by, its privilege string
 * and the per-parameter descriptors that dispatch reads to build arguments.
 */
package com.bytedance.article.common.jsbridge;

import java.lang.reflect.Method;

final class BridgeMethodInfo {

    private final Method method;

    public BridgeMethodInfo(final Method method, final String name,
                            final String type, final BridgeParamInfo[] params) {
        this.method = method;
        this.name = name;
        this.type = type;
        this.params = params;
    }

    private final String name;

    private final String type;

    /**
     * One entry per declared method parameter, in order; dispatch sizes its argument array by this
     * length.
     */
    private final BridgeParamInfo[] params;

    public final Method getMethod() {
        return method;
    }

    public final String getName() {
        return name;
    }

    public final String getType() {
        return type;
    }

    public final BridgeParamInfo[] getParams() {
        return params;
    }

}
