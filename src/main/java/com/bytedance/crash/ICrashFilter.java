package com.bytedance.crash;

/**
 * The one filter that CallCenter holds.
 */
public interface ICrashFilter {
}
