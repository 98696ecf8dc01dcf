package com.ss.android.article.base.feature.subscribe.event;

/**
 * Posted on the event bus when the subscriptions should be loaded again (after a login that
 * finished a pending favor).
 */
public class SubscribeRefreshEvent {
}
