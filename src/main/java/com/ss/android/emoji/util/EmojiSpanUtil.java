/*
 * Finds bracketed emoji tokens in text and, for tokens EmojiManager knows, either counts them or
 * overlays each one with an image span sized to a given line height. Tokens with no drawable stay
 * as plain text and are not counted.
 */
package com.ss.android.emoji.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;

import android.text.Spanned;
import com.ss.android.emoji.EmojiManager;
import com.ss.android.emoji.view.EmojiImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmojiSpanUtil {
    /**
     * A token is an opening bracket, one or more ASCII letters, digits or CJK ideographs, then a
     * closing bracket, such as "[smile]".
     */
    private static final Pattern emojiPattern = Pattern.compile("\\[[a-zA-Z0-9一-龥]+]");

    private static float scale(float height, boolean spread) {
        // When spread is set, the height grows by the gap between the large and small sizes: at
        // density 2 those are 46.5 and 32.5, so a height of 40 becomes 54.
        return spread ? DisplayUtil.getLargeSize() + (height - DisplayUtil.getSmallSize()) : height;
    }

    public static SpannableString buildSpannable(Context context, CharSequence text,
            float height, boolean spread) {
        if (text != null && context != null) {
            EmojiImageSpan[] spans;
            // Existing emoji spans are removed from the input itself, so a rebuild does not stack
            // new images on old ones.
            if (text instanceof Spannable) {
                spans = ((Spannable) text).getSpans(0, text.length(), EmojiImageSpan.class);
                if (spans != null && spans.length > 0) {
                    for (EmojiImageSpan span : spans) {
                        ((Spannable) text).removeSpan(span);
                    }
                }
            }

            // For a SpannableString input, valueOf returns that same object, so the new spans land
            // on the caller's text.
            SpannableString spannableString = SpannableString.valueOf(text);
            Matcher matcher = emojiPattern.matcher(text);

            while (matcher.find()) {
                String emojiTxt = matcher.group();
                int begin = matcher.start();
                int end = matcher.end();
                int drawableId = EmojiManager.getInstance(context).getDrawableId(emojiTxt);
                if (drawableId > 0) {
                    Drawable drawable = context.getResources().getDrawable(drawableId);
                    // The width keeps the drawable's aspect ratio at the target height, and both
                    // sides are rounded: a 64 by 48 drawable at height 30 becomes 40 by 30.
                    drawable.setBounds(0, 0, (int) (
                                    drawable.getIntrinsicWidth() / (drawable.getIntrinsicHeight() + 0.0F) *
                                            scale(height, spread) + 0.5F),
                            (int) (scale(height, spread) + 0.5F));

                    EmojiImageSpan imageSpan = new EmojiImageSpan(drawable);
                    imageSpan.leftMargin = 2;
                    imageSpan.rightMargin = 2;
                    // Exclusive at both ends, so text typed at either edge is not absorbed
                    // by the image.
                    spannableString.setSpan(imageSpan, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            return spannableString;
        } else {
            return null;
        }
    }

    /**
     * Counts only tokens with a positive drawable id, so "[a][zz]" counts 1 when only "[a]" is
     * known; null text or a null context gives 0.
     */
    public static int countEmojis(Context context, CharSequence text) {
        int count = 0;
        if (text != null) {
            if (context != null) {
                Matcher matcher = emojiPattern.matcher(text);

                while (matcher.find()) {
                    String emojiTxt = matcher.group();
                    int drawableId = EmojiManager.getInstance(context).getDrawableId(emojiTxt);
                    if (drawableId > 0) {
                        ++count;
                    }
                }

                return count;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }
}
