/*
 * Holds one static flag shared by the favorites list and the detail page; the flag starts true.
 */
package com.ss.android.article.base.status;

/**
 * Whether the article opened from the favorites list is still favored; a detail page that
 * unfavors it clears the flag, and the list then drops the item when it comes back.
 */
public final class FavorStatus {
    public static boolean isRepinned = true;

    private FavorStatus() {
    }
}
