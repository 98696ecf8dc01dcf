/*
 * Overrides the visibility hook without calling super. When the page becomes hidden, it calls
 * tryReportDuration on the JS object's event helper with the page_id and sub_tab page parameters.
 */
package com.ss.android.article.base.feature.app.browser;

public class SearchArticleBrowserFragment extends ArticleBrowserFragment {
    @Override
    public void onVisibleToUserChanged(final boolean visibleToUser, final boolean fromOnResume) {
        if (mJsObject != null && mJsObject.getEventHelper() != null) {
            final String pageId = mJsObject.getPageParams().optString("page_id");
            final String tabName = mJsObject.getPageParams().optString("sub_tab");

            if (!visibleToUser) {
                mJsObject.getEventHelper().tryReportDuration(pageId, tabName, mJsObject.getPageParams());
            }
        }
    }
}
