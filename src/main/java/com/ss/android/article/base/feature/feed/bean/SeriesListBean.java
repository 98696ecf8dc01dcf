/*
 * Holds a series' name, its follow and gid counts as strings, an image URL and a joined flag.
 */
package com.ss.android.article.base.feature.feed.bean;

public class SeriesListBean {
    public String series_name;
    public String follow_count;
    public String gid_count;
    public String img_url;
    public boolean isJoined;
}
