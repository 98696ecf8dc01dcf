package com.bytedance.crash;

/**
 * Registered with CallCenter for the crash types it wants to hear of.
 */
public interface ICrashCallback {
}
