/*
 * Read-only view of one share entry: its ids, icon, extra text and status.
 */
package com.ss.android.article.share.api;

public interface ShareItem {

    String getExtra();

    int getIconId();

    String getIconUrl();

    int getItemId();

    boolean getStatus();

    int getTextId();
}
