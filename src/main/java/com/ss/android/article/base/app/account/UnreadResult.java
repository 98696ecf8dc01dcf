package com.ss.android.article.base.app.account;

/**
 * One reading of the unread counts: messages, dealer messages and the response they came from.
 */
public class UnreadResult {
    private final int total;
    private final int dealerCount;
    private final UnreadMessageResponse response;

    public UnreadResult(int total, int dealerCount, UnreadMessageResponse response) {
        this.total = total;
        this.dealerCount = dealerCount;
        this.response = response;
    }

    public int getTotal() {
        return total;
    }

    public int getDealerCount() {
        return dealerCount;
    }

    public UnreadMessageResponse getResponse() {
        return response;
    }
}
