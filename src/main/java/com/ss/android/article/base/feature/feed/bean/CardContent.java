/*
 * Carries only the title string of a card's content.
 */
package com.ss.android.article.base.feature.feed.bean;

public class CardContent {
    public String title;
}
