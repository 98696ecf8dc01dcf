/*
 * Wraps the list of UGC card entries shown in one feed card.
 */
package com.ss.android.globalcard.bean;

import java.util.List;

public class FeedUgcCardListCardContentBean {
    public List<FeedUgcCardSingleBean> list;
}
