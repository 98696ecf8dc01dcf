/*
 * Single-method contract for anything that can be asked to refresh itself.
 */
package com.ss.android.article.base.feature.feed;

public interface Refreshable {

    public void refresh();
}
