/*
 * Carries one category tip request: the final category, top time and city identify it, while
 * success, tip and count are filled in later from the result.
 */
package com.ss.android.article.base.feature.feed.model;

public class CategoryTipObj {

    public final String category;
    public final long top_time;
    public final String user_city;

    public boolean success;
    public String tip;
    public String count;

    public CategoryTipObj(String category, long top_time, String user_city) {
        this.category = category;
        this.top_time = top_time;
        this.user_city = user_city;
    }
}
