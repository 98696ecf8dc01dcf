/*
 * Implemented by the host and handed to NpthBus.init, which wraps it.
 */
package com.bytedance.crash;

import java.util.Map;

/**
 * The host's common parameters, which go into every crash report.
 */
public interface ICommonParams {
    Map<String, Object> getCommonParams();

    String getDeviceId();

    String getSessionId();
}
