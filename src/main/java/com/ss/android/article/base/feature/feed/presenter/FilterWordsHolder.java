/*
 * Process-wide holder for filter and block word lists. The setters keep the caller's list itself,
 * not a copy, and defaultWords is filled once when the class loads.
 */
package com.ss.android.article.base.feature.feed.presenter;

import java.util.ArrayList;
import java.util.List;

public final class FilterWordsHolder {

    private static final List<String> defaultWords = new ArrayList<>();
    private static List<String> filterWords;
    private static List<String> blockWords;
    static {
        defaultWords.add("");
    }
    public static void setFilterWords(List<String> list) {
        filterWords = list;
    }
    public static void setBlockWords(List<String> list) {
        blockWords = list;
    }
}
