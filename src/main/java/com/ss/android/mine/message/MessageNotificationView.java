package com.ss.android.mine.message;

import com.bytedance.frameworks.base.mvp.MvpView;
import com.ss.android.mine.message.model.MessageItem;
import com.ss.android.mine.message.view.MessageViewListener;

import java.util.List;

/**
 * View contract the message presenter drives for loading, paging and error states.
 */
public interface MessageNotificationView extends MvpView, MessageViewListener {
    /**
     * The activity returns true only when no messages are held.
     */
    boolean hasMessages();

    void showServerError();

    void showNetworkError();

    void onMessagesLoaded(List<MessageItem> list);

    void finishActivity();

    void finish();

    void showNoMessage();

    /**
     * Requests the next older page, not a full reload.
     */
    void reloadMessages();
}
