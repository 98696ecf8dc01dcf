/*
 * Serializable pair of display text and link url for one tab.
 */
package com.ss.android.article.base.feature.model.card;

import java.io.Serializable;

public class TabListItem implements Serializable {
    public String text;
    public String url;
}
