/*
 * Receives the list request's result for a MessageListLoader, writes the paging state back into it
 * and hands it a list or an error. When unread messages exist and the page crosses the read
 * cursor, unread items go out now and read ones wait in the loader's cache.
 */
package com.ss.android.mine.message.data;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.retrofit2.RetrofitCall;
import com.bytedance.retrofit2.RetrofitCallback;
import com.bytedance.retrofit2.RetrofitResponse;

import java.util.ArrayList;
import java.util.List;

final class MessageListCallback implements RetrofitCallback<MessageListResponse> {
    final MessageListLoader owner;

    MessageListCallback(MessageListLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(RetrofitCall<MessageListResponse> call,
                                 RetrofitResponse<MessageListResponse> resp) {
        // A missing response or body reports error code 2, the same code as a failed call.
        if (resp == null || resp.body() == null) {
            owner.dispatchError(2);
            return;
        }
        MessageListResponse res = resp.body();

        owner.hasMore = res.hasMore;
        // readCursor starts at -1, so only the first response sets it; later pages keep that
        // boundary fixed.
        if (owner.readCursor < 0L)
            owner.readCursor = res.readCursor;
        owner.cursor = res.minCursor;

        if (CollectionUtils.isEmpty(res.msgList)) {
            owner.dispatchList(res.msgList);
            return;
        }
        if (owner.cursor > owner.readCursor) {
            owner.dispatchList(res.msgList);
            return;
        }
        if (owner.latestCursor <= owner.readCursor) {
            owner.dispatchList(res.msgList);
            return;
        }

        // Example: with readCursor 100, latestCursor 150 and page cursors 120, 90, 80, the head is
        // [120] and [90, 80] are cached.
        List<MessageItem> head = new ArrayList<>();
        for (MessageItem item : res.msgList) {
            if (item.cursor > owner.readCursor)
                head.add(item);
            else
                owner.cachedMessages.add(item);
        }
        owner.dispatchList(head);
    }

    @Override
    public final void onFailure(RetrofitCall<MessageListResponse> call, Throwable throwable) {
        owner.dispatchError(2);
    }
}
