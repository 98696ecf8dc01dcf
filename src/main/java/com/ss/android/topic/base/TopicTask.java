/*
 * Concrete, final form of TopicBaseTask with no members of its own.
 */
package com.ss.android.topic.base;

public final class TopicTask extends TopicBaseTask {
}
