/*
 * Builds a pre-measured text Layout for rich text with emoji spans, optionally cut to a maximum
 * line count. buildRichText lays the text out once at full length; when it runs past maxLine, it
 * trims the last allowed line so the target string resource fits after it, appends target and lays
 * out again. The last two appended characters get a RichSpan. createLayout holds the shared style,
 * and glyph warming is enabled only for the second layout.
 */
package com.ss.android.richtext.layout;

import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.bytedance.common.utility.ViewUtils;
import com.facebook.fbui.textlayoutbuilder.TextLayoutBuilder;
import com.facebook.fbui.textlayoutbuilder.GlyphWarmer;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.emoji.util.EmojiSpanUtil;
import com.ss.android.richtext.RichSpan;
import com.ss.android.richtext.RichTextItem;
import com.ss.android.richtext.listener.NoOpClickListener;
import com.ss.android.richtext.util.TextViewUtils;

/**
 * 富文本Layout构建
 */
public final class RichTextLayouts {

    /**
     * Shared by all builds and used only when createLayout is asked to warm glyphs.
     */
    private static final GlyphWarmer drawingEffect =
            new com.facebook.fbui.textlayoutbuilder.glyphwarmer.GlyphWarmerImpl();

    /**
     * build RichTextItem
     *
     * @param rawText   富文本
     * @param width      限制的宽度(px)
     * @param textSizeDp 字体大小
     * @param maxLine    最大行数
     */
    public static RichTextItem buildRichText(CharSequence rawText, int width, int textSizeDp, int maxLine) {
        // From here on the size is in pixels, used for both the emoji spans and the layout.
        int textSize = (int) ViewUtils.dipToPx(MainProcessApp.getAppContext(), textSizeDp);
        Spannable rawSpannable = EmojiSpanUtil.buildSpannable(MainProcessApp.getAppContext(), rawText, textSize, true);

        RichTextItem richTextItem = new RichTextItem();
        Layout layout = createLayout(rawSpannable, textSize, width, false);
        RichSpan span = null;
        // text keeps the unmodified input, without emoji spans or truncation.
        richTextItem.text = new SpannableStringBuilder(rawText);
        // -1 means no limit: the first, unwarmed layout is returned with no span; 0 and other
        // non-positive values skip truncation but still lay out again.
        if (maxLine == -1) {
            richTextItem.layout = layout;
            return richTextItem;
        }
        Spannable spannable = rawSpannable;
        if (layout != null && maxLine > 0 && layout.getLineCount() > maxLine) {
            // Example: maxLine 3 works on line index 2; offset is where that line ends, and
            // startOffSet is where it begins.
            int lineMaxIndex = maxLine - 1;
            int offset = layout.getLineEnd(lineMaxIndex);
            int startOffSet = layout.getLineStart(lineMaxIndex);

            int size = rawSpannable.length();
            String target = MainProcessApp.getAppContext().getString(R.string.vl);

            // Truncates only when text remains after that line and the line end lies beyond the
            // length of target.
            if (offset < size && offset - target.length() > 0 && startOffSet >= 0) {
                // countFittingChars gives the number of characters to drop from the line end so
                // that target fits, and one more is dropped below. Example: offset 120 with 4 to
                // drop gives 116, then 115, which keeps characters 0 to 114.
                int start = offset - TextViewUtils.countFittingChars(
                        layout.getPaint(), target, rawSpannable, startOffSet, offset, layout.getWidth());
                start--;
                // Clamped into the text's range before it is used as a subSequence end.
                if (start < 0) {
                    start = 0;
                } else if (start > rawSpannable.length()) {
                    start = rawSpannable.length();
                }
                // Copying the prefix keeps its spans, including the emoji spans.
                SpannableStringBuilder builder = new SpannableStringBuilder(rawSpannable.subSequence(0, start));
                spannable = builder;
                builder.append(target);
                span = new RichSpan(new NoOpClickListener());
                // span覆盖追加文字的最后两个字符
                builder.setSpan(span, builder.length() - 2,
                        builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        // Second layout, with warming; span stays null when nothing was truncated.
        richTextItem.layout = createLayout(spannable, textSize, width, true);
        richTextItem.span = span;
        return richTextItem;
    }

    private static Layout createLayout(CharSequence sourceText,
                                       int textSize, int maxWidth, boolean ellipsize) {
        // Layout caching is off, so each call measures the text again.
        TextLayoutBuilder builder = new TextLayoutBuilder()
                .setText(sourceText)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setTextSize(textSize)
                .setShouldCacheLayout(false);
        builder.setLinkColor(ContextCompat.getColor(MainProcessApp.getAppContext(), R.color.c1))
                .setWidth(maxWidth)
                .setTextColor(ContextCompat.getColor(MainProcessApp.getAppContext(), R.color.c1))
                .setTextSpacingExtra(ViewUtils.dipToPx(MainProcessApp.getAppContext(), 3.0F))
                .setIncludeFontPadding(false);
        // Only the final layout pre-renders glyphs through the shared warmer.
        if (ellipsize) {
            builder.setShouldWarmText(true)
                    .setGlyphWarmer(drawingEffect);
        }
        return builder.build();
    }
}
