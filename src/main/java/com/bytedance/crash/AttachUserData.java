package com.bytedance.crash;

/**
 * User data that CallCenter attaches to the reports of the crash types it is registered for.
 */
public interface AttachUserData {
}
