/*
 * Formats counts into short Chinese labels and builds styled comment text for cards. Counts of
 * 10000 or more become one-decimal values in units of 万 through formatCount, which every suffix
 * and string-parsing wrapper calls. The string wrappers return "" for "0" or unparsable input. The
 * span builders append placeholder words and cover them with spans made from drawables, choosing
 * the drawable by the TYPE_ codes, which buildTypeKey also encodes as text. The remaining helpers
 * measure a view's visible height and pick rank icons for positions 1 to 3.
 */
package com.ss.android.globalcard.util;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.view.DrawableMarginSpan;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.globalcard.ui.IconSpan;
import com.ss.android.richtext.RichSpan;
import com.ss.android.richtext.listener.NoOpClickListener;

public final class SpanTextHelper {

    /**
     * Type codes used by the span builders to pick an icon and by buildTypeKey as text.
     */
    public static int TYPE_TOP_COMMENT = 1;
    public static int TYPE_PGC_AUTHOR = 2;
    public static int TYPE_FOLLOWING = 3;
    public static int TYPE_EXPERT = 4;
    public static int TYPE_ENTERPRISE = 5;
    public static int TYPE_MEDIA = 6;
    public static int TYPE_TOP_COMMENT_BADGE = 7;
    public static int TYPE_IMAGE_LINK = 8;

