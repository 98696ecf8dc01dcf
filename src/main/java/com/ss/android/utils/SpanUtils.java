/*
 * lastStart marks where the latest append began, so each setter styles the range from there to the
 * current end.
 */
package com.ss.android.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.UnderlineSpan;

/**
 * Builds styled text piece by piece: append adds a piece, the setters style the last piece added,
 * create returns the whole text.
 */
public class SpanUtils {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int lastStart;

    public SpanUtils append(CharSequence text) {
        lastStart = builder.length();
        builder.append(text);
        return this;
    }

    public SpanUtils setUnderline() {
        // EXCLUSIVE_EXCLUSIVE keeps text appended later out of the underline; for example,
        // append("ab"), append("cd"), setUnderline() underlines positions 2 to 4, which is cd.
        builder.setSpan(new UnderlineSpan(), lastStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder create() {
        // Returns the builder itself, so appends made after create also change the text already
        // returned.
        return builder;
    }
}
