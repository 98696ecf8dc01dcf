package com.ss.android.globalcard.textlayout;

import android.os.Build;
import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Static helpers for measuring text and fitting it into a fixed pixel width.
 */
public final class TextLayoutHelper {

    /**
     * Create a {@link StaticLayout} based on the given {@link TextView}'s
     * properties, laid out with the given width.
     *
     * @param text     The text to be put in the StaticLayout.
     * @param textView The view from which to take all the relevant properties.
     * @param width    The width of the StaticLayout.
     * @return A StaticLayout configured like the given view.
     */
    public static StaticLayout createStaticLayout(@NonNull CharSequence text, @NonNull TextView textView, int width) {
        // The line-spacing getters on TextView exist only from API 16, so older devices use 1.0
        // and 0 spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The paint, width and spacing come from the view, so the result matches what the view
            // itself would draw.
            return new StaticLayout(text, textView.getPaint(),
                    width, Layout.Alignment.ALIGN_NORMAL,
                    textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(),
                    true);
        } else {
            // Line spacing getters need API 16, so use the default spacing
            return new StaticLayout(text, textView.getPaint(),
                    width, Layout.Alignment.ALIGN_NORMAL,
                    1.f, 0.f, true);
        }
    }

    /**
     * Set the text of the given {@link TextView} to the given string if the remaining width
     * is larger than the width the view needs (text, paddings, right margin and optional icon).
     * Otherwise the view is hidden. Return the updated remaining width in any case.
     *
     * @param view The view to set the text on.
     * @param text The text to set on the view.
     * @param remText The remaining width
     * @param iconRes Drawable resource shown beside the text, or 0 for none
     * @return The updated amount of width that is still available to the right of the view.
     */
    public static int setTextIfFits(TextView view, String text, int remText, int iconRes) {
        // Empty text or no width left hides the view and hands back the budget unchanged.
        if (TextUtils.isEmpty(text) || remText <= 0) {
            view.setVisibility(View.GONE);
            return remText;
        }

        // The cast requires the view's layout params to be MarginLayoutParams, or it throws.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int rightMargin = layoutParams.rightMargin;
        // The measured width is truncated to int before paddings and the right margin are added.
        // For example, 57.8 px of text with 4 + 4 padding and an 8 margin needs 73.
        int width = (int) view.getPaint().measureText(text)
                + view.getPaddingLeft() + view.getPaddingRight() + rightMargin;
        // Only positive resource ids count as an icon; 0 means none.
        if (iconRes > 0) {
            width += view.getContext().getResources().getDrawable(iconRes).getIntrinsicWidth()
                    + view.getCompoundDrawablePadding();
        }
        // The comparison is strict, so text that needs exactly the remaining width is hidden.
        if (remText > width) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
            // Only a shown view consumes width; a hidden one leaves the budget as it was.
            remText -= width;
        } else {
            view.setVisibility(View.GONE);
        }
        return remText;
    }

    /**
     * Calculate the minimum number of characters that should be chopped off the end of {@code text}
     * defined by {@code [start,end)} so that what's left plus {@code suffix} will fit in a region
     * with {@code avail} horizontal pixels available.
     * <p>
     * This runs roughly in linear time with the size of {@code end-start} (the max number of
     * characters that could possibly be trimmed).
     */
    public static int measureTrailingFit(TextPaint paint, CharSequence suffix,
                                         CharSequence text, int start, int end, int avail) {
        // Without a paint, fall back to the suffix's character count
        if (paint == null) {
            // With no paint, the suffix's character count stands in for the trim count.
            return suffix.length();
        }

        final float suffixWidth = Layout.getDesiredWidth(suffix, paint);
        final float maxLineWidth = Layout.getDesiredWidth(text, start, end, paint);
        // If the text is already wider than avail, targetWidth equals the text width, so no room
        // is freed at first.
        final float targetWidth = Math.max(maxLineWidth, avail);
        // Example: avail 100, text 80 px and suffix 30 px give a target of 100 and 20 px free,
        // which is not enough for the suffix.
        final float remWidth = targetWidth - maxLineWidth;

        // tries is the exclusive end of the kept text; it starts with every character kept.
        int tries = end;
        float textWidth = remWidth;
        // Drop one trailing character at a time until the freed width can hold the suffix.
        while (textWidth < suffixWidth && --tries >= 0 && tries < text.length()) {
            // Each pass re-measures start..tries. In the example it stops once the kept part is 70
            // px or less.
            textWidth = targetWidth - Layout.getDesiredWidth(text, start, tries, paint);
        }
        // The result is the number of characters dropped. If the loop runs tries down to -1, this
        // is end + 1.
        return end - tries;
    }
}
