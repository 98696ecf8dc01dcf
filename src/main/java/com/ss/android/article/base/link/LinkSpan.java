/*
 * Turns plain text into tappable text: linkify finds web URLs and mail addresses, wraps each in a
 * LinkSpan holding a LinkAction, and a tap passes that action to a LinkActionListener. URLs are
 * shown as an icon and a fixed label instead of the address, while mail addresses keep their text.
 * LinkTouchMethod highlights the span under the finger while it is pressed and lets
 * LinkMovementMethod fire the click on release.
 */
package com.ss.android.article.base.link;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.ui.IconImageSpan;
import com.ss.android.autoprice.R;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A span to handle link click.
 */
public final class LinkSpan extends ClickableSpan {

    /**
     * Held weakly so a span kept in text does not keep the listener alive; once the listener is
     * collected, taps do nothing.
     */
    private WeakReference<LinkActionListener> listener;
    private LinkAction action;

    /**
     * sizeInDp, textSize and displayMetrics only matter when textSize is above zero; the
     * constructor sets it to 0 and nothing else changes it, so spans built here never resize text.
     */
    private boolean sizeInDp = false;
    private int color;
    private int textSize;
    private DisplayMetrics displayMetrics;

    private LinkSpan(LinkActionListener l, LinkAction action, int color) {
        this(l, action, color, (byte) 0);
    }

    /**
     * Constructor
     * @param l listener
     */
    private LinkSpan(LinkActionListener l, LinkAction action, int color, byte dummy) {
        this.color = color;
        this.textSize = 0;
        this.sizeInDp = false;

        listener = new WeakReference<LinkActionListener>(l);
        this.action = action;
    }

