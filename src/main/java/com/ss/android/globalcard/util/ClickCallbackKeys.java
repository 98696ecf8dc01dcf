package com.ss.android.globalcard.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.globalcard.bean.AutoLabelBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keys under which feed pages register their card click callbacks, and the clickable texts (links,
 * rich-span links, activity tags) and digg animation that the cards share.
 */
public final class ClickCallbackKeys {

    private static final int LINK_COLOR = 0xff3296fa;
    private static final int LINK_PRESSED_COLOR = 0x993296fa;

    /** Told after a link in card text is opened. */
    public interface LinkClickCallback {
        void onLinkClick(String url);
    }

    /** Told after the activity tag of a card is opened. */
    public interface ActivityTagCallback {
        void call();
    }

    /** Listener for the links of a rich-span text. */
    public interface OnSpanClickListener extends TextLinkSpan.OnLinkClickListener {
    }

    private ClickCallbackKeys() {
    }

    /** The key of a page's click callbacks: the same page id and sub tab give the same key. */
    public static String buildKey(String pageId, String subTab) {
        return (pageId == null ? "" : pageId) + "_" + (subTab == null ? "" : subTab);
    }

    /** Plays the digg bounce on the given icon. */
    public static void playDiggAnimation(View view) {
        if (view == null) {
            return;
        }
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(150);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    /**
     * Builds "#activity# prefix content suffix": the activity tag opens its url and calls
     * activityTagCallback; the links of richSpan open through the app and call linkClickCallback.
     */
    public static SpannableStringBuilder buildContentSpan(Context context, String prefix, String content,
        String suffix, AutoLabelBean activityLabel, String richSpan, LinkClickCallback linkClickCallback,
        ActivityTagCallback activityTagCallback) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (activityLabel != null && !TextUtils.isEmpty(activityLabel.name)) {
            String tag = "#" + activityLabel.name + "# ";
            builder.append(tag);
            builder.setSpan(new TextLinkSpan(activityLabel.open_url,
                    new AutoLabelClickListener(context, activityLabel, activityTagCallback), LINK_COLOR,
                    LINK_PRESSED_COLOR), 0, tag.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(prefix)) {
            builder.append(prefix);
        }
        int contentStart = builder.length();
        if (!TextUtils.isEmpty(content)) {
            builder.append(content);
            addRichLinks(builder, contentStart, content.length(), richSpan,
                new PromptCallback(context, linkClickCallback));
        }
        if (!TextUtils.isEmpty(suffix)) {
            builder.append(suffix);
        }
        return builder;
    }

    /** A text whose whole length is one link to url; an empty text gives an empty result. */
    public static SpannableStringBuilder buildSpan(Context context, String text, String url,
        TextLinkSpan.OnLinkClickListener listener) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (TextUtils.isEmpty(text)) {
            return builder;
        }
        builder.append(text);
        builder.setSpan(new TextLinkSpan(url, listener, LINK_COLOR, LINK_PRESSED_COLOR), 0, text.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * The text with the links of richSpan; with no listener the links open through the app's url
     * callback.
     */
    public static SpannableStringBuilder buildSpan(Context context, String text, String richSpan,
        OnSpanClickListener listener) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (TextUtils.isEmpty(text)) {
            return builder;
        }
        builder.append(text);
        addRichLinks(builder, 0, text.length(), richSpan,
            listener != null ? listener : new PromptCallback(context, null));
        return builder;
    }

    /**
     * Rich span JSON is {"links": [{"start": s, "length": n, "link": url}, ...]}, offsets into the
     * text; links outside the text are skipped.
     */
    private static void addRichLinks(SpannableStringBuilder builder, int offset, int textLength, String richSpan,
        TextLinkSpan.OnLinkClickListener listener) {
        if (TextUtils.isEmpty(richSpan)) {
            return;
        }
        try {
            JSONArray links = new JSONObject(richSpan).optJSONArray("links");
            if (links == null) {
                return;
            }
            for (int i = 0; i < links.length(); i++) {
                JSONObject link = links.optJSONObject(i);
                if (link == null) {
                    continue;
                }
                int start = link.optInt("start", -1);
                int length = link.optInt("length", 0);
                String url = link.optString("link");
                if (start < 0 || length <= 0 || start + length > textLength || TextUtils.isEmpty(url)) {
                    continue;
                }
                builder.setSpan(new TextLinkSpan(url, listener, LINK_COLOR, LINK_PRESSED_COLOR), offset + start,
                    offset + start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
