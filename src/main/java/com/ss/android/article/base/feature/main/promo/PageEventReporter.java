/*
 * Maps the three main tab indices to page names. It passes each name and its entry source to
 * ActivityRegistry.tryShowPush, and records app use time for the host activity.
 */
package com.ss.android.article.base.feature.main.promo;

import android.content.Context;

import com.ss.android.article.base.feature.main.MainActivity;
import com.ss.android.article.base.helper.ActivityRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报页面事件
 */
public final class PageEventReporter {

    private MainActivity host;
    /** 3 tabs index=>pageName */
    private Map<Integer, String> pageNames = new HashMap<>();

    public PageEventReporter(MainActivity activity) {
        host = activity;
    }

    public final void initPages() {
        pageNames.put(0, "page_category");
        pageNames.put(1, "page_brand_list");
        pageNames.put(2, "page_mine_tab");
    }

    public final void reportPage(int index, String enterFrom) {
        // initPages must run first; an unknown index or an empty map gives a null page name.
        String pageName = pageNames.get(index);
        ActivityRegistry.getInstance().tryShowPush(host, pageName, enterFrom);
    }

    public final void flush() {
        ActivityRegistry.getInstance().recordAppUseTime((Context) host);
    }

}
