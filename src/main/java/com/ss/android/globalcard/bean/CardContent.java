/*
 * Holds a single title, and equals and hashCode depend on that title alone. Two instances with the
 * same text, or with null in both, compare equal.
 */
package com.ss.android.globalcard.bean;

/**
 * 车友说副标题文案  eg:你关注的人、猜你喜欢
 */
public class CardContent {
    public String title;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CardContent that = (CardContent) o;

        return title != null ? title.equals(that.title) : that.title == null;

    }

    @Override
    public int hashCode() {
        return title != null ? title.hashCode() : 0;
    }
}
