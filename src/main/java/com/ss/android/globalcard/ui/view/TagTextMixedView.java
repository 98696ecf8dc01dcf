/*
 * Shows a string with every occurrence of each stored tag colored in tagColor. setTags replaces
 * the tag list, and setTextWitTags builds a SpannableString, adds one ForegroundColorSpan per
 * match and sets it as the text; tags changed later apply only on the next call.
 */
package com.ss.android.globalcard.ui.view;

import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;

public class TagTextMixedView extends AppCompatTextView {
    private List<String> tags = new ArrayList<>();
    private int tagColor;

    protected TagTextMixedView() {
        super(null);
    }

    public void setTextWitTags(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        SpannableString spannableString = new SpannableString(str);
        applyTagSpans(spannableString);
        setText(spannableString);
    }

    private void applyTagSpans(SpannableString spannableString) {
        if (tags == null || tags.isEmpty()) {
            return;
        }
        for (String tag : tags) {
            highlightTag(spannableString, tag);
        }
    }

    private void highlightTag(SpannableString spannableString, String key) {
        if(spannableString == null) {
            return;
        }
        if (key == null || TextUtils.isEmpty(key)) {
            return;
        }
        String spannableStringStr = spannableString.toString();
        // Matches are searched in a plain copy and never overlap, because the search resumes after
        // each match: tag "aa" in "aaa" is colored only from 0 to 2.
        int k = spannableStringStr.indexOf(key);
        while (k != -1) {
            spannableString.setSpan(new ForegroundColorSpan(tagColor), k, k + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            k = spannableStringStr.indexOf(key, k + key.length());
        }
    }

    public void setTags(List<String> tags) {
        // A null or empty list is ignored, keeping the previous tags.
        if (tags == null || tags.isEmpty()) {
            return;
        }
        this.tags.clear();
        this.tags.addAll(tags);
    }
}
