/*
 * An empty final class whose instances carry no data beyond their type.
 */
package com.ss.android.article.base.event;

public final class SignalEvent {
}
