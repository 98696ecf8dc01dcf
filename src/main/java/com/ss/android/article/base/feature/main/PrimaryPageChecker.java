/*
 * A one-method contract that answers whether a given page is the primary one.
 */
package com.ss.android.article.base.feature.main;

public interface PrimaryPageChecker {
    boolean isPrimaryPage(PrimaryPageFragment primaryPageFragment);
}
