/*
 * Abstract topic task type that adds nothing to AppHost.
 */
package com.ss.android.topic.base;

import com.ss.android.common.core.AppHost;

public abstract class TopicBaseTask extends AppHost {
}
