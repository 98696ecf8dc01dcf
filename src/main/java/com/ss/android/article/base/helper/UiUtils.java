/*
 * Small view helpers for feed cards: image rows in a PriorityLinearLayout, count formatting, user
 * role badges, a three-line ellipsis, drawable lookup and RecyclerView lookup. fillImageLayout and
 * removeImagesFrom share a CardViewPool, both using key 1 for ImageViews, so views released by one
 * are handed back by the other. applyEllipsis attaches an EllipsizeListener that later trims the
 * text and clears the tag set here.
 */
package com.ss.android.article.base.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.feature.feed.pool.CardViewPool;
import com.ss.android.article.base.ui.PriorityLinearLayout;
import com.ss.android.article.common.model.UserRole;
import com.ss.android.autoprice.R;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.theme.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

public final class UiUtils {

    public static void setViewBackgroundAlpha(View view, int alpha) {
        if (view != null) {
            Drawable drawable = view.getBackground();
            if (drawable != null) {
                drawable.setAlpha(alpha);
            }
        }
    }

    /**
     * 使用给定的images信息，填充layout的以下子view
     */
    public static void fillImageLayout(Context context, ImageLoader imageLoader,
            List<ImageInfo> list, int maxImageHeight, PriorityLinearLayout layout,
            CardViewPool<View> pool, int imageRightMargin) {
        // Any missing input, an empty list or a non-positive height cap leaves the layout
        // unchanged.
        if (context == null || imageLoader == null || list == null || list.size() == 0
                || layout == null || maxImageHeight <= 0) {
            return;
        }

        // Priorities start at the current child count and rise by one per added image, so they
        // follow list order.
        int index = layout.getChildCount();
        for (ImageInfo imageInfo : list) {
            // Images without a positive size are skipped, which keeps the aspect division below
            // from dividing by zero; skipped ones use no priority.
            if (imageInfo == null || imageInfo.mWidth <= 0 || imageInfo.mHeight <= 0) {
                continue;
            }

            imageInfo.mNeedAlpha = true;
            // Height is capped and width scaled by the aspect ratio in integer math, e.g. a
            // 400x300 image under a cap of 150 gets 150 high and 150*400/300 = 200 wide.
            int height = Math.min(maxImageHeight, imageInfo.mHeight);
            int width = height * imageInfo.mWidth / imageInfo.mHeight;
            PriorityLinearLayout.PriorityLayoutParams params = new PriorityLinearLayout.PriorityLayoutParams(width, height);
            params.horizontalPriority = index;
            params.verticalPriority = index;
            params.leftMargin = imageRightMargin;
            // 获取一个view
            ImageView imageView = (ImageView) (pool != null ? pool.acquire(1) : null);
            if (imageView == null) {
                imageView = new ImageView(context);
            }
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            // The placeholder replaces whatever a recycled view last showed until the loader fills
            // in the image.
            imageView.setImageResource(R.drawable.xl);
            imageLoader.displayImage(imageView, imageInfo);

            ThemeHelper.isNightMode();
            // Clears any color filter left from a previous use of a pooled view.
            imageView.setColorFilter(null);
            // A listener is set only when there is a URL; otherwise it is cleared so a pooled view
            // keeps no old one.
            if (!StringUtils.isEmpty(imageInfo.mOpenUrl)) {
                imageView.setOnClickListener(new OpenUrlClickListener(context, imageInfo));
            } else {
                imageView.setOnClickListener(null);
            }
            layout.addView(imageView, params);
            index += 1;
        }
        layout.sortChildren();
    }

