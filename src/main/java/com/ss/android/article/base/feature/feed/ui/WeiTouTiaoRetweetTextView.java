/*
 * Shows retweet text. With links enabled, it marks the topic name after a prefix as a
 * ClickableTextSpan and keeps that Spannable so that touches can be tested against it.
 * onTouchEvent accepts a press only when it lands on a span; other presses are declined, so the
 * rest of that gesture is not delivered to this view. Without links, the stored maxLines becomes
 * the TextView's line limit. setMaxLines only records the value, and setDefaultLines clamps
 * against it.
 */
package com.ss.android.article.base.feature.feed.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.util.span.ClickableTextSpan;
import com.ss.android.article.base.util.span.CustomMovementMethod;
import com.ss.android.article.common.model.User;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.feed.R;

@SuppressLint("AppCompatCustomView")
public class WeiTouTiaoRetweetTextView extends TextView {

    public WeiTouTiaoRetweetTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WeiTouTiaoRetweetTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiTouTiaoRetweetTextView(Context context) {
        super(context);
    }

    /**
     * Defaults: up to five lines, and three in the shortened form.
     */
    private int maxLines = 5;

    private int defaultLines = 3;
    private Spannable spannableText;
    private ClickableTextSpan.SpanActionListener spanListener = new RetweetSpanActionListener(this);
    /**
     * Span offsets are measured from the end of this prefix, which is empty by default.
     */
    private String prefix = "";

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before any link text is set, spannableText is null, so every press is declined.
        ClickableTextSpan span = spannableText == null ? null : findClickedSpan(this, spannableText, event);
        // Moves and ups pass straight to TextView; only the press is filtered.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(event);
        } else {
            if (span != null) {
                return super.onTouchEvent(event);
            }
        }
        return false;
    }

    private ClickableTextSpan findClickedSpan(TextView widget, Spannable spannable, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Converts the touch point into text coordinates by removing the padding and adding the
        // scroll, then maps it to a line and a character offset.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        ClickableTextSpan[] link = spannable.getSpans(off, off, ClickableTextSpan.class);
        ClickableTextSpan clickedSpan = null;
        // When several spans overlap at that offset, the first one returned is used.
        if (link.length > 0) {
            clickedSpan = link[0];
        }
        return clickedSpan;
    }

    EllipsisClickListener ellipsisListener;
    View.OnClickListener topicEventListener;

    private CellRef cellRef;
    private String topicName;
    private String openUrl;
    private boolean linkEnabled;
    private User user;

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (TextUtils.isEmpty(text)) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            int width = (int) (LayoutUtils.getScreenWidth()
                    - UIUtils.dip2Px(getContext(), 30));

            if (linkEnabled) {
                String tabUrl = openUrl + "&tab_sname=thread";
                ClickableTextSpan clickableTextSpan = new ClickableTextSpan(
                        tabUrl,
                        new RetweetTopicClickListener(this,tabUrl),
                        getResources().getColor(R.color.ssxinzi5),
                        getResources().getColor(R.color.ssxinzi5_press)
                );
                // True only when maxLines is -2 or below; otherwise the link path leaves the line
                // limit untouched.
                if(maxLines + 1 < 0){
                    if(defaultLines > 0){
                        super.setMaxLines(defaultLines);
                    }
                }

                SpannableString spannableString = new SpannableString(text);
                // The span runs from prefix length + 1 to prefix length + topic length + 3: with
                // an empty prefix and the topic "abc", that is offsets 1 to 6.
                spannableString.setSpan(clickableTextSpan, prefix.length() + 1, prefix.length() + topicName.length() + 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // Kept for the hit tests in onTouchEvent; the non-link branch leaves the previous
                // value in place.
                spannableText = spannableString;
                super.setText(spannableString, type);
                setMovementMethod(CustomMovementMethod.getInstance());
            } else {
                // Only a positive maxLines is applied to the TextView.
                if (maxLines > 0) {
                    super.setMaxLines(maxLines);
                }

                super.setText(text, type);
                setMovementMethod(CustomMovementMethod.getInstance());
            }
        }

    }

    @Override
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setDefaultLines(int defaultLines) {
        // Out-of-range values fall back to maxLines: with maxLines 5, a request of 0 or 7 becomes
        // 5.
        if (defaultLines > maxLines || defaultLines <= 0) {
            this.defaultLines = maxLines;
            return;
        }
        this.defaultLines = defaultLines;
    }

    public void setTopicEventListener(View.OnClickListener topicEventListener) {
        this.topicEventListener = topicEventListener;
    }

    public void setOnEllipsisTextClickListener(EllipsisClickListener ellipsisListener) {
        this.ellipsisListener = ellipsisListener;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // A null listener is ignored, which leaves any earlier one in place.
        if (l != null) {
            super.setOnClickListener(new RetweetViewClickListener(this,l));
        }
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Callback for a tap on the ellipsis text, stored through setOnEllipsisTextClickListener.
     */
    public interface EllipsisClickListener {
        void onEllipsisClick();
    }

}
