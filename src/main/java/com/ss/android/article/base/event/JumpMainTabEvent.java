/*
 * Mutable holder of a tab title, index, tag, target and source; callers set the fields directly.
 */
package com.ss.android.article.base.event;

public class JumpMainTabEvent {
    public String tabTitle;
    public int tabIndex;
    public String target;
    public String source;
    public String tabTag;
}
