/*
 * Wraps a string in a SpannableString, with ForegroundColorSpan marks over matched keywords, for
 * display. Each method returns the input unchanged when content or keyword is empty, and otherwise
 * marks at most one range per keyword. highlightRegex extends the case-insensitive search of
 * highlightFirst with ignorable characters, and falls back to it when none are given.
 */
package com.ss.android.article.base.feature.detail.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HighlightUtils {

    /**
     * Characters escaped with a backslash when they occur in the keyword, so they match literally
     * in the built pattern.
     */
    private static char[] SPECIAL_REGEX_CHARS = {'\\', '$', '(', ')', '*', '+', '.', '[', ']', '?', '^', '{', '}', '|'};

    /**
     * Marks only the first, case-sensitive occurrence of each non-empty keyword; spans of
     * overlapping keywords may overlap.
     */
    public static CharSequence highlightAll(String content, List<String> keywords, int color) {
        if (StringUtils.isEmpty(content) || keywords == null || keywords.isEmpty()) {
            return content;
        }
        SpannableString contentString = new SpannableString(content);
        for (String keyword : keywords) {
            if (!StringUtils.isEmpty(keyword)) {
                int pos = content.indexOf(keyword);
                if (pos >= 0) {
                    contentString.setSpan(new ForegroundColorSpan(color), pos, pos + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return contentString;
    }

    /**
     * Case-insensitive: "Hello World" with "world" finds index 6 and colors the range from 6 to
     * 11.
     */
    public static CharSequence highlightFirst(String content, String keyword, int color) {
        if (StringUtils.isEmpty(content) || StringUtils.isEmpty(keyword)) {
            return content;
        }
        SpannableString contentString = new SpannableString(content);
        int pos = content.toLowerCase().indexOf(keyword.toLowerCase());
        if (pos >= 0) {
            contentString.setSpan(new ForegroundColorSpan(color), pos, pos + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return contentString;
    }

    /**
     * @param ignoreChars 可忽略的字符，例如：zc，表示关键词每个字符的前后可以出现任意个z和c
     */
    public static CharSequence highlightRegex(String content, String keyword, int color, char[] ignoreChars) {
        if (StringUtils.isEmpty(content) || StringUtils.isEmpty(keyword)) {
            return content;
        }
        // Without ignorable characters this reduces to the plain case-insensitive search.
        if (ignoreChars == null || ignoreChars.length == 0) {
            return highlightFirst(content, keyword, color);
        }
        SpannableString contentString = new SpannableString(content);
        String contentLowerCase = content.toLowerCase();
        String keywordLowerCase = keyword.toLowerCase();

        // For ignoreChars {'z','c'} the wildcard is "z*c*", meaning any run of z followed by any
        // run of c.
        StringBuilder filterBuilder = new StringBuilder();
        for (char c : ignoreChars) {
            filterBuilder.append(c);
            filterBuilder.append('*');
        }

        Set<Character> set = new HashSet<>(SPECIAL_REGEX_CHARS.length);
        for (char specialChar : SPECIAL_REGEX_CHARS) {
            set.add(specialChar);
        }

        String wildcard = filterBuilder.toString();
        // Each ignorable character matches this pattern on its own, so all of them are removed
        // from the keyword: "azb" becomes "ab".
        keywordLowerCase = keywordLowerCase.replaceAll(wildcard, "");

        StringBuilder regexStringBuilder = new StringBuilder();
        // The wildcard goes before every keyword character, so "ab" becomes "z*c*az*c*b", plus the
        // trailing wildcard appended below.
        for (int index = 0; index < keywordLowerCase.length(); index++) {
            regexStringBuilder.append(wildcard);

            char keywordCharAtIndex = keywordLowerCase.charAt(index);
            if (set.contains(keywordCharAtIndex)) {
                regexStringBuilder.append("\\");
            }
            regexStringBuilder.append(keywordCharAtIndex);
        }

        // With that pattern, the content "xazcby" matches from index 1 to 5, so the span covers
        // "azcb", including the ignored characters between the letters.
        regexStringBuilder.append(wildcard);

        String regexString = regexStringBuilder.toString();
        try {
            Pattern pattern = Pattern.compile(regexString);
            Matcher matcher = pattern.matcher(contentLowerCase);
            if (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                // Keeps indexes found in the lowercased copy within the bounds of the original
                // content.
                if (start >= 0 && end <= content.length()) {
                    contentString.setSpan(new ForegroundColorSpan(color),
                            start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Throwable t) {
            // Any failure while compiling or matching is logged, and the text is returned without
            // a mark.
            ThrowableExtension.printStackTrace(t);
        }
        return contentString;
    }

}
