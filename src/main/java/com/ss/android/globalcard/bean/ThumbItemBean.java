/*
 * Thumbnail item whose equality and hash use both thumb_url and group_id; the getClass() check
 * keeps subclasses unequal.
 */
package com.ss.android.globalcard.bean;

public class ThumbItemBean {
    public String thumb_url;
    public long group_id;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ThumbItemBean that = (ThumbItemBean) o;

        if (group_id != that.group_id) return false;
        return thumb_url != null ? thumb_url.equals(that.thumb_url) : that.thumb_url == null;
    }

    @Override
    public int hashCode() {
        int result = thumb_url != null ? thumb_url.hashCode() : 0;
        // Folds the 64-bit id into 32 bits: for group_id 0x100000001, the high 1 XOR the low 1
        // contributes 0.
        result = 31 * result + (int) (group_id ^ (group_id >>> 32));
        return result;
    }
}
