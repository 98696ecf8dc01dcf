/*
 * Holds a title, link URL and image URL with value equality: two instances are equal when all
 * three strings match or are both null, and equal instances hash alike.
 */
package com.ss.android.article.base.feature.feed.bean;

public class FeedTopBallsBean {
    public String title;
    public String open_url;
    public String img_url;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares exact runtime classes, so a subclass instance never equals this class.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        FeedTopBallsBean that = (FeedTopBallsBean) obj;
        if (title != null ? !title.equals(that.title) : that.title != null) {
            return false;
        }
        if (open_url != null ? !open_url.equals(that.open_url) : that.open_url != null) {
            return false;
        }
        return img_url != null ? img_url.equals(that.img_url) : that.img_url == null;

    }

    @Override
    public int hashCode() {
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (open_url != null ? open_url.hashCode() : 0);
        result = 31 * result + (img_url != null ? img_url.hashCode() : 0);
        return result;
    }
}
