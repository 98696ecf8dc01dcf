/*
 * Public start and end positions with a label; no constructor sets them.
 */
package com.ss.android.article.common.event;

public final class RangeInfo{
    public int start;
    public int end;
    public String label;

}
