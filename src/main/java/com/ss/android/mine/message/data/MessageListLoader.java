/*
 * Pages through the message list for one listener held by a weak reference, and keeps the cursors
 * that MessageListCallback updates. Each load first drains the messages cached by the previous
 * response. It then stops if the server said there is no more, and otherwise checks the network
 * and requests the next page from the v1 or v2 endpoint. Results reach the listener only while it
 * is still reachable.
 */
package com.ss.android.mine.message.data;

import android.text.TextUtils;

import com.bytedance.retrofit2.RetrofitCall;
import com.bytedance.retrofit2.RetrofitCallback;
import com.ss.android.article.base.app.AppData;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.retrofit.RetrofitFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MessageListLoader {
    private static final String TAG = "";

    boolean hasMore = true;

    //这次load的cursor，有更多消息传入cursor
    long cursor = 0;

    //最后一条已读
    long readCursor = -1L;
    //当前最新cursor
    long latestCursor = Long.MAX_VALUE;

    /**
     * 不大于readCursor的消息统一缓存起来，下次load时一起展示
     */
    List<MessageItem> cachedMessages = new ArrayList<>();

    private WeakReference<MessageListener> listenerRef;

    public MessageListLoader(WeakReference<MessageListener> listenerRef) {
        this.listenerRef = listenerRef;
    }

    /**
     * latestCursor is the caller's newest cursor; the callback splits a page only when it exceeds
     * readCursor.
     */
    public final void load(long latestCursor, String sourceType, String fromProfileVersion) {
        this.latestCursor = latestCursor;
        if (!cachedMessages.isEmpty()) {
            ArrayList<MessageItem> willDispatch = new ArrayList<>(cachedMessages);
            cachedMessages.clear();
            dispatchList(willDispatch);
            return;
        }

        if (!hasMore) {
            // A null list signals the end to the listener once nothing is cached and the server
            // reported no more.
            dispatchList(null);
            return;
        }

        AppData.getInstance();
        if (!NetworkUtils2.isNetworkAvailable(MainProcessApp.getApplication())) {
            // Error code 1 means no network; the callback uses 2 for request failures.
            dispatchError(1);
            return;
        }

        MsgListApi api = RetrofitFactory.create("", MsgListApi.class);
        // An empty version falls back to the v1 label; only the exact from_profile_v2 value
        // selects the v2 endpoint with a source type.
        String realType = TextUtils.isEmpty(fromProfileVersion) ? "from_profile_v1" : fromProfileVersion;
        String realSourceType = TextUtils.isEmpty(sourceType) ? "" : sourceType;

        RetrofitCall<MessageListResponse> call;
        if ("from_profile_v2".equals(realType)) {
            call = api.getMsgListCallV2(this.cursor, realSourceType);
        } else {
            call = api.getMsgListCall(this.cursor);
        }
        call.enqueue(listCallback);
    }

    private RetrofitCallback<MessageListResponse> listCallback = new MessageListCallback(this);

    void dispatchList(List<MessageItem> list) {
        if (listenerRef == null)
            return;
        MessageListener listener = listenerRef.get();
        if (listener == null)
            return;
        listener.onLoaded(list);
    }

    void dispatchError(int errorCode) {
        if (listenerRef == null)
            return;
        MessageListener listener = listenerRef.get();
        if (listener == null)
            return;
        listener.onError(errorCode);
    }

    public final boolean hasCachedOrMore() {
        return !cachedMessages.isEmpty() || hasMore;
    }

    public final boolean hasUnread() {
        // Before any response this is true, since readCursor is -1, cursor is 0 and latestCursor
        // is Long.MAX_VALUE.
        return latestCursor > readCursor && cursor > readCursor;
    }
}
