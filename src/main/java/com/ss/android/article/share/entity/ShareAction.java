/*
 * Fixed set of share destinations exposed as ShareItem, each with a text id, icon id, numeric item
 * id and share mode. Extra, icon URL and status are the same constants for all of them. indexOf
 * looks one up by declaration position, and containes tests membership.
 */
package com.ss.android.article.share.entity;

import com.ss.android.article.share.api.ShareItem;
import com.ss.android.autoprice.R;

public enum ShareAction implements ShareItem {
    /**
     * itemId is not the declaration position: wx is second but has itemId 2, and weibo is eighth
     * with itemId 5. link, text, copy_link and txwb have an empty share mode.
     */
    wxtimeline(R.string.co, R.drawable.uo, 1, "wx_cof"),
    wx(R.string.cn, R.drawable.un, 2, "wx"),
    qq(R.string.ce, R.drawable.pm, 3, "qq"),
    qzone(R.string.cf, R.drawable.pp, 4, "qq_space"),
    link(R.string.ci, R.drawable.nq, 10, ""),
    text(R.string.ca, R.drawable.sm, 11, ""),
    copy_link(R.string.c4, R.drawable.nq, 17, ""),
    weibo(R.string.cm, R.drawable.rw, 5, "wb"),
    txwb(R.string.cj, R.drawable.pn, 6, "");

    public int textId;
    public int iconId;
    public int itemId;
    public String shareMode;

    private ShareAction(int textId, int iconId, int itemId, String shareMode) {
        this.textId = textId;
        this.iconId = iconId;
        this.itemId = itemId;
        this.shareMode = shareMode;
    }

    @Override
    public final int getTextId() {
        return textId;
    }

    @Override
    public final String getExtra() {
        return null;
    }

    @Override
    public final String getIconUrl() {
        return "";
    }

    @Override
    public final boolean getStatus() {
        return false;
    }

    @Override
    public final int getIconId() {
        return iconId;
    }

    @Override
    public final int getItemId() {
        return itemId;
    }

    public final String getShareMode() {
        return shareMode;
    }

    /**
     * Indexes values() by ordinal, not by itemId. For example, indexOf(1) returns wx, whose itemId
     * is 2, and any index below 0 or at least 9 returns null.
     */
    public static ShareAction indexOf(int index) {
        ShareAction[] actions = ShareAction.values();
        if (actions != null && (index >= 0 && index < actions.length)) {
            return actions[index];
        } else {
            return null;
        }
    }

    /**
     * Compares every constant by identity, so it returns true for any non-null ShareAction and
     * false only for null.
     */
    public static boolean containes(ShareAction action) {
        ShareAction[] actions = ShareAction.values();
        if (actions != null) {
            for (ShareAction shareAction : actions) {
                if (shareAction == action) {
                    return true;
                }
            }
        }

        return false;
    }
}
