/*
 * Immutable pair of an action type code and its text, the URL or mail address a tapped link
 * carries.
 */
package com.ss.android.article.base.link;

/**
 * A link action
 */
public final class LinkAction {

    public static final int OPEN_URL = 0;
    public static final int SEND_MAIL = 1;

    public final int type;
    public final String content;

    public LinkAction(int type, String content) {
        this.type = type;
        this.content = content;
    }
}
