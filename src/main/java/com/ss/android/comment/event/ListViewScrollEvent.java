/*
 * An immutable event that carries which tab's list changed and whether that list now sits at the
 * top.
 */
package com.ss.android.comment.event;

/**
 * Sent by a tab of the comment detail when its list reaches or leaves the top: 0 is the comment
 * tab, 1 the like tab.
 */
public final class ListViewScrollEvent {
    public final int tab;
    public final boolean atTop;

    public ListViewScrollEvent(int tab, boolean atTop) {
        this.tab = tab;
        this.atTop = atTop;
    }
}