    public static final String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // Divides by 10000 and rounds to one decimal. For example, 12345 gives "1.2万", and 99999
        // rounds to "10.0", whose ".0" is cut to give "10万".
        String s = String.format("%.1f", count * 1.0 / 10000);
        // A trailing zero means a whole number of 万, so the last two characters, the separator and
        // the zero, are dropped, e.g. 20000 gives "2万".
        if ('0' == s.charAt(s.length() - 1)) {
            return s.substring(0, s.length() - 2) + "万";
        }
        return  s + "万";
    }

    /**
     * Same rules as the int overload for long counts, e.g. 123456789 gives "12345.7万".
     */
    public static final String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        String s = String.format("%.1f", count * 1.0 / 10000);
        if ('0' == s.charAt(s.length() - 1)) {
            return s.substring(0, s.length() - 2) + "万";
        }
        return  s + "万";
    }

    public static String formatReadCount(int count) {
        // For example, 15000 gives "1.5万阅读".
        return formatCount(count) + "阅读";
    }

    public static String formatCommentCount(int count) {
        // Zero shows the word 评论 instead of a number.
        if (count == 0) {
            return "评论";
        }
        return formatCount(count);
    }

    public static String formatFansCount(String count) {
        try {
            // "0" gives an empty string. Null or non-numeric text makes parseInt throw, which is
            // logged and also gives "". For example, "25000" gives "2.5万粉丝".
            if ("0".equals(count)) {
                return "";
            }
            return formatCount(Integer.parseInt(count)) + "粉丝";
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return "";
    }
    public static String formatCommentCountText(String count) {
        try {
            if ("0".equals(count)) {
                return "";
            }
            return formatCount(Integer.parseInt(count)) + "评论";
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return "";
    }

    public static String formatCountText(String count) {
        try {
            if ("0".equals(count)) {
                return "";
            }
            // Same rules without a suffix, e.g. "9999" gives "9999".
            return formatCount(Integer.parseInt(count));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return "";
    }

    public static String formatPicCount(String count) {
        try {
            if ("0".equals(count)) {
                return "";
            }
            // For example, "12" gives "12图".
            return formatCount(Integer.parseInt(count)) + "图";
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return "";
    }

    public static String formatLikeCount(int count) {
        // Zero gives an empty label, so no "0赞" text appears.
        if (count == 0) {
            return "";
        }
        return formatCount(count) + "赞";
    }

    public static String formatCommentSuffix(int count) {
        if (count == 0) {
            return "";
        }
        return formatCount(count) + "评论";
    }

    public static String formatAnswerCount(int count) {
        if (count == 0) {
            return "";
        }
        return formatCount(count) + "回答";
    }

    public static String formatLikeLabel(int count) {
        // Zero shows the word 点赞 instead of a number.
        if (count == 0) {
            return "点赞";
        }
        return formatCount(count);
    }

    public static String formatCountOrEmpty(int count) {
        // Both this and formatCountOrEmptyAlt give an empty string for zero and the formatCount
        // text otherwise.
        if (count == 0) {
            return "";
        }
        return formatCount(count);
    }
    public static String formatCountOrEmptyAlt(int count) {
        if (count == 0) {
            return "";
        }
        return formatCount(count);
    }

    public static SpannableStringBuilder buildImageLinkSpannable(Context context, String who, String content, int type,
                                                                 NoOpClickListener clickListener) {
        SpannableStringBuilder spannable = buildCommentSpannable(context, who, content, type);
        // Without a listener the plain comment text is returned and no link is added.
        if (clickListener == null) {
            return spannable;
        }
        int start = spannable.length();
        int end = start + "查看图片".length();
        // 查看图片 is the placeholder that the image-link icon span covers, and the click span is set
        // on the same range.
        spannable.append("查看图片");
        IconSpan iconSpan = createTypeDrawableSpan(context, TYPE_IMAGE_LINK);
        if (spannable.toString().length() >= end) {
            spannable.setSpan(iconSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // 给”查看图片“文字设置点击事件
        RichSpan richSpan = new RichSpan(clickListener);
        RichSpan endRichSpan = new RichSpan(clickListener);
        spannable.setSpan(richSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        int lastEnd = spannable.length();
        spannable.append("查看图片");
        spannable.setSpan(endRichSpan, start, lastEnd + "查看图片".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static SpannableStringBuilder buildCommentSpannable(Context context, String who, String content, int type) {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        // The name is colored cc; with no name, the span covers an empty range at 0.
        if (!TextUtils.isEmpty(who)) {
            spannable.append(who);
        }
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.cc)), 0,
                        spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Author, following, expert, enterprise, media and top-comment-badge types put their badge
        // right after the name, before the colon.
        if (type == TYPE_PGC_AUTHOR || type == TYPE_FOLLOWING ||
                        type == TYPE_EXPERT ||
                        type == TYPE_ENTERPRISE || type == TYPE_MEDIA
                        || type == TYPE_TOP_COMMENT_BADGE) {
            int start = spannable.length();
            int end = start + "[verified]".length();
            spannable.append("[verified]");
            IconSpan typeDrawableSpan = createTypeDrawableSpan(context, type);
            if (spannable.toString().length() >= end) {
                spannable.setSpan(typeDrawableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // A full-width colon always separates name and content, even when both are empty.
        spannable.append("：");
        // Only the plain top-comment type puts its icon after the colon, in front of the content.
        if (type == TYPE_TOP_COMMENT) {
            int start = spannable.length();
            int end = start + "[topComment]".length();
            spannable.append("[topComment]");
            IconSpan typeDrawableSpan = createTypeDrawableSpan(context, type);
            if (spannable.toString().length() >= end) {
                spannable.setSpan(typeDrawableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        int start = spannable.length();
        if (!TextUtils.isEmpty(content)) {
            spannable.append(content);
        }
        // Content starts after the colon and any icon and is colored c1.
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c1)), start,
                        spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannable;

    }

    public static int visibilityPercent(View view) {
        // Null, invisible and gone views count as 0 percent visible.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return 0;
        }
        int h = view.getHeight();
        // A zero height, as before layout, also gives 0 and avoids dividing by zero.
        if (h > 0) {
            Rect clip = new Rect();
            view.getLocalVisibleRect(clip);
            // A visible top outside 0..h-1 counts as not visible and gives 0.
            if (clip.top >= 0 && clip.top < h) {
                // For example, height 200 with the visible part from 50 to 200 gives 75.
                return (clip.bottom - clip.top) * 100 / h;
            }
        }
        return 0;
    }

    public static SpannableStringBuilder buildHighQualitySpannable(final Context context, boolean isHighQuality,
                    String content) {
        SpannableStringBuilder cmtSpan = new SpannableStringBuilder();
        // The badge is added only when the comment is high quality and a context exists; otherwise
        // only the content is returned.
        if (isHighQuality && context != null) {
            int start = 0;
            int end = start + "[high_quality_comment]".length();
            cmtSpan.append("[high_quality_comment]");

            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.abf);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            DrawableMarginSpan drawableSpanMargin = new DrawableMarginSpan(drawable);
            // The drawable keeps its intrinsic size, with 6dp before it and 1dp after, the same
            // margins the badges in setLabeledText use.
            drawableSpanMargin.leftMargin = (int) ViewUtils.dipToPx(context, 6);
            drawableSpanMargin.rightMargin = (int) ViewUtils.dipToPx(context, 1);

            if (cmtSpan.toString().length() >= end) {
                cmtSpan.setSpan(drawableSpanMargin, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (!TextUtils.isEmpty(content)) {
            cmtSpan.append(content);
        }
        return cmtSpan;
    }

    public static String buildTypeKey(int pgcAuthor, int following, boolean topComment) {
        String string = "";
        // The author flag wins over following, so at most one of them appears. For example, (1, 1,
        // true) gives "2,7", and (0, 0, false) gives "".
        if (pgcAuthor > 0) {
            string += TYPE_PGC_AUTHOR + ",";
        } else if (following > 0) {
            string += TYPE_FOLLOWING + ",";
        }
        if (topComment) {
            string += TYPE_TOP_COMMENT_BADGE + ",";
        }
        // Removes the trailing comma left by the last appended code.
        if (!TextUtils.isEmpty(string) && string.endsWith(",")) {
            string = string.substring(0, string.length() - 1);
        }
        return string;
    }

    public static void setLabeledText(TextView textView, Context context, String content, int pgcAuthor, int following, boolean topComment) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(content)) {
            spannableString.append(content);
        }
        // Without a context no drawables can be loaded, so only the content text is set.
        if (context == null) {
            textView.setText(spannableString);
            return;
        }
        // At most one of the author or following badges is added, author first, and the
        // top-comment badge may follow it.
        if (pgcAuthor > 0) {
            int start = spannableString.length();
            int end = start + "[is_pgc_author]".length();
            spannableString.append("[is_pgc_author]");

            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ab7);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            DrawableMarginSpan drawableSpanMargin = new DrawableMarginSpan(drawable);
            drawableSpanMargin.leftMargin = (int) ViewUtils.dipToPx(context, 6);
            drawableSpanMargin.rightMargin = (int) ViewUtils.dipToPx(context, 1);

            if (spannableString.toString().length() >= end) {
                spannableString.setSpan(drawableSpanMargin, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (following > 0) {
            int start = spannableString.length();
            int end = start + "[is_following]".length();
            spannableString.append("[is_following]");

            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ab_);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            DrawableMarginSpan drawableSpanMargin = new DrawableMarginSpan(drawable);
            drawableSpanMargin.leftMargin = (int) ViewUtils.dipToPx(context, 6);
            drawableSpanMargin.rightMargin = (int) ViewUtils.dipToPx(context, 1);

            if (spannableString.toString().length() >= end) {
                spannableString.setSpan(drawableSpanMargin, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        if (topComment) {
            int start = spannableString.length();
            int end = start + "[top_comment]".length();
            spannableString.append("[top_comment]");

            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.abg);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            DrawableMarginSpan drawableSpanMargin = new DrawableMarginSpan(drawable);
            drawableSpanMargin.leftMargin = (int) ViewUtils.dipToPx(context, 6);
            drawableSpanMargin.rightMargin = (int) ViewUtils.dipToPx(context, 1);

            if (spannableString.toString().length() >= end) {
                spannableString.setSpan(drawableSpanMargin, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        textView.setText(spannableString);

    }

    private static IconSpan createTypeDrawableSpan(Context context, int type) {
        // Maps the eight type codes to drawables, then sizes the drawable to its intrinsic bounds
        // and gives the icon 2dp margins on each side.
        Drawable drawable = ContextCompat.getDrawable(context,
                type == TYPE_TOP_COMMENT ? R.drawable.abf :
                        type == TYPE_PGC_AUTHOR ? R.drawable.ab7 :
                                type == TYPE_FOLLOWING ? R.drawable.ab_ :
                                        type == TYPE_EXPERT ? R.drawable.abi :
                                                type == TYPE_ENTERPRISE ? R.drawable.adw :
                                                        type == TYPE_MEDIA ? R.drawable.acj :
                                                                type == TYPE_TOP_COMMENT_BADGE ? R.drawable.abg :
                                                type == TYPE_IMAGE_LINK ? R.drawable.abb : -1);

        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        IconSpan iconSpan = new IconSpan(drawable);
        iconSpan.rightMargin = LayoutUtils.dpToPx(2);
        iconSpan.leftMargin = LayoutUtils.dpToPx(2);
        return iconSpan;
    }

    public static void setRankIcon(ImageView imageView, int position) {
        if (imageView == null) {
            return;
        }
        // Made visible first, then hidden again for positions other than 1 to 3.
        ViewUtils.setVisibility(imageView, View.VISIBLE);
        if (position == 1) {
            imageView.setImageResource(R.drawable.adw);
        } else if (position == 2) {
            imageView.setImageResource(R.drawable.acj);
        } else if (position == 3) {
            imageView.setImageResource(R.drawable.aef);
        } else {
            ViewUtils.setVisibility(imageView, View.GONE);
        }
    }

    /**
     * Returns a resource id for positions 1 to 3 and 0 for anything else, so callers can test for
     * 0.
     */
    public static int getRankIcon(int position) {
        if (position == 1) {
            return R.drawable.adw;
        } else if (position == 2) {
            return R.drawable.acj;
        } else if (position == 3) {
            return R.drawable.aef;
        } else {
            return 0;
        }
    }

}
