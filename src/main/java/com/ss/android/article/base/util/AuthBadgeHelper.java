/*
 * Adds and removes the badge icons that follow a user's name in a row. bindBadges appends one
 * ImageView per badge, reusing a view from the pool when the pool has one, sizes it to the icon
 * height and starts the image load. Each badge view is marked with a private tag. recycleBadges
 * later removes only the marked children, cancels their loads and returns them to the pool under
 * the same view type, so a later bindBadges can take them again.
 */
package com.ss.android.article.base.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ss.android.article.base.feature.feed.pool.CardViewPool;
import com.ss.android.article.base.helper.CountUtils;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.image.model.ImageInfo;

import java.util.Collections;
import java.util.List;

/**
 * The small badges shown after a user's name: they are added as image views at the end of the
 * name row, taken from and given back to a pool of views.
 */
public final class AuthBadgeHelper {

    /**
     * Pool key for badge views; acquire and release both use it.
     */
    private static final int BADGE_VIEW_TYPE = 0;

    private AuthBadgeHelper() {
    }

    /**
     * Adds one badge per image at the end of the container, each iconHeight high and gap apart.
     */
    public static void bindBadges(Context context, ImageLoader imageLoader, List<ImageInfo> badges, int iconHeight,
                                  ViewGroup container, CardViewPool<View> pool, int gap) {
        // Without a context, container or list nothing is added; null entries in the list are
        // skipped one by one.
        if (context == null || container == null || badges == null) {
            return;
        }
        for (ImageInfo badge : badges) {
            if (badge == null) {
                continue;
            }
            View view = pool != null ? pool.acquire(BADGE_VIEW_TYPE) : null;
            // A pooled view that is not an ImageView is not used, and a new ImageView is made
            // instead.
            ImageView imageView = view instanceof ImageView ? (ImageView) view : new ImageView(context);
            // Width keeps the picture's ratio: an icon height of 30 and a 60x20 picture give 90; a
            // picture height of 0 or less gives a square.
            int width = badge.mHeight > 0 ? iconHeight * badge.mWidth / badge.mHeight : iconHeight;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, iconHeight);
            // The gap goes before every badge, the first one included, separating it from what
            // precedes it.
            params.leftMargin = gap;
            // The tag is what recycleBadges looks for; children without it are never removed
            // there.
            imageView.setTag(BadgeTag.INSTANCE);
            container.addView(imageView, params);
            if (imageLoader != null) {
                imageLoader.displayImage(imageView, badge);
            }
        }
    }

    /**
     * The same for a single badge given by its url.
     */
    public static void bindBadges(Context context, ImageLoader imageLoader, String badgeUrl, int iconHeight,
                                  ViewGroup container, CardViewPool<View> pool, int gap) {
        if (badgeUrl == null || badgeUrl.isEmpty()) {
            return;
        }
        // The url is wrapped as a one-item list and goes through the same path as a list of
        // badges.
        bindBadges(context, imageLoader, Collections.singletonList(new ImageInfo(badgeUrl, null)), iconHeight,
                container, pool, gap);
    }

    /**
     * Takes the badges out of the container, from the given child on, and gives them back to the
     * pool.
     */
    public static void recycleBadges(ViewGroup container, int firstIndex, ImageLoader imageLoader,
                                     CardViewPool<View> pool) {
        if (container == null) {
            return;
        }
        // Walking from the last child down keeps removeViewAt from shifting children not yet
        // visited; a negative firstIndex covers every child.
        for (int i = container.getChildCount() - 1; i >= firstIndex && i >= 0; i--) {
            View child = container.getChildAt(i);
            if (child.getTag() != BadgeTag.INSTANCE) {
                continue;
            }
            container.removeViewAt(i);
            if (imageLoader != null && child instanceof ImageView) {
                // The load is cancelled before the view goes back to the pool, so an image still
                // loading does not land in the view once it is reused.
                imageLoader.cancelDisplay((ImageView) child);
            }
            if (pool != null) {
                pool.release(BADGE_VIEW_TYPE, child);
            }
        }
    }

    public static String formatDiggCount(int count) {
        return CountUtils.formatCount(count);
    }

    /**
     * A private enum constant is a tag no other code can set; it is compared by reference.
     */
    private enum BadgeTag {
        INSTANCE
    }
}
