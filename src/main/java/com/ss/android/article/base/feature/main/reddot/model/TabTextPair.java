/*
 * Plain holder for two strings, with public mutable fields and no logic.
 */
package com.ss.android.article.base.feature.main.reddot.model;

public final class TabTextPair {
    public String first;
    public String second;
}
