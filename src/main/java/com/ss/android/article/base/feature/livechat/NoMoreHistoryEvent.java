/*
 * Carries the id of the conversation whose older history has run out.
 */
package com.ss.android.article.base.feature.livechat;

/**
 * Posted on the message bus when a conversation has no older messages to load.
 */
public final class NoMoreHistoryEvent {
    public int conversationId;

    public NoMoreHistoryEvent(int conversationId) {
        this.conversationId = conversationId;
    }
}
