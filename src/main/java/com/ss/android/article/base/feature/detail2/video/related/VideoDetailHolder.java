/*
 * Plain holder with public mutable fields: the views of one video detail page, including its
 * VideoDetailView and RelatedVideoSection, an optional VisibleRangeObserver, and many boolean
 * flags. Every flag starts false, and nothing here sets or resets any of them, so the code that
 * owns the holder decides when each one becomes true. A holder reused for another item keeps
 * whatever flags were already set.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ss.android.baseframework.ui.emptyview.BasicCommonEmptyView;
import com.ss.android.common.ui.view.LoadingFlashView;

/**
 * The views of a video detail page and what has already been loaded, bound and reported for it.
 */
public final class VideoDetailHolder {

    /**
     * Told which rows of the list are on screen.
     */
    public interface VisibleRangeObserver {
        /**
         * The meaning of the array's entries is set by the code that calls this.
         */
        void onVisibleRangeChanged(int[] visibleRange);
    }

    public FrameLayout contentLayout;
    public ListView listView;
    public RelativeLayout bottomBar;
    public LoadingFlashView loadingView;
    public BasicCommonEmptyView emptyView;
    public VideoDetailView videoView;
    public RelatedVideoSection relatedSection;
    public VisibleRangeObserver visibleRangeObserver;

    /**
     * The flags fall into loaded, bound and shown groups, plus bottomEventReported. No group
     * implies another, so each flag has to be checked on its own.
     */
    public boolean loaded;
    public boolean ready;
    public boolean bound;
    public boolean contentLoaded;
    public boolean topLoaded;
    public boolean infoLoaded;
    public boolean adLoaded;
    public boolean bottomLoaded;
    public boolean commentLoaded;
    public boolean recommendLoaded;
    public boolean articleBound;
    public boolean abstractBound;
    public boolean infoBound;
    public boolean userBound;
    public boolean adShown;
    public boolean authorShown;
    public boolean bottomShown;
    public boolean cardShown;
    public boolean commentShown;
    public boolean dataShown;
    public boolean diggShown;
    public boolean followShown;
    public boolean priceShown;
    public boolean relatedShown;
    public boolean seriesShown;
    public boolean embeddedAdShown;
    public boolean relatedAlbumShown;
    public boolean relatedVideoShown;
    public boolean bottomEventReported;
}
