/*
 * A value key of the four inputs that fix how a text wraps: the layout width plus the text view's
 * size and spacing. from reads them at one moment, and equals and hashCode compare all four, so
 * equal keys hash alike.
 */
package com.ss.android.article.base.feature.text;

import android.widget.TextView;

/**
 * What a text's line breaking depends on: the width and the text view's size and spacing. A line
 * count cached for one info holds for any equal info.
 */
public final class LineCacheInfo {
    private final int width;
    private final float textSize;
    private final float lineSpacingExtra;
    private final float lineSpacingMultiplier;

    private LineCacheInfo(int width, float textSize, float lineSpacingExtra, float lineSpacingMultiplier) {
        this.width = width;
        this.textSize = textSize;
        this.lineSpacingExtra = lineSpacingExtra;
        this.lineSpacingMultiplier = lineSpacingMultiplier;
    }

    /**
     * Width comes from the caller, not the view, so any width can be keyed, not only the view's
     * current one.
     */
    public static LineCacheInfo from(TextView textView, int width) {
        return new LineCacheInfo(width, textView.getTextSize(), textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LineCacheInfo)) {
            return false;
        }
        LineCacheInfo other = (LineCacheInfo) o;
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, matching the
        // bit comparison that hashCode uses.
        return width == other.width && Float.compare(textSize, other.textSize) == 0
                && Float.compare(lineSpacingExtra, other.lineSpacingExtra) == 0
                && Float.compare(lineSpacingMultiplier, other.lineSpacingMultiplier) == 0;
    }

    @Override
    public int hashCode() {
        int result = width;
        result = 31 * result + Float.floatToIntBits(textSize);
        result = 31 * result + Float.floatToIntBits(lineSpacingExtra);
        result = 31 * result + Float.floatToIntBits(lineSpacingMultiplier);
        return result;
    }
}
