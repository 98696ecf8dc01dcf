/*
 * Uses HeaderFooterAdapter as it is over a MessageAdapter; footers come from callers of setFooter.
 */
package com.ss.android.mine.message.view;

/**
 * The message list's adapter with the footer rows added after the messages.
 */
public class MessageWrapperAdapter extends HeaderFooterAdapter {
    public MessageWrapperAdapter(MessageAdapter messageAdapter) {
        super(messageAdapter);
    }
}
