/*
 * Adds nothing to ArticleBrowserFragment and behaves exactly like its parent.
 */
package com.ss.android.article.base.feature.app.browser;

public class ConcernMoreConfigBrowserFragment extends ArticleBrowserFragment {
}
