/*
 * Title bar ad event: the ad constructor gives event id 0 and page type 0, and the page-type
 * constructor gives event id 1 with no ad; both go through the private constructor.
 */
package com.ss.android.article.base.feature.detail2.event;

import com.ss.android.article.base.feature.detail.model.DetailImageTitleBarAd;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class TitleBarAdEvent {
    /**
     * Source-retained marker annotations; they document the int values and add no runtime check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TITLE_BAR_EVENT_ID {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface TITLE_BAR_PAGE_TYPE {
    }

    public int eventId;
    public DetailImageTitleBarAd ad;
    public int pageType;

    public TitleBarAdEvent(@TITLE_BAR_PAGE_TYPE int pageType) {
        this(1, null, pageType);
    }

    public TitleBarAdEvent(DetailImageTitleBarAd ad) {
        this(0, ad, 0);
    }

    private TitleBarAdEvent(@TITLE_BAR_EVENT_ID int eventId, DetailImageTitleBarAd ad, @TITLE_BAR_PAGE_TYPE int pageType) {
        this.eventId = eventId;
        this.ad = ad;
        this.pageType = pageType;
    }

}
