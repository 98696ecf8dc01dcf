/*
 * Holds the text and two colour strings of a banner ad label and gives them value equality, so
 * labels with the same three strings compare equal and hash alike, which BannerRawAdDataBean
 * relies on when comparing its label.
 */
package com.ss.android.article.base.feature.feed.bean;

public class BannerAdLabelBean {
    public String text;
    public String color_text;
    public String color;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses instanceof, so a subclass instance with equal fields also compares equal, and null
        // fails this check.
        if (!(obj instanceof BannerAdLabelBean)) {
            return false;
        }
        BannerAdLabelBean that = (BannerAdLabelBean) obj;
        if (text != null ? !text.equals(that.text) : that.text != null) {
            return false;
        }
        if (color_text != null ? !color_text.equals(that.color_text) : that.color_text != null) {
            return false;
        }
        return color != null ? color.equals(that.color) : that.color == null;

    }

    @Override
    public int hashCode() {
        int result = text != null ? text.hashCode() : 0;
        result = 31 * result + (color_text != null ? color_text.hashCode() : 0);
        result = 31 * result + (color != null ? color.hashCode() : 0);
        return result;
    }
}
