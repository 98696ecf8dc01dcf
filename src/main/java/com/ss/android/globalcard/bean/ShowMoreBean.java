/*
 * A show-more link with a title and a url, compared and hashed by both fields.
 */
package com.ss.android.globalcard.bean;

public class ShowMoreBean {
    public String title;
    public String url;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class; the strings match when both are null or equal.
        if (o == null || getClass() != o.getClass()) return false;

        ShowMoreBean that = (ShowMoreBean) o;

        if (url != null ? !url.equals(that.url) : that.url != null) return false;
        return title != null ? title.equals(that.title) : that.title == null;
    }

    @Override
    public int hashCode() {
        // Folds url first and then title, each null counting as 0.
        int result = url != null ? url.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }
}
