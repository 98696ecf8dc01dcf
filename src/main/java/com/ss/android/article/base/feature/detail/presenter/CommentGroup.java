/*
 * Holds the two comment tabs of one group. Each tab has its own CommentList, a title slot and a
 * loaded flag, and selectedTab indexes them as 0 or 1. Removing a comment searches both tabs.
 */
package com.ss.android.article.base.feature.detail.presenter;

public final class CommentGroup {
    public final boolean[] tabLoaded = new boolean[] {
            false,
            false
    };
    public String[] tabTitles;
    public int selectedTab;
    public CommentList[] tabs;
    public final long groupId;

    public CommentGroup(long groupId) {
        this.groupId = groupId;
        this.tabTitles = new String[2];
        this.tabs = new CommentList[2];
        this.tabs[0] = new CommentList();
        this.tabs[1] = new CommentList();
    }

    public final boolean removeComment(long commentId) {
        // Ids of zero or below never match. Both tabs are always searched, so a comment listed in
        // both is removed from each.
        if(commentId <= 0L) {
            return false;
        } else {
            boolean removedFirst = this.tabs[0].removeCell(commentId);
            boolean removedSecond = this.tabs[1].removeCell(commentId);
            return removedFirst || removedSecond;
        }
    }
}
