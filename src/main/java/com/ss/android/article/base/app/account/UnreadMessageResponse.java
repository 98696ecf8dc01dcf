package com.ss.android.article.base.app.account;

/**
 * Server answer with the unread message counts of the signed-in user.
 */
public class UnreadMessageResponse {
    public int total;
    public int dealer_count;
}
