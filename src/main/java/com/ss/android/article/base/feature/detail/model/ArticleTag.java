/*
 * Immutable pair of a tag name and its display label, both set once in the constructor.
 */
package com.ss.android.article.base.feature.detail.model;

public class ArticleTag {
    public final String name;
    public final String label;

    public ArticleTag(String name, String label) {
        this.name = name;
        this.label = label;
    }
}
