/*
 * Keeps the state of one feed list in public fields that the list reads and writes directly. reset
 * starts over and clear drops only the cells and the scroll position. copyFrom takes over another
 * instance's state with its own list of cells. isDataValid compares the recorded login state with
 * the current session before cached cells are reused.
 */
package com.ss.android.article.base.feature.feed.presenter;

import com.ss.android.account.SpipeData;
import com.ss.android.article.base.feature.model.CellRef;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of a feed list that outlives its page: the cells, the scroll position, the time range
 * already loaded and whether more can be loaded from the server or from the local cache.
 */
public class CachedFeedData {
    public List<CellRef> data = new ArrayList<>();
    public int position;
    /**
     * topTime, bottomTime and cursorTime bound what has been loaded so far; all are 0 until a load
     * sets them.
     */
    public long topTime;
    public long bottomTime;
    public long cursorTime;
    public long lastRepinTime;
    /**
     * Both flags start true, and reset sets them true again.
     */
    public boolean hasMore = true;
    public boolean hasMoreLocal = true;
    public boolean needResetTop;
    /**
     * 1 when the list was loaded while logged in, 0 otherwise.
     */
    public int loginType;

    /**
     * Back to an empty list that has not loaded anything yet.
     */
    public void reset() {
        // A new list is assigned instead of clearing the old one, so a list handed out earlier,
        // for example to a copy, is left untouched.
        data = new ArrayList<>();
        position = 0;
        topTime = 0;
        bottomTime = 0;
        cursorTime = 0;
        lastRepinTime = 0;
        hasMore = true;
        hasMoreLocal = true;
        needResetTop = false;
    }

    /**
     * Empties the cells but keeps the loading state.
     */
    public void clear() {
        data = new ArrayList<>();
        position = 0;
    }

    /**
     * Records the login state the list was loaded in.
     */
    public void setLogin(boolean isLogin) {
        loginType = isLogin ? 1 : 0;
    }

    public void copyFrom(CachedFeedData other) {
        // A null source or the instance itself leaves every field as it was.
        if (other == null || other == this) {
            return;
        }
        // A shallow copy: adding or removing cells in either list does not affect the other, but
        // the CellRef objects are shared. A null source list becomes an empty list.
        data = other.data != null ? new ArrayList<>(other.data) : new ArrayList<CellRef>();
        position = other.position;
        topTime = other.topTime;
        bottomTime = other.bottomTime;
        cursorTime = other.cursorTime;
        lastRepinTime = other.lastRepinTime;
        hasMore = other.hasMore;
        hasMoreLocal = other.hasMoreLocal;
        needResetTop = other.needResetTop;
        loginType = other.loginType;
    }

    /**
     * Cached cells are only reused for the same login state they were loaded in.
     */
    public boolean isDataValid(List<CellRef> cells, SpipeData session) {
        // The cells checked are the ones passed in, not data. Null or empty cells, or no session,
        // count as not valid.
        if (cells == null || cells.isEmpty() || session == null) {
            return false;
        }
        // Example: cells loaded while logged in (loginType 1) and a session that is now logged out
        // give false, so the cells are not reused.
        return loginType == (session.isLogin() ? 1 : 0);
    }
}
