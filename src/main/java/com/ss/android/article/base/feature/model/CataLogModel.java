/*
 * Plain holder for a catalog entry's id, section text and title.
 */
package com.ss.android.article.base.feature.model;

public class CataLogModel {
    public int id;
    public String section_text;
    public String title;
}
