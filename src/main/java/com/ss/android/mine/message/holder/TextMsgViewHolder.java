/*
 * Row holder for a TextMessageItem whose subtitle is shown as the body text. When the text
 * contains "http", bind scans it with the platform web URL pattern and Linkify's URL match filter,
 * keeps the matches that UrlUtils allows, and wraps each one in an HttpURLSpan with link movement
 * enabled; otherwise it sets plain text. Tapping the row opens the title URL.
 */
package com.ss.android.mine.message.holder;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.feature.message.HttpURLSpan;
import com.ss.android.autoprice.R;
import com.ss.android.mine.message.model.LinkRange;
import com.ss.android.mine.message.model.MessageItem;
import com.ss.android.mine.message.model.TextMessageItem;
import com.ss.android.common.util.UrlUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class TextMsgViewHolder extends BaseMsgViewHolder<MessageItem> {
    private TextMessageItem textMessage;
    private TextView contentView;

    @Keep
    TextMsgViewHolder(View itemView) {
        super(itemView);
        contentView = findViewSafe(R.id.b6q);

        itemView.setOnClickListener(clickListener);

        refreshTheme(true);
    }

    @Override
    public final void bind(@NonNull MessageItem message) {
        TextMessageItem msg = (TextMessageItem) message;
        super.bind(msg);
        // Clickability follows the title because onItemClick opens nothing without one.
        if (!TextUtils.isEmpty(msg.getTitle())) {
            itemView.setClickable(true);
        }else {
            itemView.setClickable(false);
        }
        textMessage = msg;

        // An empty subtitle clears the previous text on a recycled view.
        if (contentView != null) {
            TextView textView = contentView;
            String text = msg.getSubtitle();
            // Text without "http" never goes through the regex scan.
            if (!StringUtils.isEmpty(text) && text.contains("http")) {
                // Turn accepted web URLs in the text into clickable spans
                ArrayList<LinkRange> links = new ArrayList<>();
                Pattern pattern = Patterns.WEB_URL;
                Linkify.MatchFilter urlMatchFilter = Linkify.sUrlMatchFilter;
                Matcher matcher = pattern.matcher(text);
                int length = text.length();
                int lastEnd = 0;
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    // Scanning stops at the first overlapping, empty or out-of-range match; links
                    // collected before it are still applied.
                    if (start < lastEnd || start >= end || end > length) {
                        break;
                    }
                    if (urlMatchFilter.acceptMatch(text, start, end)) {
                        String url = matcher.group(0);
                        if (UrlUtils.isAllowedUrl(url)) {
                            // Example: if a match ends right before a '/' and the text contains no
                            // '?', end grows by one so the span covers the slash, while link.url
                            // keeps the matched text without it.
                            if (end < length && text.charAt(end) == '/' && !text.contains("?")) {
                                end++;
                            }
                            LinkRange link = new LinkRange();
                            link.url = url;
                            link.start = start;
                            link.end = end;
                            links.add(link);
                        }
                    }
                    // lastEnd takes the possibly extended end, so a following match that starts
                    // inside that range stops the scan.
                    lastEnd = end;
                }
                // With no allowed URL, plain text is set and the movement method is left as it
                // was.
                if (links.isEmpty()) {
                    textView.setText(text);
                    return;
                }
                SpannableString spannable = new SpannableString(text);
                for (LinkRange link : links) {
                    // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of a
                    // link is not linked.
                    spannable.setSpan(new HttpURLSpan(link.url), link.start, link.end, 33);
                }
                textView.setText(spannable);
                // LinkMovementMethod makes the spans respond to taps inside the TextView.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                return;
            }
            textView.setText(text);
        }
    }

    @Override
    final void onItemClick() {
        if (textMessage != null && !TextUtils.isEmpty(textMessage.getTitle())) {
            openUrl(textMessage.getTitle());
        }
    }

    @Override
    public final void refreshTheme(boolean forceRefresh) {
        boolean needRefresh = shouldRefresh(forceRefresh);
        if (!needRefresh) {
            return;
        }

        super.refreshTheme(forceRefresh);

        if (contentView != null) {
            contentView.setTextColor(getContext().getResources().getColor(R.color.qy));
        }
    }
}
