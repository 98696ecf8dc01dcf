/*
 * Contract exposing a single refresh() action that takes no arguments.
 */
package com.ss.android.article.common.refresh;

public interface Refreshable {

    void refresh();
}
