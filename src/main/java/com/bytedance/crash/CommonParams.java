/*
 * Hands out two fixed providers: one reads the runtime CommonParams from NpthBus on every call and
 * passes on its map, the other is always empty. Neither ever returns null.
 */
package com.bytedance.crash;

import java.util.Collections;
import java.util.Map;

/**
 * Where the crash contexts read the parameters of a report header from: the common parameters
 * that NpthBus holds, and extra ones (none so far).
 */
public final class CommonParams {
    private static final ParamsProvider COMMON_PROVIDER = new ParamsProvider() {
        @Override
        public Map<String, Object> getParams() {
            // Read per call rather than captured, so it gives the empty map before NpthBus.init
            // and the live parameters after it.
            com.bytedance.crash.runtime.CommonParams params = NpthBus.getCommonParams();
            Map<String, Object> map = params != null ? params.getParamsMap() : null;
            return map != null ? map : Collections.<String, Object>emptyMap();
        }
    };
    private static final ParamsProvider EMPTY_PROVIDER = new ParamsProvider() {
        @Override
        public Map<String, Object> getParams() {
            return Collections.emptyMap();
        }
    };
    private CommonParams() {
    }

    public static ParamsProvider getParamsProvider() {
        return COMMON_PROVIDER;
    }

    public static ParamsProvider getExtraParamsProvider() {
        return EMPTY_PROVIDER;
    }

    public interface ParamsProvider {
        Map<String, Object> getParams();
    }
}
