/*
 * Pull-to-refresh header for a chat list that uses its own header layout, an empty shape as the
 * default drawable, and leaves every pull-state hook empty. Once told that a conversation has no
 * more history, either by a direct call or by a message-bus event, it marks that state and
 * replaces the progress spinner's drawable with the empty shape. Both paths act only when the
 * given conversation id equals conversationId.
 */
package com.ss.android.article.base.feature.livechat;

import android.graphics.drawable.Drawable;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.RealLoadingLayout;
import com.ss.android.article.base.R;
import com.ss.android.messagebus.Subscriber;

public class ChatloadingLayout extends RealLoadingLayout {

    /**
     * The owner must set this to the conversation shown; notices carrying any other id are
     * ignored.
     */
    public int conversationId;
    private boolean hasNoMoreHistory;

    @Override
    protected int getHeaderLayoutId(PullToRefreshBase.Orientation orientation) {
        return R.layout.pull_to_refresh_header_vertical_chat;
    }

    @Override
    protected int getDefaultDrawableResId() {
        return R.drawable.shape_none;
    }

    @Override
    protected void pullToRefreshImpl() {
    }

    @Override
    protected void refreshingImpl() {

    }

    @Override
    protected void releaseToRefreshImpl() {
    }

    @Override
    protected void resetImpl() {
    }

    @Override
    protected void onLoadingDrawableSet(Drawable drawable) {
    }

    @Override
    protected void onPullImpl(float scaleOfLayout) {
    }

    public void setNoMoreHistory(int conversationId) {
        if (conversationId != this.conversationId)
            return;
        this.hasNoMoreHistory = true;
        headerProgress.setIndeterminateDrawable(getContext().getResources().getDrawable(R.drawable.shape_none));
    }

    /**
     * Delivered through the message bus; a null event or one for another conversation is dropped,
     * otherwise it has the same effect as setNoMoreHistory.
     */
    @Subscriber
    public void onNoMoreHistory(NoMoreHistoryEvent event) {
        if (event == null || event.conversationId != conversationId)
            return;
        this.hasNoMoreHistory = true;
        headerProgress.setIndeterminateDrawable(getContext().getResources().getDrawable(R.drawable.shape_none));
    }
}
