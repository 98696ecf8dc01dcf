/*
 * Declares one no-argument, no-result refresh method for implementers to define.
 */
package com.ss.android.article.base.feature.search;

public interface Refreshable {
   void refresh();
}
