/*
 * Callbacks a feed page uses to reach its host: whether it is active, its activity, the current
 * cell list for a position, category tips, settings refresh and badges.
 */
package com.ss.android.article.base.feature.feed;

import android.app.Activity;

import com.ss.android.article.base.feature.model.CellRef;

import java.util.List;

public interface FeedHost {

    public boolean isActive();
    public Activity getActivity();
    public void getCurrentList(int position, List<CellRef> result);
    public void handleCategoryTip(String category, String message, String iconUrl);
    public void onAppSettingRefreshed();
    public void setBadge(int type, long timeout);
}
