/*
 * Gson-bound page of the message list: its messages, the lowest cursor (used as the next request's
 * cursor), whether more pages exist, and the read cursor.
 */
package com.ss.android.mine.message.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class MessageListResponse {
    @SerializedName("min_cursor")
    long minCursor;
    @SerializedName("has_more")
    boolean hasMore;
    @SerializedName("msg_list")
    List<MessageItem> msgList;

    @SerializedName("read_cursor")
    long readCursor;

}