    @Override
    public final void updateDrawState(@NonNull TextPaint ds) {
        // A color of 0 leaves the paint's current color, and underlines are always turned off.
        if (color != 0) {
            ds.setColor(color);
        }
        ds.setUnderlineText(false);
        if (textSize <= 0) {
            return;
        }
        if (sizeInDp) {
            ds.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, displayMetrics));
        } else {
            ds.setTextSize(textSize);
        }
    }

    @Override
    public final void onClick(View widget) {
        if (listener != null) {
            LinkActionListener l = listener.get();
            if (l != null) {
                l.onAction(action);
            }
        }
    }

    /**
     * URL needs an http or https scheme, a dotted host ending in 2 to 4 letters, and an optional
     * port and path; EMAIL needs a name, @, a host and one or more suffixes from a fixed list.
     * URL_WITH_EMAIL joins both so a single scan finds either kind.
     */
    private static final String URL = "(http[s]?)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!$%^&*+?:_/=<>]*)?";
    private static final String EMAIL = "[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.(com|cn|net|org|edu|gov|mil|int|biz|cc|club|tv|info|mobi|travel|pro|museum|coop|aero|hk|jp|tw|us|uk|ca|mo|de|fr|eu|br|au|at|ar|es|fi|iq|ir|in|il|ie|it|is|kr|kp|se|sg|th|za))+";
    private static final String URL_WITH_EMAIL = "(http[s]?)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!$%^&*+?:_/=<>]*)?|[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.(com|cn|net|org|edu|gov|mil|int|biz|cc|club|tv|info|mobi|travel|pro|museum|coop|aero|hk|jp|tw|us|uk|ca|mo|de|fr|eu|br|au|at|ar|es|fi|iq|ir|in|il|ie|it|is|kr|kp|se|sg|th|za))+";

    /**
     * Returns "" for empty input and the original string if anything throws; otherwise it returns
     * a builder with unmatched text unchanged and each match replaced by its styled piece.
     * Example: for "see X now" where X is a URL, the result is "see ", then "| " and the label,
     * then " now", and tapping the label sends OPEN_URL with X.
     */
    public static CharSequence linkify(Context context, String content, LinkActionListener l) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString spl;
        try {
            // The joint scan ignores case, while the matches() checks below are case-sensitive
            // tests against the whole match that choose its kind.
            Pattern p = Pattern.compile(URL_WITH_EMAIL, Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(content);
            int last = 0;
            LinkAction action;
            int linkColor;
            String pending = null;
            int start, end;
            while (m.find()) {
                start = m.start();
                spl = null;

                // Copies the text since the previous match; last then moves past this match so the
                // final tail append picks up the rest.
                builder.append(content.substring(last, start));
                end = m.end();
                last = end;
                pending = content.substring(start, last);

                if (pending.matches(URL)) {
                    // The action keeps the original URL even though the visible text is replaced
                    // by the label.
                    action = new LinkAction(LinkAction.OPEN_URL, content.substring(start, last));
                    AppData.getInstance();
                    AppData.isNightMode();
                    linkColor = context.getResources().getColor(R.color.hy);
                    // The displayed text is a one-character placeholder for the icon, a space,
                    // then the label; the icon covers index 0 and the click span runs from index 2
                    // to the end, so the space belongs to neither.
                    pending = "| " + context.getString(R.string.a5a);
                    IconImageSpan icon = new IconImageSpan(context, R.drawable.a84);
                    ClickableSpan cs = new LinkSpan(l, action, linkColor);
                    spl = new SpannableString(pending);
                    spl.setSpan(icon, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spl.setSpan(cs, 2, pending.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                } else if (pending.matches(EMAIL)) {
                    action = new LinkAction(LinkAction.SEND_MAIL, content.substring(start, last));
                    AppData.getInstance();
                    AppData.isNightMode();
                    linkColor = context.getResources().getColor(R.color.hy);
                    ClickableSpan cs = new LinkSpan(l, action, linkColor);
                    spl = new SpannableString(pending);
                    spl.setSpan(cs, 0, pending.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (spl != null) {
                    builder.append(spl);
                }
            }
            builder.append(content.substring(last, content.length()));
        } catch (Exception e) {
            Logger.e("LinkSpan", "exception occurs in processContentUrl, " + e.getCause());
            ThrowableExtension.printStackTrace(e);
            return content;
        }
        return builder;
    }

    /**
     * Link span movement method.
     */
    public static final class LinkTouchMethod extends LinkMovementMethod {

        /**
         * Gesture state kept across calls: pressedSpan is the span touched on ACTION_DOWN until
         * the finger leaves it, and highlightSpan is the background span currently added to the
         * buffer.
         */
        private boolean pressed;
        private ClickableSpan pressedSpan;
        private Object highlightSpan;

        private int highlightColor;

        public LinkTouchMethod(Context context) {
            super();
            this.highlightColor = context.getResources().getColor(R.color.b3);
        }

        @Override
        public final boolean onTouchEvent(@NonNull TextView widget, @NonNull Spannable buffer, @NonNull MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // On down, any leftover highlight is removed before a new one is put over the
                // touched span's range, and that range is selected.
                pressedSpan = findClickableSpan(widget, buffer, event);
                if (pressedSpan != null) {
                    if (highlightSpan != null) {
                        buffer.removeSpan(highlightSpan);
                    }
                    highlightSpan = new BackgroundColorSpan(highlightColor);
                    buffer.setSpan(
                            highlightSpan,
                            buffer.getSpanStart(pressedSpan),
                            buffer.getSpanEnd(pressedSpan),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    Selection.setSelection(
                            buffer,
                            buffer.getSpanStart(pressedSpan),
                            buffer.getSpanEnd(pressedSpan));
                    pressed = true;
                } else {
                    // A down that misses every span sets pressed to false; only ACTION_DOWN
                    // updates it, so every event of the gesture returns the value set here.
                    pressed = false;
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                ClickableSpan span = findClickableSpan(widget, buffer, event);
                // Moving off the pressed span, or onto another, cancels it: the highlight and
                // selection go and pressedSpan is cleared, so the release will not click.
                if (pressedSpan != null && span != pressedSpan) {
                    if (highlightSpan != null) {
                        buffer.removeSpan(highlightSpan);
                        highlightSpan = null;
                    }
                    pressedSpan = null;
                    Selection.removeSelection(buffer);
                }
            } else {
                // On release or cancel, only a gesture still on its span reaches
                // LinkMovementMethod, which performs the click on ACTION_UP; the selection is
                // cleared in every case.
                if (pressedSpan != null) {
                    if (highlightSpan != null) {
                        buffer.removeSpan(highlightSpan);
                        highlightSpan = null;
                    }
                    super.onTouchEvent(widget, buffer, event);
                }
                pressedSpan = null;
                Selection.removeSelection(buffer);
            }

            return pressed;
        }

        private static ClickableSpan findClickableSpan(TextView textView,
                                               Spannable buffer,
                                               MotionEvent event) {
            // Maps the touch to layout coordinates by removing padding and adding scroll, then
            // returns the first ClickableSpan at the character offset there, or null.
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= textView.getTotalPaddingLeft();
            y -= textView.getTotalPaddingTop();

            x += textView.getScrollX();
            y += textView.getScrollY();

            Layout layout = textView.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] clickableSpans = buffer.getSpans(off, off, ClickableSpan.class);
            ClickableSpan pressedSpan = clickableSpans.length > 0 ? clickableSpans[0] : null;
            return pressedSpan;
        }
    }
}