    /**
     * 取消掉图片<b>start_idx</b>开始的view
     *
     * @param imageLoader  image loader
     * @param view         recycle view
     * @param startVisible start index
     */
    public static void removeImagesFrom(PriorityLinearLayout view, int startVisible,
            ImageLoader imageLoader, CardViewPool<View> pool) {
        // Nothing to do when there is no child at or after startVisible.
        if (view == null || view.getChildCount() <= startVisible) {
            return;
        }

        int childCount = view.getChildCount();
        // Children are collected before removeViews, since afterwards they can't be reached by
        // index; e.g. 5 children and startVisible 2 remove indices 2 to 4.
        ArrayList<View> removeView = new ArrayList<>();
        for (int index = startVisible; index < childCount; index += 1) {
            removeView.add(view.getChildAt(index));
        }
        view.removeViews(startVisible, childCount - startVisible);

        for (View child : removeView) {
            // Only ImageViews have their load cancelled, bitmap and listener cleared and go back
            // to the pool; other removed views are just dropped.
            if (child instanceof ImageView) {

                ImageView image = (ImageView) child;
                if (imageLoader != null) {
                    imageLoader.cancelDisplay(image);
                }
                image.setImageBitmap(null);
                image.setOnClickListener(null);
                if (pool != null) {
                    pool.release(1, child);
                }
            }
        }
        view.sortChildren();
    }

    public final static String formatCount(int count) {
        String text;
        // From 10000 up the count is shown in units of ten thousand with one decimal, dropping a
        // trailing .0: 12345 gives 1.2万, 10000 gives 1万, and 19999 rounds to 2万.
        if (count >= 10000) {
            double m = count * 1.0 / 10000;
            text = String.format("%.1f", m);
            if ('0' == text.charAt(text.length() - 1)) {
                text = text.substring(0, text.length() - 2);
            }
            text += "万";
        } else {
            text = String.valueOf(count);
        }

        return text;
    }

    public final static String formatCountWan(int count) {
        String text;
        // Same ten-thousand rule as formatCount with a w suffix, e.g. 25000 gives 2.5w.
        if (count >= 10000) {
            double m = count * 1.0 / 10000;
            text = String.format("%.1f", m);
            if ('0' == text.charAt(text.length() - 1)) {
                text = text.substring(0, text.length() - 2);
            }
            text += "w";
        } else if (count >= 1000) {
            text = String.valueOf(count);
            text = text.substring(0, 1) + "," + text.substring(1, text.length());
        } else {
            text = String.valueOf(count);
        }

        return text;
    }

    public static void bindUserRole(TextView textView, UserRole userRole) {
        if (textView == null || userRole == null) {
            return;
        }

        textView.setText(userRole.mRoleName);

        // Blue and red get their own text color and background; yellow and any other display type
        // share the default styling.
        switch (userRole.mDisplayType) {
            case BLUE:
                textView.setTextColor(textView.getResources().getColor(R.color.k0));
                textView.setBackgroundResource(R.drawable.h3);
                break;
            case RED:
                textView.setTextColor(textView.getResources().getColor(R.color.k1));
                textView.setBackgroundResource(R.drawable.h4);
                break;
            case YELLOW:
            default:
                textView.setTextColor(textView.getResources().getColor(R.color.k2));
                textView.setBackgroundResource(R.drawable.h5);
                break;
        }
    }

    public static void applyEllipsis(TextView textView) {
        if (textView == null) return;
        final EllipsizeListener ellipsizeListener = new EllipsizeListener(textView);
        textView.getViewTreeObserver().addOnPreDrawListener(ellipsizeListener);
        // The listener is also stored as a tag on the view, and it clears that tag when it runs.
        textView.setTag(R.id.bk, ellipsizeListener);
    }

    public static Drawable getDrawableCompat(Resources resources, @DrawableRes int drawableResId) {
        if (resources == null) {
            return null;
        }

        // From Lollipop the theme-taking overload is used with no theme; older versions only have
        // the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return resources.getDrawable(drawableResId, null);
        } else {
            return resources.getDrawable(drawableResId);
        }
    }

    /**
     * Find the nearest ancestor RecyclerView.
     *
     * @param parent iterate from
     * @return RecyclerView found or null
     */
    @Nullable
    public static RecyclerView findRecyclerView(@Nullable ViewParent parent) {
        // Walks up the parent chain, starting with parent itself, and returns the first
        // RecyclerView met, or null past the top.
        if (parent == null) {
            return null;
        } else if (parent instanceof RecyclerView) {
            return (RecyclerView) parent;
        } else {
            return findRecyclerView(parent.getParent());
        }
    }
}
