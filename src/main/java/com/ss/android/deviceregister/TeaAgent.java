/*
 * Static entry points that always report an uninitialized agent and return empty configs, plus the
 * callback type for registration results.
 */
package com.ss.android.deviceregister;

/**
 * Entry to the device registration service. The service is not available in this build: the
 * agent is never initialized and reports nothing.
 */
public final class TeaAgent {

    public static boolean isInited() {
        // Always false, so any code guarded by this check never runs.
        return false;
    }

    /**
     * The parameters the agent was set up with; none without the service.
     */
    public static ParameterConfig getParameterConfig() {
        // A new empty config is returned on every call. Two calls never return the same instance.
        return new ParameterConfig();
    }

    public static final class ParameterConfig {
    }

    /**
     * Told of the registration result, of events and of the first-launch flags.
     */
    public interface Callback {
        void onResult(boolean isMatched);

        void onEvent(String param, String value);

        void onFlag(boolean isFirst, boolean isRealTime);
    }
}
