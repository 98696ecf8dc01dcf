/*
 * Character range inside a text, sortable by start offset, ascending.
 */
package com.ss.android.richtext.bean;

/**
 * 文字范围
 */
public final class TextRange implements Comparable {

    public int start;
    public int end;

    @Override
    public final int compareTo(Object o) {
        TextRange range = (TextRange) o;
        return this.start <= range.start ? -1 : 1;
    }
}
