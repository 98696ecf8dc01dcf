/*
 * Mutable holder pairing a precomputed Layout with its text, span and handled flag.
 */
package com.ss.android.richtext;

import android.text.Layout;

public final class RichTextItem {
    public Layout layout;
    public boolean handled;
    public CharSequence text;
    public RichSpan span;
}
