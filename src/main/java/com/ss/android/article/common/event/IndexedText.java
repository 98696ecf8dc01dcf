/*
 * Text tagged with a position, plus a count field that the constructor leaves at 0.
 */
package com.ss.android.article.common.event;

public final class IndexedText {
    public int position;
    public String text;
    public int count = 0;

    public IndexedText(int position, String text) {
        this.position = position;
        this.text = text;
    }


}
