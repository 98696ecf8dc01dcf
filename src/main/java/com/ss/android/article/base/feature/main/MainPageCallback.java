/*
 * Callbacks through which a primary page fragment reports loading changes, registers itself, and
 * fills a given CellRef list for an index.
 */
package com.ss.android.article.base.feature.main;

import com.ss.android.article.base.feature.model.CellRef;

import java.util.List;

public interface MainPageCallback extends PrimaryPageChecker {
    void onLoadingStatusChanged(PrimaryPageFragment fragment);
    void addIRecentFragment(PrimaryPageFragment fragment);
    void getCurrentList(int i, List<CellRef> list);
}
