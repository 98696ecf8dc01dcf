/*
 * Snapshot of a feed list's paging state and cells. Passing an existing state copies it, with its
 * cells put into a new ArrayList. Passing null, or using the no-argument constructor, gives a
 * fresh state for a first load.
 */
package com.ss.android.article.base.feature.feed.presenter;

import com.ss.android.article.base.feature.model.CellRef;

import java.util.ArrayList;
import java.util.List;

public final class FeedListState {
    public boolean hasMore;
    public boolean isRefreshing;
    public boolean isLoaded;
    public int errorCode;
    public long lastLoadTime;
    public long lastRefreshTime;
    public int pageCount;
    public int pageIndex;
    public int pageMode;
    public long lastRequestId = -1;
    public List<CellRef> cellRefs;

    public FeedListState() {
        this(null);
    }

    public FeedListState(FeedListState feedListState) {
        if (feedListState != this) {
            if (this.cellRefs == null) {
                this.cellRefs = new ArrayList<>();
            }
            if (feedListState != null) {
                // Only the list contents are copied, so changing the copy's list leaves the
                // source's list alone, while the CellRef objects themselves are shared.
                if (feedListState.cellRefs != this.cellRefs) {
                    this.cellRefs.clear();
                    if (feedListState.cellRefs != null) {
                        this.cellRefs.addAll(feedListState.cellRefs);
                    }
                }
                this.pageMode = feedListState.pageMode;
                this.hasMore = feedListState.hasMore;
                this.isRefreshing = feedListState.isRefreshing;
                this.isLoaded = feedListState.isLoaded;
                this.errorCode = feedListState.errorCode;
                this.lastLoadTime = feedListState.lastLoadTime;
                this.lastRefreshTime = feedListState.lastRefreshTime;
                this.pageIndex = feedListState.pageIndex;
                this.pageCount = feedListState.pageCount;
                this.lastRequestId = feedListState.lastRequestId;
                return;
            }
            // With no source, hasMore and isRefreshing start true and lastRequestId starts at -1,
            // while the counters and times start at 0.
            this.cellRefs.clear();
            this.pageMode = 0;
            this.hasMore = true;
            this.isRefreshing = true;
            this.isLoaded = false;
            this.errorCode = 0;
            this.lastLoadTime = 0;
            this.lastRefreshTime = 0;
            this.pageIndex = 0;
            this.pageCount = 0;
            this.lastRequestId = -1;
        }
    }
}
