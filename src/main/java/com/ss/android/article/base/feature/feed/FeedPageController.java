/*
 * Contract for a paged controller: limit, position, offset and lock state are set on it, readiness
 * is queried, and results go to the Callback2 given through setCallback.
 */
package com.ss.android.article.base.feature.feed;

public interface FeedPageController {

    public interface Callback2 {

        void onResult(Object obj);
    }
    public void setLimit(int limit);
    public void setCallback(FeedPageController.Callback2 callback);
    public boolean isReady();
    public void setPosition(int pos);
    public int getPosition();
    public void reset();

    public void setLocked(boolean locked);

    public void setOffset(int offset);
}
